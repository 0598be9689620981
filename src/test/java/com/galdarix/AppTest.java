package com.galdarix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.javabean.Area;
import com.galdarix.javabean.MulJobCategory;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Waits for the list of the latest dialog (an area or category picker) and taps the row of that name. */
	protected static void pickInDialog(String name) throws Exception {
		final ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			String title = item instanceof Area ? ((Area) item).getmAreaTitle() : ((MulJobCategory) item).getmCategoryTitle();
			if (name.equals(title)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Logs in through UserExec as LoginActivity does; returns the reply message. */
	protected static Message login(String phone, String password) throws Exception {
		final Message[] reply = new Message[1];
		UserExec.getInstance().execUserLogin(new Handler() {
			public void handleMessage(Message msg) {
				reply[0] = Message.obtain(msg);
			}
		}, phone, password);
		waitFor(() -> reply[0] != null);
		return reply[0];
	}
}
