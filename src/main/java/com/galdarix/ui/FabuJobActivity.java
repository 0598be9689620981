/*
 * Collects a part-time job posting from a form, sends it to the server, and opens the result
 * screen on success. The user fills text fields and picks a category plus a province, city and
 * district through dialogs, or taps location to fill the region and address from a location fix.
 * Dialog callbacks and location replies write shared fields (mProvinceArea, mCityArea, mDiquArea,
 * mDiquId, mJobChoice), and fabuJob() reads them at submit time. Network replies arrive as
 * Messages on mHandler, which also dismisses the shared progress dialog.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.dialog.CategoryDialog;
import com.galdarix.dialog.CityCodeDialog;
import com.galdarix.dialog.ProvinceDialog;
import com.galdarix.javabean.Area;
import com.galdarix.javabean.MulJobCategory;
import com.galdarix.net.execution.MulJobExec;
import com.galdarix.net.execution.OtherExec;
import com.galdarix.utils.SharedPreferenceUtils;

import java.util.ArrayList;

/**
 * 发布兼职页面
 */
public class FabuJobActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private Context mContext = this;
	private ImageView mBackImageView;
	private RadioButton mCheckRadioButton;
	private EditText mJobTitleEditText;
	private TextView mJobTypeTextView;
	private EditText mJobTimeEditText;
	private EditText mJobNumTextView;
	private EditText mSalaryEditText;
	private EditText mJobDescEditText;
	private Button mSubmitButton;
	private TextView mProvinceTextView;
	private TextView mCityTextView;
	private TextView mDiquTextView;
	private RelativeLayout mProvinceRelativeLayout;
	private RelativeLayout mCityRelativeLayout;
	private RelativeLayout mDiquRelativeLayout;
	private EditText mPersonEditText;
	private EditText mPhoneEditText;
	private EditText mEmailEditText;
	private TextView mLocationTextView;
	private EditText mAddressEditText;
	/**
	 * Current region selections, set by the dialogs or by a location fix; choosing at a higher
	 * level clears the levels below it.
	 */
	private Area mProvinceArea;
	private Area mCityArea;
	private Area mDiquArea;
	/**
	 * Category picked in CategoryDialog; fabuJob() refuses to submit while it is null.
	 */
	private MulJobCategory mJobChoice;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	/**
	 * Shared by location lookups and the submit request; each of them replaces it with a new
	 * dialog before starting, and the handler dismisses whichever one is current.
	 */
	private ProgressDialog mProDialog;
	/**
	 * Counts replies. Location() issues two lookups per fix, and both success cases close the dialog
	 * only on an even count, i.e. once both have replied. Example: after the first fix the replies
	 * raise it to 1, then 2, and the dialog closes at 2.
	 */
	private int mCount = 0;
	private String mProvicneName;
	private ArrayList<Area> mProvinceAreaList;
	/**
	 * Created during construction on the main thread, so the replies from OtherExec and MulJobExec
	 * run there and may touch views; each case is chosen by msg.what.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.POST_JOB_SUCCESS:
				// On success the result screen opens and this activity finishes, so going back
				// does not return to the filled form.
				Intent intent = new Intent(mContext, FabuResultActivity.class);
				startActivity(intent);
				finish();
				mProDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.POST_JOB_ERROR:
				mProDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.AREA_ID_BY_NAME_SUCCESS:
				Bundle idBundle = msg.getData();
				if (idBundle != null) {
					// getInt yields 0 for a missing key as well, and 0 leaves mDiquId as it was.
					int id = idBundle.getInt("area_id");
					if (id != 0) {
						mDiquId = id;
					}
				}
				mCount++;
				if (mCount % 2 == 0) {
					mProDialog.dismiss();
				}
				break;

			case NetworkAsyncCommonDefines.AREA_ID_BY_NAME_ERROR:
				mProDialog.dismiss();
				mCount++;
				break;

			case NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_SUCCESS:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					mProvinceAreaList = bundle.getParcelableArrayList("area_list");
					if (mProvinceAreaList != null && mProvinceAreaList.size() > 0) {
						for (Area area : mProvinceAreaList) {
							// If several titles contain the located province name, the last match
							// wins. With no match or no name, mProvinceArea keeps its earlier value.
							if (mProvicneName != null && area.getmAreaTitle().contains(mProvicneName)) {
								mProvinceArea = area;
							}
						}
					} else {
						Toast.makeText(mContext, "暂无数据", 1000).show();
					}
				}
				mCount++;
				if (mCount % 2 == 0) {
					mProDialog.dismiss();
				}
				break;
			case NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_ERROR:
				mCount++;
				mProDialog.dismiss();
				break;

			case NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_CANCLE:
				mProDialog.dismiss();
				mCount++;
				break;
			case NetworkAsyncCommonDefines.POST_JOB_NO_DATA:
				Bundle messageBundle = msg.getData();
				if (messageBundle != null) {
					// The server's message is read from the bundle under this key and shown as a
					// toast.
					String errorMessage = messageBundle.getString("com.muljob.ui.MainActivity.MESSAGE_RECEIVED_ACTION");
					Toast.makeText(mContext, errorMessage, 1000).show();
				}
				mProDialog.dismiss();
				break;
			// Any other message also counts as a reply and closes the dialog.
			default:
				mProDialog.dismiss();
				mCount++;
				break;
			}
		}
	};
	/**
	 * District id from the location lookup; starts at 0 and is sent only when mDiquArea is null.
	 */
	private int mDiquId;
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	/**
	 * Coordinate type and accuracy mode that InitLocation() passes to the location options.
	 */
	private String tempcoor = "gcj02";
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	/**
	 * Handles each fix by setting the city, starting the two lookups counted by mCount, and
	 * filling the region labels and the address field.
	 */
	public class MyLocationListener implements
			BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			String userAdd = location.getAddrStr();
			// Id 0 marks the city as located, so onClick opens the district dialog by this city
			// code instead of by id.
			mCityArea = new Area(0, location.getCity(), location.getCityCode());
			// The located district replaces one picked in the dialog, so mDiquId is submitted.
			mDiquArea = null;
			// Requests the areas under parent 0, the same id provinceChoice(0) uses; the handler
			// then picks the province from that list by name.
			OtherExec.getInstance().execAreaList(mHandler, 0);
			OtherExec.getInstance().execAreaIdByName(mHandler,
					location.getCity(), location.getDistrict());
			// The area list case reads this name to pick the province from the returned list.
			mProvicneName = location.getProvince();
			mProvinceTextView.setText(location.getProvince());
			mCityTextView.setText(location.getCity());
			mDiquTextView.setText(location.getDistrict());
			// A fix without a street address only shows a toast and leaves the address field as it
			// was.
			if (!TextUtils.isEmpty(userAdd)) {
				mAddressEditText.setText(userAdd);
			} else {
				Toast.makeText(mContext, "抓取失败", 1000).show();
			}
		}

	}

	/**
	 * initView() must run first because setData() and setListener() use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_muljob);
		initView();
		setData();
		setListener();
	}

	/**
	 * Prefills email and phone from saved company data; empty saved values leave the fields as the
	 * layout has them.
	 */
	private void setData() {
		String companyEmail = mSharedPreferenceUtils.getCompanyEmail(mContext);
		if (!TextUtils.isEmpty(companyEmail)) {
			mEmailEditText.setText(companyEmail);
		}
		String companyTel = mSharedPreferenceUtils.getCompanyTel(mContext);
		if (!TextUtils.isEmpty(companyTel)) {
			mPhoneEditText.setText(companyTel);
		}
	}

	private void initView() {
		mSubmitButton = (Button) findViewById(R.id.btn_submit);
		mCheckRadioButton = (RadioButton) findViewById(R.id.rb_remeber);
		mJobTimeEditText = (EditText) findViewById(R.id.tv_time_choice);
		mEmailEditText = (EditText) findViewById(R.id.tv_email);
		mPhoneEditText = (EditText) findViewById(R.id.tv_phone);
		mPersonEditText = (EditText) findViewById(R.id.tv_person);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mJobTitleEditText = (EditText) findViewById(R.id.tv_job_title);
		mJobTypeTextView = (TextView) findViewById(R.id.tv_type_choice);
		mJobNumTextView = (EditText) findViewById(R.id.tv_num);
		mSalaryEditText = (EditText) findViewById(R.id.tv_salary);
		mJobDescEditText = (EditText) findViewById(R.id.tv_jianzhi_desc);
		mProvinceTextView = (TextView) findViewById(R.id.tv_provice);
		mCityTextView = (TextView) findViewById(R.id.tv_city);
		mDiquTextView = (TextView) findViewById(R.id.tv_area);
		mProvinceRelativeLayout = (RelativeLayout) findViewById(R.id.ll_provice);
		mCityRelativeLayout = (RelativeLayout) findViewById(R.id.ll_city);
		mDiquRelativeLayout = (RelativeLayout) findViewById(R.id.ll_area);
		mAddressEditText = (EditText) findViewById(R.id.tv_address);
		mLocationTextView = (TextView) findViewById(R.id.tv_location);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_submit:
			fabuJob();
			break;

		case R.id.tv_type_choice:
			categoryDialog();
			break;
		case R.id.ll_provice:
			provinceChoice(0);
			break;
		case R.id.ll_city:
			// The city dialog needs a province id, so this tap does nothing until a province has
			// been chosen or matched from a fix.
			if (mProvinceArea != null) {
				cityChoice(mProvinceArea.getmAreaId());
			}
			break;
		case R.id.ll_area:
			if (mCityArea != null) {
				// A city taken from a fix has id 0, so its districts are listed by city code
				// instead.
				if (mCityArea.getmAreaId() != 0) {
					areaChoice(mCityArea.getmAreaId());
				} else {
					areaChoice(mCityArea.getmAreaCode());
				}
			}
			break;
		case R.id.tv_location:
			Location();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the agreement box and then each required field in turn, showing a toast for the first
	 * missing one and stopping there. Only when all pass does it show the progress dialog and send
	 * the posting. Email and phone are sent without being checked and may be empty.
	 */
	private void fabuJob() {
		if (mCheckRadioButton.isChecked()) {
			String jobtitle = mJobTitleEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(jobtitle)) {
				String mJobTitle = jobtitle;
				if (mJobChoice != null) {
					int mJobTypeId = mJobChoice.getmCategoryId();
					String jobTime = mJobTimeEditText.getText().toString()
							.trim();
					if (!TextUtils.isEmpty(jobTime)) {
						String mJobTime = jobTime;
						String num = mJobNumTextView.getText().toString().trim();
						if (!TextUtils.isEmpty(num)) {
							String mJobNum = num;
							String salary = mSalaryEditText.getText().toString().trim();
							if (!TextUtils.isEmpty(salary)) {
								String mJobSalary = salary;
								String jobDesc = mJobDescEditText.getText().toString().trim();
								if (!TextUtils.isEmpty(jobDesc)) {
									String mJobDesc = jobDesc;
									String jobAddress = mAddressEditText.getText().toString().trim();
									if (!TextUtils.isEmpty(jobAddress)) {
										String mAddressInfo = jobAddress;
										String quyuString = mDiquTextView.getText().toString().trim();
										// A placeholder still showing in the district label means
										// no district was picked or located.
										if (!TextUtils.isEmpty(quyuString)
												&& !quyuString.equals("选择区域") && !quyuString.equals("请选择")) {
											// A district picked in the dialog after the last fix
											// wins over the id from the location lookup. With
											// neither, 0 is sent.
											int quyuId = 0;
											if (mDiquArea != null) {
												quyuId = mDiquArea.getmAreaId();
											} else {
												quyuId = mDiquId;
											}
											String person = mPersonEditText.getText().toString().trim();
											if (!TextUtils.isEmpty(person)) {
												String mPerson = person;
												mProDialog = ProgressDialog.show(this, "", "请稍后");
												// The company id is read from saved preferences at
												// submit time.
												int companyId = mSharedPreferenceUtils.getCompanyId2(mContext);
												// The reply is handled by mHandler's POST_JOB cases.
												MulJobExec.getInstance()
														.execFabuMulJob(
																mHandler,
																0,
																companyId,
																mJobTitle,
																quyuId,
																mAddressInfo,
																mJobTypeId,
																"",
																mJobSalary,
																0,
																"",
																mJobNum,
																mJobDesc,
																mEmailEditText.getText().toString().trim(),
																mPhoneEditText.getText().toString().trim(),
																mPerson,
																mJobTime);

											} else {
												Toast.makeText(mContext,
														"请填写联系人", 1000).show();
											}
										} else {
											Toast.makeText(mContext,
													"请选择地区", 1000).show();
										}

									} else {
										Toast.makeText(mContext,
												"请填写工作地址", 1000).show();
									}

								} else {
									Toast.makeText(mContext,
											"请填写兼职描述", 1000).show();
								}

							} else {
								Toast.makeText(mContext,
										"请填写工资待遇", 1000).show();
							}
						} else {
							Toast.makeText(mContext,
									"请填写招聘人数", 1000).show();
						}

					} else {
						Toast.makeText(mContext, "请填写工作时间", 1000).show();
					}

				} else {
					Toast.makeText(mContext, "请选择兼职类型", 1000).show();
				}

			} else {
				Toast.makeText(mContext, "请填写兼职标题", 1000).show();
			}
		} else {
			Toast.makeText(mContext, "请先阅读谈校风生兼职协议", 1000).show();
		}
	}

	/**
	 * fabuJob() reads the agreement box directly, so its checked-change callback does nothing.
	 */
	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mJobTypeTextView.setOnClickListener(this);
		mProvinceRelativeLayout.setOnClickListener(this);
		mCityRelativeLayout.setOnClickListener(this);
		mDiquRelativeLayout.setOnClickListener(this);
		mLocationTextView.setOnClickListener(this);
		mCheckRadioButton.setOnCheckedChangeListener(this);
		mSubmitButton.setOnClickListener(this);
	}

	/**
	 * Keeps the chosen category for fabuJob() and shows its title.
	 */
	private void categoryDialog() {
		CategoryDialog dialog = new CategoryDialog(this,
				new OnTypeChoiceListener() {

					@Override
					public void onClick(MulJobCategory choice) {
						mJobChoice = choice;
						mJobTypeTextView.setText(choice.getmCategoryTitle());
					}

				});
		dialog.show();
	}

	/**
	 * Picking a province resets the city and district labels and fields, so a lower choice left
	 * over from another province cannot be submitted.
	 */
	private void provinceChoice(int id) {
		ProvinceDialog dialog = new ProvinceDialog(mContext, id,
				new RegisterActivity.OnProvinceClickListener() {

					@Override
					public void onClick(Area area) {
						mProvinceArea = area;
						mProvinceTextView.setText(mProvinceArea.getmAreaTitle());
						mCityTextView.setText("请选择");
						mDiquTextView.setText("请选择");
						mCityArea = null;
						mDiquArea = null;
					}
				});
		dialog.show();

	}

	/**
	 * Reuses the province dialog to list the children of the given province id; choosing a new
	 * city clears the district.
	 */
	private void cityChoice(int id) {
		ProvinceDialog dialog = new ProvinceDialog(mContext, id,
				new RegisterActivity.OnProvinceClickListener() {
					@Override
					public void onClick(Area area) {
						mCityArea = area;
						mCityTextView.setText(mCityArea.getmAreaTitle());
						mDiquTextView.setText("请选择");
						mDiquArea = null;
					}
				});
		dialog.show();
	}

	/**
	 * Picking a district also rewrites the address as the province, city and district labels
	 * joined with no separator; labels A, B and C give "ABC".
	 */
	private void areaChoice(int id) {
		ProvinceDialog dialog = new ProvinceDialog(mContext, id,
				new RegisterActivity.OnProvinceClickListener() {

					@Override
					public void onClick(Area area) {
						mDiquArea = area;
						mDiquTextView.setText(mDiquArea.getmAreaTitle());
						mAddressEditText.setText(mProvinceTextView.getText().toString().trim() 
								+ mCityTextView.getText().toString().trim()
								+ mDiquTextView.getText().toString().trim());
					}
				});
		dialog.show();
	}

	/**
	 * Works like areaChoice(int) but lists districts by city code, for a city taken from a fix.
	 */
	private void areaChoice(String code) {
		CityCodeDialog dialog = new CityCodeDialog(mContext, code,
				new RegisterActivity.OnProvinceClickListener() {
					@Override
					public void onClick(Area area) {
						mDiquArea = area;
						mDiquTextView.setText(mDiquArea.getmAreaTitle());
						mAddressEditText.setText(mProvinceTextView.getText().toString().trim()
								+ mCityTextView.getText().toString().trim()
								+ mDiquTextView.getText().toString().trim());
					}
				});
		dialog.show();
	}

	/**
	 * Callback through which CategoryDialog returns the chosen category.
	 */
	public interface OnTypeChoiceListener {
		public void onClick(MulJobCategory category);
	}

	/**
	 * Stops the location client, which keeps sending fixes at its scan span while it runs.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
	
	/**
	 * Each tap stops the previous client, then builds a new client and listener and shows a new
	 * progress dialog. The listener and options are set before start() so the first fix already
	 * uses them.
	 */
	private void Location() {
		mProDialog = ProgressDialog.show(this, "", "请稍后");
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();

		mLocationClient.registerLocationListener(mMyLocationListener);

		InitLocation();
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * Must run after mLocationClient is created. The span of 10 × 60 × 1000 = 600000 ms asks for a
	 * repeat fix every ten minutes after the first. Each repeat fix runs the listener again and
	 * starts two more lookups. Address output is enabled so each fix carries the street address
	 * and the region names the listener shows.
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);

		option.setCoorType(tempcoor); // 设置坐标类型

		int span = 10 * 60 * 1000;

		option.setScanSpan(span);

		option.setIsNeedAddress(true);

		mLocationClient.setLocOption(option);
	}
}
