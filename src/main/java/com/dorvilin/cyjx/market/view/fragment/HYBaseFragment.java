/*
 * Base fragment that stops the optional loadingLayout's animation on detach, before the superclass
 * detach runs.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.support.v4.app.Fragment;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

public class HYBaseFragment extends Fragment{
	
	public LoadingLayoutUtil loadingLayout;

	@Override
	public void onDetach() {
		if (loadingLayout != null) {
			loadingLayout.stopLoadingAnimation();
		}
		super.onDetach();
	}
}
