/*
 * Robolectric tests for the news list and the vote campaign. News rows open NewsInfoActivity with
 * the row's title. The vote list in ToupiaoActivity loads 20 candidates a page through a load-more
 * row. A vote goes through while logged in; a second vote for the same candidate is refused; a
 * logged-out vote opens LoginActivity instead. Candidate pages in UserInfoActivity use the same
 * vote rule and can share the candidate through a chooser. Tests change server vote data, so one
 * test reads back counts it raised itself.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galdarix.AppTest;
import com.galdarix.R;
import com.galdarix.javabean.SUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: news, the vote campaign. */
public class NewsVoteTest extends AppTest {

	@Test
	public void readTheNews() throws Exception {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(3, list.getAdapter().getCount());
		// The position and id are both 1, the second news row.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, open).setup().get();
		String title = text(info.getWindow().getDecorView(), R.id.tv_title);
		// The detail title must equal the text of the row that was clicked.
		assertEquals(text(list.getAdapter().getView(1, null, list), R.id.tv_information_item), title);
		assertTrue(text(info.getWindow().getDecorView(), R.id.tv_content).length() > 0);
	}

	@Test
	public void pageVoteAndBeRefusedASecondVote() throws Exception {
		loggedIn();
		ToupiaoActivity activity = Robolectric.buildActivity(ToupiaoActivity.class).setup().get();
		final LinearLayout list = (LinearLayout) activity.findViewById(R.id.list);
		final View more = activity.findViewById(R.id.rl_more);
		// The first page has 20 rows with the more row visible; the next click adds 6 to reach 26.
		waitFor(() -> list.getChildCount() == 20 && more.getVisibility() == View.VISIBLE);
		more.performClick();
		waitFor(() -> list.getChildCount() == 26);
		more.performClick();
		// With no rows left, the third click shows the end toast and hides the more row.
		waitForToast("到最后了！");
		assertEquals(View.GONE, more.getVisibility());

		String before = text(list.getChildAt(0), R.id.tv_zhuli_num);
		list.getChildAt(0).findViewById(R.id.iv_zhuli).performClick();
		waitForToast("助力成功");
		// After a vote the list reloads from its first page of 20 rows.
		waitFor(() -> list.getChildCount() == 20);
		// The count follows the colon in the label, so "获得助力:7" gives 7 and the label must become
		// 8.
		int votes = Integer.parseInt(before.substring(before.indexOf(':') + 1));
		assertEquals("获得助力:" + (votes + 1), text(list.getChildAt(0), R.id.tv_zhuli_num));
		int toasts = ShadowToast.shownToastCount();
		list.getChildAt(0).findViewById(R.id.iv_zhuli).performClick();
		waitForToast("您已经给该同学投过票了");
		// The sleep and looper idle flush any late toast, so exactly one toast, the refusal, is
		// counted for the second vote.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void votingLoggedOutOpensTheLoginScreenThenVotesAsTheLoggedInCompany() throws Exception {
		ToupiaoActivity activity = Robolectric.buildActivity(ToupiaoActivity.class).setup().get();
		final LinearLayout list = (LinearLayout) activity.findViewById(R.id.list);
		waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.iv_zhuli).performClick();
		// While logged out, a vote starts LoginActivity and sends nothing.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		list.getChildAt(0).findViewById(R.id.rlWhole).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
		page.findViewById(R.id.btn_zhuli).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// back from the login screen, both screens vote as the company now logged in
		loggedIn();
		Robolectric.buildActivity(UserInfoActivity.class, open).setup().get().findViewById(R.id.btn_zhuli).performClick();
		waitForToast("助力成功");
		// This page was built while logged out, yet it gets the already-voted reply, so it reads
		// the login state at click time.
		page.findViewById(R.id.btn_zhuli).performClick();
		waitForToast("您已经给该同学投过票了");
		// Reset so the wait cannot match the identical refusal toast from the line above.
		ShadowToast.reset();
		list.getChildAt(0).findViewById(R.id.iv_zhuli).performClick();
		waitForToast("您已经给该同学投过票了");
	}

	@Test
	public void rulesPages() throws Exception {
		ToupiaoActivity activity = Robolectric.buildActivity(ToupiaoActivity.class).setup().get();
		activity.findViewById(R.id.tv_guize).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		// The rules button passes a fixed "content_id", and TouPiaoGActivity loads its title from
		// it.
		assertEquals(112, open.getIntExtra("content_id", 0));
		final TouPiaoGActivity rules = Robolectric.buildActivity(TouPiaoGActivity.class, open).setup().get();
		waitFor(() -> text(rules.getWindow().getDecorView(), R.id.tv_title).length() > 0);
		assertEquals("活动规则", text(rules.getWindow().getDecorView(), R.id.tv_title));
	}

	@Test
	public void aCandidatesPageVotesAndShares() throws Exception {
		loggedIn();
		ToupiaoActivity activity = Robolectric.buildActivity(ToupiaoActivity.class).setup().get();
		final LinearLayout list = (LinearLayout) activity.findViewById(R.id.list);
		waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(1).findViewById(R.id.rlWhole).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		SUserInfo candidate = open.getParcelableExtra("user_info");
		UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
		assertEquals(candidate.getmUserName(), text(page.getWindow().getDecorView(), R.id.tv_title));
		// The number label is the candidate's vote id after the "编号:" prefix.
		assertEquals("编号:" + candidate.getmToupiaoId(), text(page.getWindow().getDecorView(), R.id.tv_sn));
		page.findViewById(R.id.btn_zhuli).performClick();
		waitForToast("助力成功");
		page.findViewById(R.id.btn_zhuli).performClick();
		waitForToast("您已经给该同学投过票了");
		page.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		// Sharing wraps the send intent in an ACTION_CHOOSER intent; the shared text starts with
		// the candidate's name.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(candidate.getmUserName()));
	}
}
