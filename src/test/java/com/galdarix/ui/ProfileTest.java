/*
 * Robolectric tests for the profile tab (UserActivity) and the company data screens. The avatar
 * test follows the chain of image-source dialog, gallery pick and crop, then checks that the
 * uploaded picture's URL is stored in prefs, served over HTTP and returned at the next login. The
 * email and description edits run in child screens started for a result, and the test hands each
 * result back to CompanyInfoActivity. loginReply logs in again so each change can be confirmed
 * from the server's side.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.galdarix.AppTest;
import com.galdarix.R;
import com.galdarix.javabean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/** Job 12: the profile tab, company data and the app download page. */
public class ProfileTest extends AppTest {

	/** What the server now returns at login for the seed company. */
	private static UserInfo loginReply() throws Exception {
		// Reads the "user_info" parcel from the data bundle of a fresh login reply, so the checked
		// values come from the server, not from prefs.
		return login(PHONE, PASSWORD).getData().getParcelable("user_info");
	}

	@Test
	public void newAvatarByGalleryAndCropIsUploadedAndServed() throws Exception {
		loggedIn();
		prefs.setCompanyEmail(app, "hr@xinghe.example");
		UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals("seed", text(activity.getWindow().getDecorView(), R.id.tv_name));
		assertEquals("未审核", text(activity.getWindow().getDecorView(), R.id.tv_verify_status));

		activity.findViewById(R.id.image).performClick();
		// Item 1 of the source dialog is the gallery branch, which starts a pick for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		// The picked content Uri is passed on into a crop request started for a result.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop returns a 100 by 100 bitmap in its "data" extra; uploading it stores an http
		// URL as the head icon.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(crop, Activity.RESULT_OK, cropped);
		waitFor(() -> prefs.getCompanyHeadIcon(app).startsWith("http://"));

		// The stored URL is fetched directly: it must answer 200 with a body, and login must
		// report the same URL.
		HttpURLConnection conn = (HttpURLConnection) new URL(prefs.getCompanyHeadIcon(app)).openConnection();
		assertEquals(200, conn.getResponseCode());
		assertTrue(conn.getContentLength() > 0);
		assertEquals(prefs.getCompanyHeadIcon(app), loginReply().getmCompanyAvatar());
	}

	@Test
	public void cropWithoutABitmapUploadsNothing() {
		// This crop result carries a Uri but no "data" bitmap, so neither screen may set
		// mFilePath.
		Intent cropped = new Intent().setData(Uri.parse("content://media/external/images/1")).putExtra("crop", "true");
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.onActivityResult(UserActivity.PHOTORESOULT, Activity.RESULT_OK, cropped);
		CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		info.onActivityResult(CompanyInfoActivity.PHOTORESOULT, Activity.RESULT_OK, cropped);
		assertNull(user.mFilePath);
		assertNull(info.mFilePath);
	}

	@Test
	public void changeTheCompanysEmail() throws Exception {
		loggedIn();
		CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		info.findViewById(R.id.rl_email).performClick();
		Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
		ChangeEmailActivity change = Robolectric.buildActivity(ChangeEmailActivity.class, open).setup().get();
		((EditText) change.findViewById(R.id.et_email)).setText("not-an-email");
		change.findViewById(R.id.btn_register).performClick();
		waitForToast("验证码不正确");
		// Requesting a code stores it in prefs, and the test copies it into the code field.
		change.findViewById(R.id.get_new_code_btn).performClick();
		waitForToast("发送验证短信成功！");
		((EditText) change.findViewById(R.id.tv_verifycode)).setText(prefs.getVertifyCode(app));
		change.findViewById(R.id.btn_register).performClick();
		// With a valid code, the malformed email is still rejected by the update.
		waitForToast("更新邮箱失败，稍后重试");
		((EditText) change.findViewById(R.id.et_email)).setText("boss@xinghe.example");
		change.findViewById(R.id.btn_register).performClick();
		waitForToast("更新邮箱成功");
		assertTrue(change.isFinishing());
		// The change screen's result code and intent are handed back by hand; CompanyInfoActivity
		// then updates its label and the stored email.
		shadowOf(info).receiveResult(open, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals("boss@xinghe.example", text(info.getWindow().getDecorView(), R.id.tv_email));
		assertEquals("boss@xinghe.example", prefs.getCompanyEmail(app));
		assertEquals("boss@xinghe.example", loginReply().getmCompanyEmail());
	}

	@Test
	public void changeTheCompanysDescription() throws Exception {
		loggedIn();
		prefs.setCompanyJianJie(app, "旧简介");
		CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		assertEquals("旧简介", text(info.getWindow().getDecorView(), R.id.tv_desc));
		info.findViewById(R.id.rl_company_desc).performClick();
		Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
		CompanyDescActivity desc = Robolectric.buildActivity(CompanyDescActivity.class, open).setup().get();
		// An empty description is rejected with a toast before anything is sent.
		desc.findViewById(R.id.btn_submit).performClick();
		waitForToast("简介不能为空");
		((EditText) desc.findViewById(R.id.et_beizhu)).setText("新的公司简介");
		desc.findViewById(R.id.btn_submit).performClick();
		waitForToast("更新简介成功");
		// As with the email, the result is delivered by hand, and the login reply must carry the
		// new description.
		shadowOf(info).receiveResult(open, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
		assertEquals("新的公司简介", text(info.getWindow().getDecorView(), R.id.tv_desc));
		assertEquals("新的公司简介", loginReply().getmCompnayDesc());
	}

	@Test
	public void downloadPageOpensInTheBrowser() {
		UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
		activity.findViewById(R.id.rl_download).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		// The download row opens a fixed page in the browser through ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app.example/download.html", view.getDataString());
		activity.findViewById(R.id.ll_layout).performClick();
		// The header row (ll_layout) opens CompanyInfoActivity.
		assertEquals(CompanyInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
