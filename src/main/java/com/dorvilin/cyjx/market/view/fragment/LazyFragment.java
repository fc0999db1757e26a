/*
 * Turns the fragment's user-visible hint into onVisible or onInvisible calls for subclasses, and
 * records the current state in isUserVisible.
 */
package com.dorvilin.cyjx.market.view.fragment;

public abstract class LazyFragment extends HYBaseFragment {
	protected boolean isUserVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isUserVisible = true;
			onVisible();
		} else {
			isUserVisible = false;
			onInvisible();
		}
	}

	protected abstract void onVisible();

	protected abstract void onInvisible();

}
