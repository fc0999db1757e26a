package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppList;
import com.dorvilin.cyjx.market.view.adapter.HotAppsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per AppList, each shown as a GridView. The grid adapters are built once here and reused
 * whenever a page is instantiated again.
 */
public class HotAppsDialog$MyViewpagerAdapter extends PagerAdapter {
	
	private LayoutInflater inflater;
	private List<HotAppsAdapter> gridAdapters;
	private List<AppList> sourceApps;

	HotAppsDialog$MyViewpagerAdapter(HotAppsDialog dialog, Context context,
			int from) {
		inflater = LayoutInflater.from(context);
		gridAdapters = new ArrayList<HotAppsAdapter>();
		// 0 reads topApps and 1 reads bottomApps. Any other value leaves sourceApps null, and the
		// loop below throws NullPointerException.
		switch (from) {
		case 0:
			sourceApps = dialog.topApps;
			break;
		case 1:
			sourceApps = dialog.bottomApps;
			break;
		}

		for (int i = 0; i < sourceApps.size(); i++) {
			gridAdapters.add(new HotAppsAdapter(context, sourceApps.get(i),
					dialog));
		}
	}

	@Override
	public int getCount() {
		return sourceApps.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each call inflates a fresh page. That page view is also the key object, which is why
		// isViewFromObject compares the two by equals.
		LinearLayout layout = (LinearLayout) inflater.inflate(2130968799, null);
		GridView grid = (GridView) layout.findViewById(R.id.apps);
		grid.setAdapter(gridAdapters.get(position));
		container.addView(layout, 0);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	/**
	 * Nothing is saved, and restoreState ignores its input.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
