/*
 * Vertical LinearLayout that creates one child view per adapter item instead of recycling rows, so
 * it can sit inside a ScrollView. setAdapter moves the data observer to the new adapter and
 * rebuilds. The observer rebuilds on every change or invalidation. setupChildren discards all
 * children and asks the adapter for fresh views, putting mDividerThickness of space between rows.
 * Entries given in XML become an ArrayAdapter.
 */
package com.galdarix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.linearlistview.sample.R;

/**
 * 竖直排列适配器各行的LinearLayout，可放在ScrollView里，数据变化时重建
 */
public class LinearListView extends LinearLayout {
	private ListAdapter mAdapter;
	/**
	 * Gap in pixels placed above every row except the first; it is 0 when the attribute is not
	 * set.
	 */
	private int mDividerThickness;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setupChildren();
		}

		@Override
		public void onInvalidated() {
			setupChildren();
		}
	};

	public LinearListView(Context context) {
		this(context, null);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearListView);
		mDividerThickness = a.getDimensionPixelSize(R.styleable.LinearListView_dividerThickness, 0);
		CharSequence[] entries = a.getTextArray(R.styleable.LinearListView_android_entries);
		// The TypedArray is recycled right after the last read, because the styled attributes must
		// not be used after recycling.
		a.recycle();
		if (entries != null) {
			setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, entries));
		}
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its later changes from rebuilding this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		setupChildren();
	}

	private void setupChildren() {
		// Every rebuild starts from an empty layout, so cost grows with the item count on each
		// data change.
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// convertView is always null, so every row is newly inflated.
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// For example, three items with a thickness of 4 px get top margins of 0, 4 and 4.
			if (i > 0) {
				params.topMargin = mDividerThickness;
			}
			addView(child, params);
		}
	}
}
