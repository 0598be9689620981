/*
 * Fragment base that stores the latest user-visible hint in isVisible and calls the subclass's
 * lazyLoad whenever that hint becomes true.
 */
package com.galdarix.fragment;

import android.app.Fragment;

/**
 * 第一次显示给用户时才加载数据的碎片
 */
public abstract class LazyFragment extends Fragment {
	/** 当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// This fires on every true hint, not only the first one, so a subclass that must load once
		// has to keep its own guard.
		if (isVisible) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
