/*
 * Robolectric tests of the settings screen, MoreActivity, and the screens and service it opens.
 * The covered paths are the update check with its version dialog, the download service and
 * installer intent, version comparison, the push switch, the about page, clearing the image cache,
 * going back and logging out. Robolectric only records the activities and services an activity
 * starts. So each test reads the recorded intent and builds the next component from it by hand.
 * Asynchronous steps are awaited with waitFor before anything is asserted. State that must outlive
 * one screen is checked through prefs or by building a second MoreActivity.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.jpush.android.api.JPushInterface;

import com.galdarix.AppTest;
import com.galdarix.R;
import com.galdarix.common.PathCommonDefines;
import com.galdarix.dialog.VersionDialog;
import com.galdarix.javabean.Config;
import com.galdarix.service.DownLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Job 13: settings. */
public class SettingsTest extends AppTest {

	@Test
	public void updateCheckDownloadsAndInstallsThePackage() throws Exception {
		// The update row opens a VersionDialog only after the update check ends, so the test waits
		// for it before reading the dialog's description text.
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		activity.findViewById(R.id.rl_update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.tvVersionDesc).contains("职位管理页面优化"));
		// Forgets the services recorded so far, so the next read returns the one started by the
		// confirm button rather than an earlier one.
		shadowOf(app).clearStartedServices();
		dialog.findViewById(R.id.btnConfirm).performClick();
		Intent start = shadowOf(activity).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());

		// The recorded intent is only a record. The service is created from it and given
		// onStartCommand with flags 0 and start id 1 so the download actually runs.
		final DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
		// peek leaves the installer intent queued, so the get on the next line still returns it.
		waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(PathCommonDefines.INSTALL_APK_PATH);
		// The installer must open exactly the file at the fixed install path, and that file must
		// not be empty.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	/**
	 * The first download must write the whole body even without a Content-Length header. The
	 * second, sent after the server is stopped, must end with the service stopping itself and no
	 * installer started.
	 */
	@Test
	public void aPackageWithoutALengthIsWrittenWholeAndAFailedDownloadStops() throws Exception {
		final byte[] apk = new byte[5000];
		// Port 0 lets the system choose a free loopback port, so the test never clashes with
		// another server. The backlog is 1 because only one request arrives while it runs.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 1);
		server.createContext("/", exchange -> {
			// A length of 0 makes the JDK server send the 5000 bytes chunked, so the client gets
			// no Content-Length and cannot rely on one.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/new.apk";
		try {
			Intent start = new Intent(app, DownLoadService.class).putExtra("url", url);
			final DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
			waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
			shadowOf(service).getNextStartedActivity();
			// Exactly 5000 bytes must land in the file, with none dropped or added.
			assertEquals(apk.length, new File(PathCommonDefines.INSTALL_APK_PATH).length());
		} finally {
			// Stopping in finally frees the port even when an assertion fails. Stopping here is
			// also what makes the next download fail, since nothing listens on that URL anymore.
			server.stop(0);
		}
		Intent start = new Intent(app, DownLoadService.class).putExtra("url", url);
		final DownLoadService failed = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(failed).isStoppedBySelf());
		assertTrue(shadowOf(failed).peekNextStartedActivity() == null);
	}

	@Test
	public void versionsCompareSegmentBySegment() {
		// Against the app's own version, the test expects "1.0" and "0.9" to be reported as not
		// newer and "1.0.1" as newer. So an extra third segment counts as a newer version.
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		Config config = new Config();
		config.setmVersionCode("1.0");
		assertTrue(!activity.checkVersion(config));
		// The "already the latest version" toast is checked only after the "1.0" case.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		config.setmVersionCode("0.9");
		assertTrue(!activity.checkVersion(config));
		config.setmVersionCode("1.0.1");
		assertTrue(activity.checkVersion(config));
		// A newer version opens the same VersionDialog as the update row.
		assertTrue(ShadowDialog.getLatestDialog() instanceof VersionDialog);
	}

	@Test
	public void pushSwitchStopsAndResumesPush() {
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		CheckBox push = (CheckBox) activity.findViewById(R.id.switch_to);
		// The switch starts checked on a fresh run.
		assertTrue(push.isChecked());
		push.performClick();
		assertTrue(JPushInterface.isPushStopped(activity));
		assertTrue(!prefs.getIsPush(app));
		// A new activity shows the switch from prefs, which proves the click was saved and not
		// just kept by the view.
		MoreActivity again = Robolectric.buildActivity(MoreActivity.class).setup().get();
		CheckBox push2 = (CheckBox) again.findViewById(R.id.switch_to);
		assertTrue(!push2.isChecked());
		push2.performClick();
		assertTrue(!JPushInterface.isPushStopped(again));
		assertTrue(prefs.getIsPush(app));
	}

	@Test
	public void aboutPageClearingTheImageCacheAndBack() throws Exception {
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		activity.findViewById(R.id.rl_about).performClick();
		// The about row starts an activity, and the test builds it from the recorded intent.
		Intent open = shadowOf(activity).getNextStartedActivity();
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
		// The page counts as loaded once its progress bar is gone.
		waitFor(() -> about.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
		assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.tv_title));
		// The clear and back rows are still driven on the MoreActivity after the about page was
		// built.
		activity.findViewById(R.id.rl_clear).performClick();
		assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logOut() {
		// Needed because the logout row is only shown to a logged-in user.
		loggedIn();
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_login).getVisibility());
		activity.findViewById(R.id.rl_login).performClick();
		assertTrue(!prefs.getIsLogin(app));
		// Logging out must clear the login flag and reset the company id to 0.
		assertEquals(0, prefs.getCompanyId(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		MoreActivity loggedOut = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// A new screen built after logging out hides the logout row, so the change reaches later
		// screens.
		assertEquals(View.GONE, loggedOut.findViewById(R.id.rl_login).getVisibility());
	}
}
