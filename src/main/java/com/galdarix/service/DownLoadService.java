/*
 * Downloads an update package, shows its progress in a custom notification, and opens the system
 * installer when the download is done. onCreate posts the notification at 0%. onStartCommand hands
 * the URL and mHandler to VersionExec and starts a one-second Timer. Progress messages reach
 * mHandler, which only stores formatted values in the m* fields; the Timer thread copies those
 * fields into the RemoteViews and re-posts under the same NOTIFICATION_ID. Success or failure
 * cancels the notification and the timer and stops the service.
 */
package com.galdarix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.common.PathCommonDefines;
import com.galdarix.net.execution.VersionExec;
import com.galdarix.ui.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

//下载新版本安装包并在通知栏显示进度的服务
public class DownLoadService extends Service {
	// log标签
	private final static String TAG = DownLoadService.class.getSimpleName();
	// 上下文
	private Context mContext = DownLoadService.this;
	// 当前进度值
	private int mCurrentProgress = 0;
	// 当前进度百分比
	private String mCurrentPercentageProgress = "";
	// 当前文件大小
	private String mCurrentFileSize = "";
	// 文件总大小
	private String mTotalFileSize = "";
	// 通知栏上文件大小,进度自定义布局对象
	private RemoteViews mRemoteViews = null;
	// 通知栏对象
	private NotificationManager mNotificationManager = null;
	// 通知对象
	private Notification mNotification = null;

	// 版本更新执行类
	private VersionExec mVersionExec = new VersionExec();
	// 计时器
	private Timer mTimer = null;
	// 通知栏进度条的ID
	private static final int NOTIFICATION_ID = 18;

	// 消息类
	private Handler mHandler = new Handler() {
		// Runs on the thread that created the Handler; for PROGRESS_UPDATE it only writes the
		// fields and leaves the drawing to the timer task.
		public void handleMessage(android.os.Message msg) {
			Bundle bundle;
			switch (msg.what) {
			case NetworkAsyncCommonDefines.PROGRESS_UPDATE:// 下载中
				bundle = msg.getData();
				if (bundle != null) {
					DecimalFormat df = new DecimalFormat("0.00");
					double currentFileProgress = bundle
							.getDouble("current_file_progress");
					// 当前进度
					mCurrentProgress = (int) currentFileProgress;
					// The int keeps only the whole part for the progress bar, while the text keeps
					// two decimals: 45.678 gives a bar at 45 and the text "45.68".
					mCurrentPercentageProgress = df
							.format(currentFileProgress);
					// 当前下载文件大小
					double currentFileSize = bundle.getDouble("current_file_size");
					mCurrentFileSize = df.format(currentFileSize);
					// 总共文件大小
					double totalFileSize = bundle.getDouble("total_file_size");
					mTotalFileSize = df.format(totalFileSize);
				}
				break;
			case NetworkAsyncCommonDefines.DOWN_SUCCESS:// 下载成功
				// 通知安装程序
				mNotificationManager.cancel(NOTIFICATION_ID);
				// The installer is pointed at the fixed INSTALL_APK_PATH, so the download has to
				// have been written to that path.
				Uri uri = Uri.fromFile(new File(PathCommonDefines.INSTALL_APK_PATH));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The new-task flag is needed because the activity is started from a Service
				// context rather than from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				startActivity(intent);
				if (mTimer != null) {
					mTimer.cancel();
				}
				stopSelf();
				break;
			// Failure tears down the same way as success but does not launch the installer.
			case 7:// 下载失败
				mNotificationManager.cancel(NOTIFICATION_ID);
				if (mTimer != null) {
					mTimer.cancel();
				}
				stopSelf();
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_progress);
		// 下载 status bar icon 改变成icon
		mNotification = new Notification(
				android.R.drawable.stat_sys_download, "正在下载"
						+ getString(R.string.app_name) + "...",
				System.currentTimeMillis());
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,new Intent(), 0);
		mNotification.contentIntent = pendingIntent;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
		// 更改进度条显示图片
		mRemoteViews.setImageViewResource(R.id.image, R.drawable.icon);
		//百分比文本
		mRemoteViews.setTextViewText(R.id.tvProgressPercentage, "已下载0.00%");
		//已下载/总共文件大小
		mRemoteViews.setTextViewText(R.id.tvProgressFileSize, "0.00M/0.00M");
		mNotification.contentView = mRemoteViews;
		// The notification is posted once here at 0%; later updates re-notify under the same
		// NOTIFICATION_ID, so it is replaced rather than duplicated.
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String downloadPath = intent.getStringExtra("url");
		mVersionExec.execDownLoadAPK(mContext, mHandler, downloadPath);
		// A repeated start cancels the previous timer, so only one task updates the notification.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// Fires at once and then every 1000 ms, reading fields that mHandler writes on another
		// thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling the task stops later runs, but this run still finishes, so the 100%
				// state is drawn once more before updates end.
				if (mCurrentProgress == 100) {
					this.cancel();
				}
				mNotification.contentView.setProgressBar(R.id.pb, 100,
						mCurrentProgress, false);
				// 更改进度条显示图片
				mNotification.contentView.setImageViewResource(R.id.image,
						R.drawable.icon);
				mNotification.contentView.setTextViewText(
						R.id.tvProgressPercentage, "已下载"
								+ mCurrentPercentageProgress + "%");
				//已下载/总共
				mNotification.contentView.setTextViewText(
						R.id.tvProgressFileSize, new StringBuilder().append(
								mCurrentFileSize).append("M/").append(mTotalFileSize).append("M").toString());
				mNotificationManager.notify(NOTIFICATION_ID, mNotification);
			}
		}, 0, 1000);
		// 被系统杀掉后重启时重新送来带下载地址的intent，而不是null
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer if the service is destroyed before a success or failure message arrives.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
