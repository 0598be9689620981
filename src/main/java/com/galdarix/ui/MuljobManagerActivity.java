/*
 * Three-tab screen in which each tab label selects one of three LazyFragments sharing the
 * fl_content container. showTab runs a single transaction that adds any fragment not yet added,
 * shows the chosen one and hides the rest. It then sets each fragment's visibility hint, so only
 * the chosen one lazy-loads, and recolours the labels to match.
 */
package com.galdarix.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.fragment.HringFragment;
import com.galdarix.fragment.LazyFragment;
import com.galdarix.fragment.UnderShelfFragment;
import com.galdarix.fragment.VerifyingFragment;

/**
 * 职位管理标签页：招聘中、待审核、已下架
 */
public class MuljobManagerActivity extends AgainOutActivity implements View.OnClickListener {
	/**
	 * These are parallel arrays: label i selects mFragments[i], so the two orders must stay
	 * aligned.
	 */
	private TextView[] mTabTextViews;
	private LazyFragment[] mFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_muljob_manager);
		// 职位状态：1 招聘中，0 待审核，-1 已下架
		mFragments = new LazyFragment[] { HringFragment.newInstance(1),
				VerifyingFragment.newInstance(0), UnderShelfFragment.newInstance(-1) };
		mTabTextViews = new TextView[] { (TextView) findViewById(R.id.tv_hiring),
				(TextView) findViewById(R.id.tv_verifying), (TextView) findViewById(R.id.tv_under_shelf) };
		for (TextView textView : mTabTextViews) {
			textView.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabTextViews.length; i++) {
			// Labels are matched by identity, so a click from any other view does nothing.
			if (v == mTabTextViews[i]) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			// Each fragment is added only once; adding an already added fragment again would make
			// the fragment manager throw.
			if (!mFragments[i].isAdded()) {
				transaction.add(R.id.fl_content, mFragments[i]);
			}
			if (i == index) {
				transaction.show(mFragments[i]);
			} else {
				transaction.hide(mFragments[i]);
			}
			// The visibility hint triggers lazyLoad on the chosen fragment at every switch,
			// including a click on the current tab. For example, showTab(2) sets hints false,
			// false, true and highlights only the third label.
			mFragments[i].setUserVisibleHint(i == index);
			mTabTextViews[i].setTextColor(getResources().getColor(
					i == index ? R.color.main_tab_select : R.color.main_tab_normal));
		}
		// One commit applies all adds, shows and hides together.
		transaction.commit();
	}
}
