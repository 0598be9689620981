/*
 * Robolectric tests for the home screen (HomeMainActivity) and the company verification screen
 * (RenZhengActivity). They run against the server and preferences provided by the AppTest base
 * class. The home test stores a verification flag that differs from the server's value, then
 * checks that building the screen replaces it and redraws the status label and apply button. The
 * licence test picks a JPEG through the gallery branch and uploads it, then builds a new home
 * screen that must read the flag back as 1. Started intents are read from the activity shadow in
 * the order the clicks started them.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.galdarix.AppTest;
import com.galdarix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 5 and 6: the home tab and verifying the company. */
public class HomeTest extends AppTest {

	@Test
	public void homeShowsTheServersVerificationStateAndOpensItsEntries() throws Exception {
		loggedIn();
		// The flag is set to 1 first, so the later wait for 0 can only pass once the home screen
		// has replaced it with the server's answer.
		prefs.setIsVerify(app, 1);
		final HomeMainActivity activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		waitFor(() -> prefs.getIsVerify(app) == 0);
		// The status label and the visible apply button both follow the refreshed flag of 0.
		assertEquals("未认证", text(activity.getWindow().getDecorView(), R.id.tv_verify_status));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_apply).getVisibility());

		// Tapping the vote image while unverified gives only a toast and starts no screen.
		activity.findViewById(R.id.iv).performClick();
		assertEquals("只有认证企业才可以投票哦，亲", ShadowToast.getTextOfLatestToast());
		// entries and screens are parallel arrays: clicking entries[i] must start screens[i]. Each
		// getNextStartedActivity call consumes one intent, so clicks and reads must stay paired in
		// this order.
		int[] entries = { R.id.btn_apply, R.id.tv_verify, R.id.tv_native, R.id.tv_notify };
		Class<?>[] screens = { RenZhengActivity.class, FabuJobActivity.class, ClassifyActivity.class, NewsActivity.class };
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backTwiceLeavesTheAppAndOtherKeysPassOn() {
		HomeMainActivity activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		// onKeyDown returns false for a key it does not handle, so the key passes on to the
		// system.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows the hint toast and leaves the activity running.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
		assertTrue(!activity.isFinishing());
		// A second press straight after the first finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void licenceFromTheGalleryVerifiesTheCompany() throws Exception {
		loggedIn();
		File picture = new File(app.getCacheDir(), "licence.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// A 60 by 40 JPEG is written to the cache dir so the picked Uri points at a real,
		// decodable file.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		RenZhengActivity activity = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
		activity.findViewById(R.id.tv_zhizhao).performClick();
		// Item 1 of the source dialog is the gallery choice; it starts an ACTION_PICK request for
		// a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning the file Uri as the pick result switches the licence label to the prompt
		// asking the user to press upload.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals("请点击上传按钮上传", text(activity.getWindow().getDecorView(), R.id.tv_zhizhao));
		activity.findViewById(R.id.btn_next).performClick();
		waitForToast("上传成功，加速审核中");

		final HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		// A fresh home screen fetches the state again; the wait passes once the stored flag
		// becomes 1 after the upload.
		waitFor(() -> prefs.getIsVerify(app) == 1);
		assertEquals("已认证", text(home.getWindow().getDecorView(), R.id.tv_verify_status));
	}

	@Test
	public void submittingWithoutALicenceShowsTheServersMessage() throws Exception {
		loggedIn();
		RenZhengActivity activity = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
		activity.findViewById(R.id.btn_next).performClick();
		// With no picture chosen, submit still reaches the server, and the server's refusal is
		// shown as a toast.
		waitForToast("没有收到图片");
	}
}
