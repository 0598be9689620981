/*
 * Shows the signed-in company's stored profile and lets the user replace the avatar. Tapping the
 * image opens a dialog, and the chosen camera or gallery image goes to the system crop screen. The
 * cropped bitmap is saved and uploaded through UserExec. When mHandler reports success, the new
 * avatar is shown and remembered in shared preferences. setData runs on each resume, so values
 * changed elsewhere, such as the new avatar URL, appear when the screen returns.
 */
package com.galdarix.ui;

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
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class UserActivity extends AgainOutActivity implements View.OnClickListener {
	private TextView mNameTextView, mEmailTextView, mIsVerfiyTextView;
	private ImageView mRoundImageView;
	private Context mContext = this;
	private DisplayImageOptions options;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private RelativeLayout mAdviseRelativeLayout, mMoreRelativeLayout, mDownloadRelativeLayout;
	private LinearLayout mInfoLinearLayout;
	/**
	 * These request codes double as the dialog's item positions: 0 take photo, 1 pick from
	 * gallery, 2 cancel.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private int mUserId;
	/**
	 * Local path of the last cropped avatar, set just before upload and read by the handler on
	 * success.
	 */
	public String mFilePath;
	/**
	 * Request code for the gallery pick result.
	 */
	public static final int PHOTOXIANGCE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_user);
		// Missing, empty or failed avatar URLs all show the same default head image; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head4)
				.showImageForEmptyUri(R.drawable.default_head4).showImageOnFail(R.drawable.default_head4)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
		initView();
	}

	private void initView() {
		mIsVerfiyTextView = (TextView) findViewById(R.id.tv_verify_status);
		mRoundImageView = (ImageView) findViewById(R.id.image);
		mNameTextView = (TextView) findViewById(R.id.tv_name);
		mEmailTextView = (TextView) findViewById(R.id.tv_email);
		mDownloadRelativeLayout = (RelativeLayout) findViewById(R.id.rl_download);
		mInfoLinearLayout = (LinearLayout) findViewById(R.id.ll_layout);
		mAdviseRelativeLayout = (RelativeLayout) findViewById(R.id.rl_advise);
		mMoreRelativeLayout = (RelativeLayout) findViewById(R.id.rl_more);
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setData();
	}

	private void setListener() {
		mRoundImageView.setOnClickListener(this);
		mDownloadRelativeLayout.setOnClickListener(this);
		mAdviseRelativeLayout.setOnClickListener(this);
		mMoreRelativeLayout.setOnClickListener(this);
		mInfoLinearLayout.setOnClickListener(this);
	}

	private void setData() {
		String url = mSharedPreferenceUtils.getCompanyHeadIcon(mContext);
		// Skips loading when no avatar URL is stored, leaving whatever the image view already
		// shows.
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(url, mRoundImageView, options);
		}
		mNameTextView.setText(mSharedPreferenceUtils.getCompanyName(mContext));
		mEmailTextView.setText(mSharedPreferenceUtils.getCompanyEmail(mContext));
		// Only a stored verification value of 0 reads as not reviewed; any other value reads as
		// reviewed.
		if (mSharedPreferenceUtils.getIsVerify(mContext) == 0) {
			mIsVerfiyTextView.setText("未审核");
		} else {
			mIsVerfiyTextView.setText("已审核");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			AlertDialog();
			break;
		case R.id.ll_layout:
			Intent intent = new Intent(mContext, CompanyInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_more:
			Intent moreIntent = new Intent(mContext, MoreActivity.class);
			startActivity(moreIntent);
			break;
		case R.id.rl_download:
			Intent downloadIntent = new Intent();
			downloadIntent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://app.example/download.html");
			downloadIntent.setData(content_url);
			startActivity(downloadIntent);
			break;
		default:
			break;
		}
	}

	private void AlertDialog() {
		String[] names = { "拍照", "从相册选择", "取消" };
		new AlertDialog.Builder(this).setTitle("更换头像").setItems(names, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case NONE:
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full image to temp.jpg in external storage, which is
					// why the PHOTOHRAPH result reads that file instead of the returned intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
					startActivityForResult(intent, PHOTOHRAPH);
					break;
				case PHOTOHRAPH:
					Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
					pickIntent.setType(IMAGE_UNSPECIFIED);
					startActivityForResult(pickIntent, PHOTOXIANGCE);
					break;
				case PHOTOZOOM:
					dialog.cancel();
					break;
				default:
					break;
				}
			}
		}).show();
	}

	/**
	 * Sends the image to the system crop activity for a square 100 by 100 crop; return-data asks
	 * for the bitmap in the result's data extra, which the PHOTORESOULT branch reads.
	 */
	public void startPhotoZoom(Uri uri) {
		// 调用系统中自带的图片剪裁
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
		// Cancelled results from any step are dropped, ending the avatar flow.
		if (resultCode != RESULT_CANCELED) {
			// 从照相机得到
			if (requestCode == PHOTOHRAPH) {
				File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
				System.out.println("------------------------" + picture.getPath());
				startPhotoZoom(Uri.fromFile(picture));
			}
			//本地相册
			if (requestCode == PHOTOXIANGCE) {
				// The picked image's URI comes back as the result intent's data.
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			// Crop results need the intent, so these branches and the superclass call run only
			// when it is present.
			if (data != null) {
				if (requestCode == PHOTOZOOM) {
					startPhotoZoom(data.getData());
				}
				if (requestCode == PHOTORESOULT) {
					Bundle extras = data.getExtras();
					// Without a returned bitmap nothing is saved or uploaded.
					if (extras != null && extras.getParcelable("data") != null) {
						Bitmap photo = extras.getParcelable("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
						String folder = PathCommonDefines.PHOTOCACHE_FOLDER;
						BitmapTool bitmapTool = new BitmapTool();
						bitmapTool.saveBitmaptoSDCard(photo, folder);
						// The path uploaded and later shown is the cache folder plus a name
						// derived from the folder string by convertUrlToFileName.
						String fileName = HelperUtils.getInstance().convertUrlToFileName(folder);
						String filePath = PathCommonDefines.PHOTOCACHE_FOLDER + File.separator + fileName;
						mFilePath = filePath;
						// The company id is read at upload time so the avatar goes to the account
						// currently stored.
						mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
						UserExec.getInstance().execUploadUserHeadIcon(mHandler, mUserId, filePath);
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_SUCCESS:
				bundle = msg.getData();
				if (bundle != null) {
					String url = bundle.getString("head_icon_url");
					mSharedPreferenceUtils.setCompanyHeadIcon(mContext, "http://" + url);
					String filePath = mFilePath;
					if (filePath != null) {
						// Shows the local cropped file at once instead of waiting to download the
						// new URL; a read failure is only logged.
						try (FileInputStream in = new FileInputStream(filePath)) {
							mRoundImageView.setImageBitmap(BitmapFactory.decodeStream(in));
						} catch (IOException e) {
							e.printStackTrace();
						}
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						@SuppressWarnings("deprecation")
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						// Remembers the local file path alongside the remote URL.
						mSharedPreferenceUtils.setUserHeadIconPath(mContext, filePath);
					}
				}
				break;
			// Failure and error replies show the same toast and leave the current avatar
			// unchanged.
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_FAILED:
				Toast.makeText(mContext, "上传失败，请稍后重试", 1000).show();
				break;
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR:
				Toast.makeText(mContext, "上传失败，请稍后重试", 1000).show();
				break;
			default:
				break;
			}
		}
	};
}
