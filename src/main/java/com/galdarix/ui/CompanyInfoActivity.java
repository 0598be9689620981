/*
 * Shows the company's logo, email, description and review status from shared preferences and lets
 * each be changed. Email and description are edited in child activities started for result with
 * request codes 201 and 200, and the returned extras are written both to the screen and to
 * preferences. The logo goes through a camera or gallery pick, then a square crop that returns a
 * small bitmap, which is saved to the photo cache folder and uploaded with UserExec. mFilePath
 * carries the saved path from onActivityResult to mHandler, which shows the local file and stores
 * the returned URL once the upload succeeds.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.common.PathCommonDefines;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.BitmapTool;
import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.SharedPreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 编辑个人资料
 * 
 */
public class CompanyInfoActivity extends Activity implements OnClickListener{
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	
	private ImageView mLogoImageView;
	private TextView mVerifyTextView;
	private TextView mEmailTextView;
	private TextView mCompanyDescTextView;
	private ImageView mBackImageView;
	
	private RelativeLayout mLogoRelativeLayout;
	private RelativeLayout mEmailRelativeLayout;
	private RelativeLayout mCompanyDescRelativeLayout;
	
	private int mUserId;
	
	/**
	 * Built once in onCreate: the loading, empty-URI and failure cases all show the same default
	 * head image, and loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	
	private String mEmail;
	private String mDesc;
	
	/**
	 * Set just before the upload starts and read by mHandler on success, so the callback can show
	 * the locally saved cropped image without downloading it.
	 */
	public String mFilePath;
	/**
	 * NONE is compared against the result code, not the request code, and equals the platform's
	 * canceled result value of 0; the other constants are request codes for the photo steps.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;//拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTOXIANGCE = 4;//相册
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_ziliao);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head4) // resource
																// or
																// drawable
				.showImageForEmptyUri(R.drawable.default_head4) // resource
																// or
																// drawable
				.showImageOnFail(R.drawable.default_head4) // resource
																// or
																// drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
		initView();
		setListener();
		setData();
	}
	
	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mLogoRelativeLayout.setOnClickListener(this);
		mEmailRelativeLayout.setOnClickListener(this);
		mCompanyDescRelativeLayout.setOnClickListener(this);
	}
	
	private void initView() {
		mVerifyTextView = (TextView) findViewById(R.id.tv_verify_status);
		mLogoImageView = (ImageView) findViewById(R.id.image);
		mEmailTextView = (TextView) findViewById(R.id.tv_email);
		mCompanyDescTextView = (TextView) findViewById(R.id.tv_desc);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mLogoRelativeLayout = (RelativeLayout) findViewById(R.id.rl_image);
		mEmailRelativeLayout = (RelativeLayout) findViewById(R.id.rl_email);
		mCompanyDescRelativeLayout = (RelativeLayout) findViewById(R.id.rl_company_desc);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void setData() {
		String image = mSharedPreferenceUtils.getCompanyHeadIcon(mContext);
		// A null or empty stored URL skips the loader and leaves the layout's own image in place.
		if (image != null && !image.equals("")) {
			ImageLoader.getInstance().displayImage(image, mLogoImageView, options);
		}
		mCompanyDescTextView.setText(mSharedPreferenceUtils.getCompanyJianJie(mContext));
		mEmailTextView.setText(mSharedPreferenceUtils.getCompanyEmail(mContext));
		// A stored value of zero means not yet reviewed; any other value shows as reviewed.
		if (mSharedPreferenceUtils.getIsVerify(mContext) == 0) {
			mVerifyTextView.setText("未审核");
		} else {
			mVerifyTextView.setText("已审核");
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.rl_image:
			AlertDialog();
			break;
		case R.id.rl_email:
			Intent emailIntent = new Intent(mContext, ChangeEmailActivity.class);
			// The request codes 201 and 200 select which branch of onActivityResult handles the
			// reply; ChangeEmailActivity's reply is read as update_email.
			startActivityForResult(emailIntent, 201);
			break;
		case R.id.rl_company_desc:
			Intent intent = new Intent(mContext, CompanyDescActivity.class);
			startActivityForResult(intent, 200);
			break;
		
		}
	}
	
	/**
	 * The tapped item index picks the action: 0 opens the camera, 1 opens the gallery picker and 2
	 * only closes the list.
	 */
	private void AlertDialog() {
		String[] names = { "拍照", "从相册选择", "取消" };
		new AlertDialog.Builder(this)
				.setTitle("更换头像")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:

							// The camera is told to write its image to temp.jpg at the external
							// storage root, and onActivityResult reopens that same name, so both
							// places must agree on it.
							Intent intent = new Intent(
									android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

							// 指定调用相机拍照后照片的储存路径
							intent.putExtra(
									android.provider.MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											"temp.jpg")));
							startActivityForResult(intent, PHOTOHRAPH);
							break;
						case 1:
							Intent pickIntent = new Intent(
									Intent.ACTION_PICK, null);
							pickIntent.setType(IMAGE_UNSPECIFIED);
							startActivityForResult(pickIntent, PHOTOXIANGCE);
							break;
						case 2:
							dialog.cancel();
							break;
						default:
							break;
						}

					}
				}).show();
	}

	/**
	 * aspectX and aspectY of 1 with outputX and outputY of 100 ask for a square 100 by 100 crop,
	 * and return-data asks for the bitmap inline in the data extra, which onActivityResult reads
	 * under PHOTORESOULT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Email and description replies are accepted whatever the result code; a null intent, as
		// when the child screen is left with back, changes nothing.
		if (requestCode == 201) {
			if (data != null) {
				mEmail = data.getStringExtra("update_email");
				mEmailTextView.setText(mEmail);
				mSharedPreferenceUtils.setCompanyEmail(mContext, mEmail);
			}
		} else if (requestCode == 200) {
			if (data != null) {
				mDesc = data.getStringExtra("update_desc");
				mSharedPreferenceUtils.setCompanyJianJie(mContext, mDesc);
				mCompanyDescTextView.setText(mDesc);
			}
		} else {
			// From here on only photo replies are handled; a canceled camera, gallery or crop
			// reply ends the chain at this point.
			if (resultCode == NONE) {
				return;
			}
			// 拍照
			if (requestCode == PHOTOHRAPH) {
				// 设置文件保存路径这里放在跟目录下
				File picture = new File(Environment
						.getExternalStorageDirectory()
						+ "/temp.jpg");
				System.out.println("------------------------"
						+ picture.getPath());

				// Camera result: the photo is reopened from the file named when the camera was
				// started and passed on to the crop step.
				startPhotoZoom(Uri.fromFile(picture));
			}
			if (requestCode == PHOTOXIANGCE) {
				// Gallery result: the picked image's URI goes straight to the crop step.
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			
			if ( data != null) {
				if (requestCode == PHOTOZOOM) {
					Uri uri = data.getData();
					startPhotoZoom(uri);
				}
				if (requestCode == PHOTORESOULT) {

					Bundle extras = data.getExtras();
					// Only a crop reply carrying a bitmap in its data extra leads to a save and an
					// upload; otherwise nothing is written or sent.
					if (extras != null && extras.getParcelable("data") != null) {
						Bitmap photo = extras.getParcelable("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
						String filePath = PathCommonDefines.PHOTOCACHE_FOLDER;
						BitmapTool bitmapTool = new BitmapTool();
						// The bitmap is written into the cache folder; the file name is then
						// derived from the folder path through HelperUtils and joined to the
						// folder to form the path that is uploaded and later shown.
						bitmapTool.saveBitmaptoSDCard(photo, filePath);
						String fileName = HelperUtils.getInstance()
								.convertUrlToFileName(filePath);
						String path = PathCommonDefines.PHOTOCACHE_FOLDER
								+ File.separator + fileName;
						mFilePath = path;
						mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
						// The company id is read again at upload time; the outcome arrives on
						// mHandler as one of the three UPLOAD_USER_HEAD codes.
						UserExec.getInstance().execUploadUserHeadIcon(mHandler, mUserId, path);
					}

				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR:
				Toast.makeText(mContext, "上传失败，请稍后重试", 1000).show();
				break;
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_SUCCESS:
				Bundle imageBundle = msg.getData();
				if (imageBundle != null) {
					String image = imageBundle.getString("head_icon_url");
					mSharedPreferenceUtils.setCompanyHeadIcon(mContext, "http://" + image);

					String path = mFilePath;
					// The logo is shown from the local cropped file rather than from the uploaded
					// URL; when no local path was saved, only the URL is stored.
					if (path != null) {
						try (FileInputStream in = new FileInputStream(path)) {
							mLogoImageView.setImageBitmap(BitmapFactory
									.decodeStream(in));
						} catch (IOException e) {
							e.printStackTrace();
						}
						Bitmap bt = BitmapFactory.decodeFile(path);
						new BitmapDrawable(bt);
						// The local file path is saved in preferences alongside the remote URL.
						mSharedPreferenceUtils.setUserHeadIconPath(mContext, path);
					}
				}
				break;
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_FAILED:
				Toast.makeText(mContext, "上传失败，请稍后重试", 1000).show();
				break;
			
			}
		}
	};
}
