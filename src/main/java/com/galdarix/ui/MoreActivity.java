/*
 * Settings screen with rows for changing the password, checking for an update, opening the about
 * page, clearing the image cache and logging out, plus a switch for push notifications. Clicks are
 * routed through onClick; the update row shows a progress dialog and asks VersionExec for the
 * server version, whose reply comes back through mHandler. On success mHandler passes the received
 * Config to checkVersion, which compares it with the installed version name through isUpgrade and
 * either opens a VersionDialog or reports that the app is current. The push switch and the logout
 * row read and write flags through SharedPreferenceUtils.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.dialog.VersionDialog;
import com.galdarix.javabean.Config;
import com.galdarix.net.execution.VersionExec;
import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.SharedPreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MoreActivity extends Activity implements View.OnClickListener {
	private Context mContext = this;
	private ImageView mBackImageView;
	private RelativeLayout mPswRelativeLayout;
	private RelativeLayout mUpdateRelativeLayout;
	private RelativeLayout mSetRelativeLayout;
	private RelativeLayout mAboutRelativeLayout;
	private RelativeLayout mClearRelativeLayout;
	private RelativeLayout mLoginOutRelativeLayout;
	private CheckBox mSwitchTo;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();

	private ImageLoader mImageDownloader;

	/**
	 * Created in initView and shown on the update click; each reply code handled by mHandler
	 * dismisses it.
	 */
	private ProgressDialog mProgressDialog;// 进圈

	/**
	 * Codes from the version request: 1, 2 and 4 show a retry toast, 3 carries a Config under
	 * "server_config". Every case dismisses the dialog opened on the update click.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.UPDATE_NO_DATA:
				Toast.makeText(mContext, "稍后重试", 1000).show();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.UPDATE_ERROR:
			case NetworkAsyncCommonDefines.UPDATE_FAILED:
				Toast.makeText(mContext, "稍后重试", 1000).show();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.UPDATE_SUCCESS:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					Config config = bundle
							.getParcelable("server_config");
					HelperUtils.getVersionName(mContext);
					checkVersion(config);
				}
				// The dialog is dismissed even when the message has no bundle, so the screen is
				// not left behind a spinner.
				mProgressDialog.dismiss();

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_more);
		initView();
		setListener();
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mPswRelativeLayout.setOnClickListener(this);
		mUpdateRelativeLayout.setOnClickListener(this);
		mAboutRelativeLayout.setOnClickListener(this);
		mClearRelativeLayout.setOnClickListener(this);
		mLoginOutRelativeLayout.setOnClickListener(this);
		mSetRelativeLayout.setOnClickListener(this);
	}

	private void initView() {
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mSwitchTo = (CheckBox) findViewById(R.id.switch_to);

		// The checkbox state is restored before the listener is attached, so this setChecked
		// neither starts nor stops push.
		if (mSharedPreferenceUtils.getIsPush(mContext)) {
			mSwitchTo.setChecked(true);
		} else {
			mSwitchTo.setChecked(false);
		}

		mSwitchTo
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggling the switch changes push delivery right away and stores the
						// choice so the switch shows it on the next visit.
						if (isChecked) {
							JPushInterface.resumePush(mContext);
							mSharedPreferenceUtils.setIsPush(mContext, true);
						} else {
							JPushInterface.stopPush(mContext);
							mSharedPreferenceUtils.setIsPush(mContext, false);
						}
					}
				});

		mSetRelativeLayout = (RelativeLayout) findViewById(R.id.rl_set);
		mProgressDialog = new ProgressDialog(mContext);
		mPswRelativeLayout = (RelativeLayout) findViewById(R.id.rl_modify_psw);
		mUpdateRelativeLayout = (RelativeLayout) findViewById(R.id.rl_update);
		mAboutRelativeLayout = (RelativeLayout) findViewById(R.id.rl_about);
		mClearRelativeLayout = (RelativeLayout) findViewById(R.id.rl_clear);
		mLoginOutRelativeLayout = (RelativeLayout) findViewById(R.id.rl_login);
		// Logout is offered only while the stored login flag is set.
		if (mSharedPreferenceUtils.getIsLogin(mContext)) {
			mLoginOutRelativeLayout.setVisibility(View.VISIBLE);
		} else {
			mLoginOutRelativeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.rl_modify_psw:
			Intent intent = new Intent(mContext, ModifyPswActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_update:
			mProgressDialog.show();
			VersionExec.getInstance().execServerVersion(mHandler);
			break;
		case R.id.rl_about:
			Intent aboutIntent = new Intent(mContext, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.rl_clear:// 清除缓存
			// Clears both the in-memory and the on-disk cache of the shared ImageLoader instance.
			mImageDownloader = ImageLoader.getInstance();
			mImageDownloader.clearMemoryCache();
			mImageDownloader.clearDiskCache();
			Toast.makeText(mContext, "清理缓存成功", 1000).show();
			break;
		case R.id.rl_login:// 退出登陆
			// 跳到登陆界面
			mSharedPreferenceUtils.setIsLogin(mContext, false);
			mSharedPreferenceUtils
					.setCompanyId(mContext, 0);
			mSharedPreferenceUtils.setCompanyName(mContext, "");
			Intent loginIntent = new Intent(mContext, LoginActivity.class);
			startActivity(loginIntent);
			finish();
			break;
		}
	}

	/**
	 * 检查版本 返回是否需要升级
	 * 
	 * @param version
	 *            服务器版本
	 * @return 是否需要升级
	 */
	public boolean checkVersion(Config version) {
		// Returns true only when the update dialog was shown; a missing version or two identical
		// version strings end with the up-to-date toast without any segment comparison.
		boolean isUpgrade = false;
		String localVersion = HelperUtils.getVersionName(mContext);
		String serverVersion = version.getmVersionCode();
		if (localVersion == null || serverVersion == null
				|| localVersion.equals("") || serverVersion.equals("")
				|| localVersion.equals(serverVersion)) {
			Toast.makeText(mContext, "已是最新版本", 1000).show();
		} else {
			// Reached only for two non-empty, different strings; for local "1.2" and server
			// "1.2.0" isUpgrade compares 1 with 1, 2 with 2, then 0 with the missing local segment
			// counted as 0, and returns false.
			isUpgrade = isUpgrade(localVersion, serverVersion);
			if (isUpgrade) {
				showUpdateDialog(version);
			} else {
				Toast.makeText(mContext, "已是最新版本", 1000).show();
			}
		}
		return isUpgrade;
	}

	/**
	 * 显示升级dialog
	 * 
	 * @param version
	 */
	public void showUpdateDialog(Config version) {
		VersionDialog versionDialog = new VersionDialog(this, version);
		versionDialog.show();
	}

	/**
	 * 比较版本 true 服务器版本更高
	 * 
	 * @param localVersion
	 *            本地版本
	 * @param serverVersion
	 *            服务器版本
	 */
	private boolean isUpgrade(String localVersion, String serverVersion) {
		// Compares dot-separated segments as integers from left to right over the server's
		// segments, and the first differing segment decides. For local "1.9" and server "1.10", 1
		// equals 1, then 10 > 9 gives true, which a plain string comparison would not. If the
		// local version has extra segments and all compared ones match, e.g. local "2.0.1" and
		// server "2.0", the loop ends and the result is false.
		boolean isUpgrade = false;
		// split takes a regex, and "[.]" matches a literal dot, whereas "." alone would match
		// every character.
		String localVersionArray[] = localVersion.split("[.]");
		String sererVersionArray[] = serverVersion.split("[.]");
		int localVersionNumber;
		int serverVersionNumber;
		for (int i = 0; i < sererVersionArray.length; i++) {
			// 本地版本缺少的段按0处理
			localVersionNumber = i < localVersionArray.length ? Integer.valueOf(localVersionArray[i]) : 0;
			// Each segment must be a decimal integer for Integer.valueOf to parse it.
			serverVersionNumber = Integer.valueOf(sererVersionArray[i]);
			if (serverVersionNumber > localVersionNumber) {// 版本升级
				isUpgrade = true;
				break;
			} else if (serverVersionNumber < localVersionNumber) {// 本地版本比服务器还高
				isUpgrade = false;
				break;
			}
		}

		return isUpgrade;
	}

}
