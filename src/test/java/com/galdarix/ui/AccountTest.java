/*
 * Robolectric tests that drive the register, forgotten-password and change-password screens by
 * typing into fields, clicking buttons and waiting for toasts. The SMS code typed back is the one
 * the app saved in shared preferences. The backend's record of sent texts confirms what was sent.
 * Each successful path ends by logging in and expecting 33 as the reply's what.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galdarix.AppTest;
import com.galdarix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 2 to 4: register, SMS codes, forgotten and changed password. */
public class AccountTest extends AppTest {

	/**
	 * Opens the picker dialog for that field, then taps the named row once the dialog's list has
	 * loaded.
	 */
	private static void pick(Activity activity, int id, String name) throws Exception {
		activity.findViewById(id).performClick();
		pickInDialog(name);
	}

	@Test
	public void registerWithAreaPickersThenLogIn() throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(activity, R.id.tel_number, "13700137000");
		activity.findViewById(R.id.get_new_code_btn).performClick();
		// waitForToast runs the main looper until the reply to the send request produces this
		// toast.
		waitForToast("发送验证短信成功！");
		// The code typed is the one the app saved in preferences when it sent the SMS.
		type(activity, R.id.tel_verifycode, prefs.getVertifyCode(app));
		type(activity, R.id.tel_password, "pass01");
		activity.findViewById(R.id.btn_next).performClick();
		type(activity, R.id.et_name, "新公司");
		type(activity, R.id.et_email, "new@company.example");
		// Province, city and area are picked in that order, each through its own dialog.
		pick(activity, R.id.et_province, "广东省");
		pick(activity, R.id.et_city, "深圳市");
		pick(activity, R.id.et_area, "南山区");
		// After picking, the area field shows the chosen row's name.
		assertEquals("南山区", text(activity.getWindow().getDecorView(), R.id.et_area));
		activity.findViewById(R.id.btn_register).performClick();
		waitForToast("注册成功");
		// A successful registration finishes the screen.
		assertTrue(activity.isFinishing());
		// The new account must log in with its password, and the reply's what must be 33, as in
		// the other successful logins below.
		assertEquals(33, login("13700137000", "pass01").what);
	}

	@Test
	public void registerWithoutTheSmsCodeOrWithATakenPhoneIsRefused() throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(activity, R.id.tel_number, PHONE);
		type(activity, R.id.tel_password, "other");
		// A made-up code typed before any SMS has been sent must be refused.
		type(activity, R.id.tel_verifycode, "000000");
		activity.findViewById(R.id.btn_register).performClick();
		waitForToast("验证码不正确");
		activity.findViewById(R.id.get_new_code_btn).performClick();
		waitForToast("发送验证短信成功！");
		type(activity, R.id.tel_verifycode, prefs.getVertifyCode(app));
		// the code holds only for the phone it was sent to
		type(activity, R.id.tel_number, "13700137000");
		activity.findViewById(R.id.btn_register).performClick();
		// There is no wait here: the refusal must already be the latest toast right after the
		// click, so this check finishes before any reply from the network.
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.tel_number, PHONE);
		activity.findViewById(R.id.btn_register).performClick();
		// With the right code and phone, registration still fails because that phone belongs to
		// the seeded account.
		waitForToast("用户名已存在");
	}

	@Test
	public void smsCodeResetsAForgottenPassword() throws Exception {
		ActivityController<ForgetPassActivity> controller = Robolectric.buildActivity(ForgetPassActivity.class).setup();
		ForgetPassActivity activity = controller.get();
		type(activity, R.id.tel_number, PHONE);
		activity.findViewById(R.id.get_new_code_btn).performClick();
		waitForToast("发送验证短信成功！");
		// The texts the backend sent to PHONE; the newest one must contain the code the app
		// stored.
		List<String> texts = backend.Backend.smsTexts(PHONE);
		String code = prefs.getVertifyCode(app);
		assertTrue(texts.get(texts.size() - 1).contains(code));

		type(activity, R.id.tel_verifycode, code);
		type(activity, R.id.tel_password, "newpass");
		activity.findViewById(R.id.btn_register).performClick();
		waitForToast("修改密码成功了");
		controller.destroy();
		// The new password must now log in successfully.
		assertEquals(33, login(PHONE, "newpass").what);
	}

	@Test
	public void wrongSmsCodeOrShortPhoneIsRefused() throws Exception {
		ForgetPassActivity activity = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
		// Five digits is too short, so no SMS is requested, which the empty list of texts for that
		// number confirms.
		type(activity, R.id.tel_number, "13800");
		activity.findViewById(R.id.get_new_code_btn).performClick();
		waitForToast("请输入11位手机号");
		assertTrue(backend.Backend.smsTexts("13800").isEmpty());
		type(activity, R.id.tel_number, PHONE);
		type(activity, R.id.tel_verifycode, "000000");
		type(activity, R.id.tel_password, "newpass");
		activity.findViewById(R.id.btn_register).performClick();
		waitForToast("验证码不正确");
		// The refused reset leaves the original password working.
		assertEquals(33, login(PHONE, PASSWORD).what);
	}

	@Test
	public void changePassword() throws Exception {
		// Stores the seeded company in preferences, so the screen knows which account it is
		// changing.
		loggedIn();
		ModifyPswActivity activity = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
		type(activity, R.id.et_new_psw, "abc123");
		// The two fields differ by one character, so the change is refused before anything is
		// sent.
		type(activity, R.id.et_new_psw_again, "abc124");
		activity.findViewById(R.id.btn_sendmessage).performClick();
		waitForToast("密码不一致");
		type(activity, R.id.et_new_psw_again, "abc123");
		activity.findViewById(R.id.btn_sendmessage).performClick();
		waitForToast("修改密码成功了");
		assertEquals(33, login(PHONE, "abc123").what);
	}

	@Test
	public void changingToTheSamePasswordIsRefused() throws Exception {
		loggedIn();
		ModifyPswActivity activity = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
		type(activity, R.id.et_new_psw, PASSWORD);
		type(activity, R.id.et_new_psw_again, PASSWORD);
		activity.findViewById(R.id.btn_sendmessage).performClick();
		// Setting the password to the one already in use is refused, and the screen stays open.
		waitForToast("两次密码不能相同");
		assertTrue(!activity.isFinishing());
	}
}
