/*
 * Shows a description from the "brief" argument in an ObservableScrollView. As the view scrolls,
 * onScroll slides the title up and fades an overlay, both clamped at minTranslation. Touches are
 * handled by StarDescTouchListener.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;
import com.dorvilin.cyjx.market.view.widget.star.ObservableScrollView;
import com.dorvilin.cyjx.market.view.widget.star.ScrollListener;

public class StarDescFragment extends HYBaseFragment implements ScrollListener {

	private View rootView;
	public TextView briefText;
	public TextView titleText;
	public ObservableScrollView scrollView;
	public View fadeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_star_desc, container, false);
		titleText = (TextView) rootView.findViewById(R.id.star_detail_desc_label);
		briefText = (TextView) rootView.findViewById(R.id.star_detail_desc_title);
		scrollView = (ObservableScrollView) rootView.findViewById(R.id.detail_desc_scroll);
		fadeView = rootView.findViewById(R.id.fade);
		scrollView.setScrollListener(this);

		// The header is 438 dp, and the title may move up until 110 dp of it remains.
		headerHeight = AndroidUtil.dpToPx(getActivity(), 438);
		minTranslation = -headerHeight + AndroidUtil.dpToPx(getActivity(), 110);
		Bundle data = this.getArguments();
		briefText.setText(data.getString("brief"));
		scrollView.setOnTouchListener(new StarDescTouchListener(this));
		return rootView;
	}

	@Override
	public final void onScroll(int scrollY) {
		titleText.setTranslationY(Math.max(-scrollY,minTranslation));
		// Alpha is the share of the allowed travel already used: 0 at the top and 1 once the title
		// is clamped. Example: with minTranslation -600 and scrollY 150, alpha is -150 / -600 =
		// 0.25.
		float alpha = (float)Math.max(-scrollY,minTranslation)/minTranslation;
		fadeView.setAlpha(alpha);
	}

	private int headerHeight;
	private int minTranslation;

	float downY;
	float downX;

}
