/*
 * Shows up to four app slots from the "applist" argument, each with an icon, a title and a
 * StarAppClickListener, and sets which slots are visible from the list size.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;

public class StarAppFragment extends HYBaseFragment {

	private View rootView;

	private ImageView[] icons = new ImageView[4];
	private TextView[] titles = new TextView[4];
	private LinearLayout[] layouts = new LinearLayout[4];
	private UMImageLoader imageLoader = UMImageLoader.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_star_app, container, false);
		layouts[0] = (LinearLayout) rootView.findViewById(R.id.star_app_layout1);
		layouts[1] = (LinearLayout) rootView.findViewById(R.id.star_app_layout2);
		layouts[2] = (LinearLayout) rootView.findViewById(R.id.star_app_layout3);
		layouts[3] = (LinearLayout) rootView.findViewById(R.id.star_app_layout4);
		icons[0] = (ImageView) rootView.findViewById(R.id.star_detail_app_icon1);
		icons[1] = (ImageView) rootView.findViewById(R.id.star_detail_app_icon2);
		icons[2] = (ImageView) rootView.findViewById(R.id.star_detail_app_icon3);
		icons[3] = (ImageView) rootView.findViewById(R.id.star_detail_app_icon4);
		titles[0] = (TextView) rootView.findViewById(R.id.star_detail_app_title1);
		titles[1] = (TextView) rootView.findViewById(R.id.star_detail_app_title2);
		titles[2] = (TextView) rootView.findViewById(R.id.star_detail_app_title3);
		titles[3] = (TextView) rootView.findViewById(R.id.star_detail_app_title4);

		// The "applist" argument must be present, because data is dereferenced below without a
		// check.
		ArrayList<AppSummary> data = (ArrayList<AppSummary>) getArguments().getSerializable("applist");
		// only as many apps as there are slots can be shown
		for (int i = 0; i < data.size() && i < layouts.length; i++) {
            AppSummary app = data.get(i);
            imageLoader.display(app.thumb, icons[i]);
            titles[i].setText(app.title);
            layouts[i].setOnClickListener(new StarAppClickListener(this, app));
		}

		// Every slot starts INVISIBLE, which also covers an empty list while keeping the row's
		// layout space.
		for (LinearLayout layout : layouts) {
			layout.setVisibility(View.INVISIBLE);
		}
		// The cases have no break, so a size of n shows slots n-1 down to 0; for example, 3 makes
		// slots 2, 1 and 0 visible. Sizes above 4 show all four slots, and the default branch's
		// hiding for sizes of 0 or less repeats what was already done.
		switch (data.size()) {
			case 4:
				layouts[3].setVisibility(View.VISIBLE);
			case 3:
				layouts[2].setVisibility(View.VISIBLE);
			case 2:
				layouts[1].setVisibility(View.VISIBLE);
			case 1:
				layouts[0].setVisibility(View.VISIBLE);
				break;
			default:
				if (data.size() <= 0) {
					for (LinearLayout layout : layouts) {
						layout.setVisibility(View.INVISIBLE);
					}
				}
				if (data.size() > 4) {
					for (LinearLayout layout : layouts) {
						layout.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
		return rootView;
	}
}
