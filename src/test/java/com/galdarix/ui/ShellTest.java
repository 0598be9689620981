/*
 * Robolectric tests of the main tab screen, the chat tab's feedback form and the page opened from
 * a push notification. The tab test starts MainTabActivity on tab 3 and checks every tab's
 * indicator and the content intent of the chosen tab. The chat test gives ChatActivity the tab
 * screen as parent, then checks the empty-input toast, the character counter and the send. The
 * push test broadcasts a notification-opened intent and follows it to TuisongActivity and back to
 * the tabs.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TabHost;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.galdarix.AppTest;
import com.galdarix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** The main tabs, job 14 (the chat tab) and job 15 (opening a push). */
public class ShellTest extends AppTest {

	@Test
	public void mainTabsOpenTheAskedTabAndPaintIt() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
				new Intent(app, MainTabActivity.class).putExtra("tab_index", 3)).setup().get();
		ShadowTabHost tabs = shadowOf((TabHost) activity.findViewById(android.R.id.tabhost));
		String[] titles = { "首页", "分类", "聊天", "个人中心" };
		for (int i = 0; i < titles.length; i++) {
			// Tab tags are the indices "0" to "3", so the loop index picks both the tag and the
			// expected title.
			View indicator = shadowOf(tabs.getSpecByTag(String.valueOf(i))).getIndicatorAsView();
			assertEquals(titles[i], text(indicator, R.id.tvMenuTitle));
		}
		assertEquals("3", tabs.getCurrentTabSpec().getTag());
		// The current tab's content is an intent, and its target class shows which screen the tab
		// opens.
		Intent tab = shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent();
		assertEquals(UserActivity.class.getName(), tab.getComponent().getClassName());
	}

	@Test
	public void chatTabSendsAMessageToThePlatformAndStaysOpen() throws Exception {
		loggedIn();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
		// Gives the chat activity the tab screen as parent, as when it runs inside the tabs.
		shadowOf(activity).setParent(tabs);
		// The view with id tv_change_city acts as the send button here. Pressing it with nothing
		// typed only shows the "please enter" toast.
		activity.findViewById(R.id.tv_change_city).performClick();
		assertEquals("请输入咨询内容", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_beizhu)).setText("请问如何加急审核？");
		// The nine typed characters leave 122, so the counter works from a limit of 131 (131 − 9 =
		// 122).
		assertEquals("(还可以输入122字)", text(activity.getWindow().getDecorView(), R.id.tv_num));
		activity.findViewById(R.id.tv_change_city).performClick();
		// The thank-you toast comes only after the send finishes, so the test waits for it.
		waitForToast("多谢您提出宝贵意见!");
		assertFalse(activity.isFinishing());
		// A successful send clears the input but keeps the chat open.
		assertEquals("", text(activity.getWindow().getDecorView(), R.id.et_beizhu));
		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openingAPushShowsIt() {
		// The notification title and alert text go in as extras, and the opened page is expected
		// to show them as its title and content.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.galdarix.ui")
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "审核通过")
				.putExtra(JPushInterface.EXTRA_ALERT, "您的职位已通过审核"));
		// Robolectric delivers broadcasts through the main looper, so the receiver runs only once
		// the looper is idled.
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(TuisongActivity.class.getName(), open.getComponent().getClassName());
		TuisongActivity activity = Robolectric.buildActivity(TuisongActivity.class, open).setup().get();
		assertEquals("审核通过", text(activity.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("您的职位已通过审核", text(activity.getWindow().getDecorView(), R.id.tv_content));
		// Back on the push page must start MainTabActivity, so the user lands on the tabs and not
		// only leaves the push page.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
