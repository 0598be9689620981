/*
 * Robolectric tests for LoginActivity. A helper types a phone number and password and presses the
 * login button. A correct login finishes the screen, opens MainTabActivity on its first tab, and
 * stores the company's id and email in prefs. With remember-password on, the next login screen
 * comes back filled. A wrong password or an empty field keeps the screen open and leaves the
 * logged-in flag unset.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.galdarix.AppTest;
import com.galdarix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: log in, with "remember password". */
public class LoginTest extends AppTest {

	/**
	 * Returns right after the click; the login reply comes back asynchronously, so callers wait
	 * for its effects themselves.
	 */
	private LoginActivity loginOnScreen(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.et_name, phone);
		type(activity, R.id.et_password, password);
		activity.findViewById(R.id.btn_user).performClick();
		return activity;
	}

	@Test
	public void loginOpensMainTabsAndStoresTheCompany() throws Exception {
		final LoginActivity activity = loginOnScreen(PHONE, PASSWORD);
		waitFor(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// A default of -1 makes a missing "tab_index" extra fail instead of passing as 0.
		assertEquals(0, next.getIntExtra("tab_index", -1));
		assertTrue(prefs.getIsLogin(app));
		assertEquals(1, prefs.getCompanyId(app));
		// Both stored company id fields are set to the seed company's id 1.
		assertEquals(1, prefs.getCompanyId2(app));
		assertEquals("hr@xinghe.example", prefs.getCompanyEmail(app));

		// remembered: the next login screen is filled in
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.rb_remeber)).isChecked());
		assertEquals(PHONE, text(again.getWindow().getDecorView(), R.id.et_name));
		assertEquals(PASSWORD, text(again.getWindow().getDecorView(), R.id.et_password));
	}

	@Test
	public void wrongPasswordShowsItsToast() throws Exception {
		LoginActivity activity = loginOnScreen(PHONE, "wrong");
		waitForToast("密码错误");
		assertTrue(!activity.isFinishing());
		assertTrue(!prefs.getIsLogin(app));
	}

	@Test
	public void emptyFieldShowsToastAndSendsNothing() {
		// Remember-password is turned off so setup does not refill the password field that is
		// meant to stay empty.
		prefs.setIsRbPsw(app, false);
		LoginActivity activity = loginOnScreen(PHONE, "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		// The empty check runs before any request is sent: no progress dialog appears and no
		// screen starts.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
