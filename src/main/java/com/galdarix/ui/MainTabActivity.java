/*
 * Hosts the app's bottom tab bar with four tabs, each launching its own activity as tab content,
 * and recolors each tab's icon and title as the selection changes. onCreate reads an optional
 * "tab_index" extra, then initView builds the four tabs through setIndicator and selects the
 * requested one. setIndicator inflates a custom indicator view per tab, tags the tab with its
 * numeric ID as a string and appends a holder for its views to list, so list position, tab
 * position and ID stay equal. onTabChanged parses the tag back to an int and gives the selected
 * tab its highlighted drawable and color and every other tab its normal ones.
 */
package com.galdarix.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galdarix.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener {
	private TabHost mTabHost;
	private TabWidget mTabWidget;
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();

	/**
	 * One holder per tab, appended in the same order as the tabs are added, so list.get(tabID)
	 * finds that tab's views; onTabChanged depends on this order.
	 */
	private List<MenuBottomHolder> list = new ArrayList<MenuBottomHolder>();
	/**
	 * These IDs double as tab positions and list indexes because initView adds the tabs in this
	 * numeric order.
	 */
	public static final int HOME_MAIN_TAB_ID = 0; //首页
	public static final int CLASSIFY_MAIN_TAB_ID = 1; //分类
	public static final int CHAT_MAIN_TAB_ID = 2; //聊天
	public static final int PERSON_MAIN_TAB_ID = 3; //个人中心
	
	/**
	 * Set from the tag of the most recently selected tab in onTabChanged.
	 */
	private int mCurrentTabID = HOME_MAIN_TAB_ID;
	/**
	 * Tab requested by the launching intent; only values 0 through 3 select a tab in initView.
	 */
	private int mTabIndex = HOME_MAIN_TAB_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_main);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
		mTabHost.setOnTabChangedListener(this);

		// Falls back to the home tab when the intent carries no "tab_index" extra.
		mTabIndex = getIntent().getIntExtra("tab_index", MainTabActivity.HOME_MAIN_TAB_ID);

		initView();
	}

	private void initView() {
		// Only the home tab starts with its highlighted image; the other three start with their
		// normal variants, matching home as the first tab shown.
		setIndicator(R.drawable.main_tab, R.color.main_tab_select, HOME_MAIN_TAB_ID, new Intent(this, HomeMainActivity.class), R.string.main_home);
		setIndicator(R.drawable.classify_tab2, R.color.main_tab_normal, CLASSIFY_MAIN_TAB_ID, new Intent(this, MuljobManagerActivity.class), R.string.main_classify);
		setIndicator(R.drawable.chatcat_tab2, R.color.main_tab_normal, CHAT_MAIN_TAB_ID, new Intent(this, ChatActivity.class), R.string.main_chat);
		setIndicator(R.drawable.person_tab2, R.color.main_tab_normal, PERSON_MAIN_TAB_ID, new Intent(this, UserActivity.class), R.string.main_user);

		// An index outside 0 to 3 matches no case, so the first tab, which TabHost selects when it
		// is added, stays selected.
		switch (mTabIndex) {
		case HOME_MAIN_TAB_ID:
			mTabHost.setCurrentTab(HOME_MAIN_TAB_ID);
			break;
		case CLASSIFY_MAIN_TAB_ID:
			mTabHost.setCurrentTab(CLASSIFY_MAIN_TAB_ID);
			break;
		case CHAT_MAIN_TAB_ID:
			mTabHost.setCurrentTab(CHAT_MAIN_TAB_ID);
			break;
		case PERSON_MAIN_TAB_ID:
			mTabHost.setCurrentTab(PERSON_MAIN_TAB_ID);
			break;
		}
	}

	/**
	 * Builds one tab by inflating tab_bottom_menu, setting its icon and title, registering the tab
	 * with the intent as its content and recording its views in list. The tag is the ID as a
	 * decimal string, which onTabChanged parses back into an int.
	 */
	private void setIndicator(int imgResId, int colorResId, int tabID, Intent intent, int stringId) {
		View tabView = LayoutInflater.from(mTabHost.getContext()).inflate(R.layout.tab_bottom_menu, null);
		MenuBottomHolder holder = new MenuBottomHolder();
		RelativeLayout rlMenuTitle = (RelativeLayout) tabView.findViewById(R.id.rlMenuTitle);
		TextView tvMenuTitle = (TextView) tabView.findViewById(R.id.tvMenuTitle);
		ImageView imgMenuTitle = (ImageView) tabView.findViewById(R.id.imgMenuTitle);
		imgMenuTitle.setImageResource(imgResId);
		tvMenuTitle.setText(stringId);
		// Only the home title gets the selected color here; the other titles keep the layout's
		// color until onTabChanged restyles them.
		if (tabID == HOME_MAIN_TAB_ID) {
			tvMenuTitle.setTextColor(getResources().getColor(R.color.main_tab_select));
		}

		holder.mMenuTitleTextView = tvMenuTitle;
		holder.mMenuTitleImageView = imgMenuTitle;
		holder.mMenuTitleRelativeLayout = rlMenuTitle;
		// The display metrics are read only to log the screen density.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("", "density:" + dm.density);
		String tag = String.valueOf(tabID);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag).setIndicator(tabView).setContent(intent);
		mTabHost.addTab(tabSpec);
		// The holder is appended after addTab, so a listener call made while this tab is being
		// added does not find it in list yet.
		list.add(holder);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tags come from setIndicator as decimal IDs, e.g. "2" for the chat tab, which parses to
		// CHAT_MAIN_TAB_ID.
		this.mCurrentTabID = Integer.valueOf(tabId);
		// Visits every indicator in the widget; the one at the selected position gets its
		// highlighted drawable and select color, and all the others get their normal ones.
		for (int i = 0; i < mTabWidget.getChildCount(); i++) {
			if (i == this.mCurrentTabID) {
				Log.i("", "" + mTabWidget.getChildAt(i));
				// TabHost can select and report the first tab while it is still being added,
				// before any holder is in list, so this check keeps list.get from running on an
				// empty list.
				if (list.size() != 0) {
					if (i == HOME_MAIN_TAB_ID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.main_tab));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_select));
					} else if (i == CLASSIFY_MAIN_TAB_ID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.classify_tab));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_select));
					} else if (i == CHAT_MAIN_TAB_ID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.chatcat_tab));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_select));
					} else if (i == PERSON_MAIN_TAB_ID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.person_tab));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_select));
					}
				}
			} else {
				// Unselected indicators also have any background drawable removed.
				mTabWidget.getChildAt(i).setBackgroundDrawable(null);
				if (list.size() != 0) {
					if ((i == HOME_MAIN_TAB_ID) && i != this.mCurrentTabID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.main_tab2));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_normal));
					} else if ((i == CLASSIFY_MAIN_TAB_ID) && i != this.mCurrentTabID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.classify_tab2));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_normal));
					} else if ((i == CHAT_MAIN_TAB_ID) && i != this.mCurrentTabID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.chatcat_tab2));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_normal));
					} else if ((i == PERSON_MAIN_TAB_ID) && i != this.mCurrentTabID) {
						MenuBottomHolder holder = list.get(i);
						holder.mMenuTitleImageView.setImageDrawable(getResources().getDrawable(R.drawable.person_tab2));
						holder.mMenuTitleTextView.setTextColor(getResources().getColor(R.color.main_tab_normal));
					}
				}

			}
		}
	}

	/**
	 * Keeps one tab indicator's views so onTabChanged can restyle them without looking them up
	 * again.
	 */
	class MenuBottomHolder {
		public TextView mMenuTitleTextView;
		public ImageView mMenuTitleImageView;
		public RelativeLayout mMenuTitleRelativeLayout;
	}

}
