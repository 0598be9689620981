package com.galdarix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdarix.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Test helpers: the backend stand-in, a seeded login, waiting for replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The seed company of the backend stand-in. */
	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "123456";

	protected Application app;
	protected SharedPreferenceUtils prefs = new SharedPreferenceUtils();

	@Before
	public void startBackend() {
		backend.Backend.start();
		backend.Backend.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** Stores the seed company as LoginActivity does after a successful login. */
	protected void loggedIn() {
		prefs.setIsLogin(app, true);
		prefs.setCompanyId(app, 1);
		prefs.setCompanyId2(app, 1);
		prefs.setCompanyTel(app, PHONE);
		prefs.setCompanyName(app, "seed");
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive there). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected Context context() {
		return app;
	}
}
