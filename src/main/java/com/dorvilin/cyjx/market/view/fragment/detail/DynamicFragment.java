/*
 * Shows an app's dynamic tab: a WaveView chart of counts per date above a grid of item icons, five
 * to a row. loadDetail reads the app id from the hosting DetailActivity, sizes the row container
 * and asks DetailLoader for data. bindData builds the chart axis and the rows only on its first
 * call, guarded by dataLoaded. The same data is saved in onSaveInstanceState and restored in
 * onActivityCreated, which rebuilds the rows and chart and sets dataLoaded. Visibility changes
 * report page start and end to PageStatistics.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.DetailItem;
import com.dorvilin.cyjx.market.service.request.DetailLoader;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.ImageLoader;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.DetailActivity;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;
import com.dorvilin.cyjx.market.view.widget.WaveView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends Fragment implements
		VisibilityAware {

	LinearLayout headerLayout;
	private int appId;
	WaveView waveView;
	List<DetailItem> items;
	Map<String, Object> extraData;
	private String[] dates;
	private int[] counts;
	/**
	 * Seven axis ticks. Index 0 stays 0, and index k is k times the rounded step.
	 */
	private int[] yValues;
	/**
	 * Set once the rows are built, by bindData or by a restore, so later bindData calls only
	 * replace items.
	 */
	private boolean dataLoaded = false;
	boolean pendingResume = false;
	/**
	 * Unit the tick values are expressed in. 1 means raw counts.
	 */
	private int scale = 1;
	LinearLayout rowContainer;
	ScrollView scrollView;

	Handler handler = new Handler(new DynamicHandlerCallback(this));

	@Override
	public void onResume() {
		pendingResume = false;
        super.onResume();
    }

	final void loadDetail() {
		appId = ((DetailActivity) getActivity()).appId;
		// Leaves room below the chart: the screen size for the false flag, minus the chart height
		// (3/5 of the width, as in updateChart), minus 200dp.
		int dynamicMinHeight = FileUtils.getScreenSize(getActivity(), false) - 3 * FileUtils.getScreenSize(getActivity(), true) / 5 - FileUtils.dip2px(getActivity(), 200.0F);
		rowContainer.setMinimumHeight(dynamicMinHeight);
		DetailLoader detailLoader = new DetailLoader();
		detailLoader.loadDynamic(appId, new DynamicDataCallback(this, (byte) 0));
	}

	public final void bindData(List<DetailItem> list, String[] dateValues, int[] countValues) {
		// items is replaced on every call, even when nothing is redrawn.
		items = list;
		if (!dataLoaded) {
			dataLoaded = true;
			scale = 1;
			int max = -1;
			// With no counts, max stays -1: the chart is skipped but the rows are still added.
			if (countValues.length > 0) {
				max = countValues[0];
				for (int value : countValues) {
					if (value > max) {
						max = value;
					}
				}
			}
			if (max >= 0) {
				// Round the largest count up and pick a unit for the chart's y axis
				int tempMax = (((max / 6 + 1) / 5) + 1) * 5;
				if (tempMax / 1000000 > 0) {
					tempMax = tempMax / 100000;
					scale = 100000;
				} else if (tempMax / 100000 > 0) {
					tempMax = tempMax / 10000;
					scale = 10000;
				} else if (tempMax / 10000 > 0) {
					tempMax = tempMax / 10000;
					scale = 10000;
				} else if (tempMax / 1000 > 0) {
					tempMax = tempMax / 1000;
					scale = 1000;
				} else if (tempMax / 100 > 0) {
					tempMax = tempMax / 100;
					scale = 100;
				} else if (tempMax / 10 > 0) {
					tempMax = tempMax / 10;
					scale = 10;
				}
				// In the example the step becomes 3, so with scale 10 the ticks run from 0 to 18,
				// meaning 0 to 180. A max of 0 gives step 6 with scale 1.
				tempMax += 1;
				dates = dateValues;
				counts = countValues;
				yValues = new int[7];
				yValues[1] = tempMax;
				yValues[2] = tempMax * 2;
				yValues[3] = tempMax * 3;
				yValues[4] = tempMax * 4;
				yValues[5] = tempMax * 5;
				yValues[6] = tempMax * 6;
				updateChart();
			}
			addItemRows(list);
		}
	}

	private void updateChart() {
		int width = FileUtils.getScreenSize(getActivity(), true);
		waveView.setData(dates, yValues, counts, scale);
		// The chart is the screen width wide and 3/5 of the width tall, which is the height
		// loadDetail subtracts.
		waveView.setSize(width, width * 3 / 5);
		waveView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 3 / 5));
	}

	private void addItemRows(List<DetailItem> list) {
		// Each icon is a square one fifth of the width, less 20dp.
		int width = FileUtils.getScreenSize(getActivity(), true) / 5 - FileUtils.dip2px(getActivity(), 20.0F);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
		// The row count is size/5 + 1. For example, 7 items give 2 rows, with cells 5 and 6 filled
		// in the second. 10 items give 3 rows, and the last one has no filled cells.
		for (int i = 0; i < (list.size() / 5 + 1); i++) {
		    View rowView = LayoutInflater.from(getActivity()).inflate(
					R.layout.detail_dynamic_item_grid, null);
		    for (int j = 0; j < 5; j++) {
		        // Cell j of the row maps to one of five fixed layout ids.
		        LinearLayout itemLayout = (LinearLayout) rowView.findViewById(
		                0 == j ? R.id.ll_dynamic_one : (
		                1 == j ? R.id.ll_dynamic_two : (
		                2 == j ? R.id.ll_dynamic_three : (
		                3 == j ? R.id.ll_dynamic_four : R.id.ll_dynamic_five))));
			    // The item index is i*5 + j. Cells past the end of the list are left as inflated.
			    if (list.size() > j + i * 5) {
			    	DynamicItemHolder holder = new DynamicItemHolder(this, (byte) 0);
			    	holder.icon = (CircleImageView) itemLayout.findViewById(R.id.item_icon);
			    	holder.name = (TextView) itemLayout.findViewById(R.id.item_text);
			    	holder.icon.setLayoutParams(lp);
			    	if (TextUtils.isEmpty(list.get(i * 5 + j).getColor())) {
			    		// Without a color string, the circle gets a random int from 0 to 5.
			    		holder.icon.setCircleColor((int) (Math.random() * 6));
					} else {
						// Color.parseColor throws on a string it cannot parse.
						holder.icon.setCircleColor(Color.parseColor(list.get(i * 5 + j).getColor()));
					}
			    	if (TextUtils.isEmpty(list.get(i * 5 + j).getIconUrl())) {
			    		holder.icon.setImageResource(R.drawable.bg_default_icon);
					} else {
						ImageLoader.getInstance().displayImage(list.get(i * 5 + j).getIconUrl(), holder.icon);
					}
			    	// This local shadows the appId field. An id of 0 leaves the cell without a
			    	// click listener.
			    	int appId = list.get(i * 5 + j).getAppId();
			    	if (appId != 0) {
			    		itemLayout.setOnClickListener(new DynamicItemClickListener(this, appId));
					}
			    	holder.name.setText(list.get(i * 5 + j).getName());
				}
			}
			rowContainer.addView(rowView);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The cast requires the list instance to be Serializable. These keys must match the ones
		// read in onActivityCreated.
		outState.putSerializable("list", (Serializable) items);
		outState.putIntArray("counts", counts);
		outState.putIntArray("y", yValues);
		outState.putInt("scale", scale);
		outState.putStringArray("date", dates);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			items = (List<DetailItem>) savedInstanceState.getSerializable("list");
			dates = savedInstanceState.getStringArray("date");
			counts = savedInstanceState.getIntArray("counts");
			yValues = savedInstanceState.getIntArray("y");
			scale = savedInstanceState.getInt("scale", 1);
			// Rows are rebuilt from the saved items, and dataLoaded is set so a later bindData
			// does not add them again.
			if (items != null) {
				addItemRows(items);
				dataLoaded = true;
			}
			// The chart needs all three arrays. If any one is missing, for example when the counts
			// were empty, the chart is skipped.
			if (yValues != null && dates != null && counts != null) {
				updateChart();
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A visibility hint can arrive before the fragment is attached, which is why onVisible and
		// onInvisible check getActivity.
		if (isVisibleToUser) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	@Override
	public final void onVisible() {
		if (getActivity() != null) {
			// Starts page timing under the detail_dynamic_page string. onInvisible ends it under
			// the same name.
			PageStatistics.onPageStart(getActivity().getResources().getString(R.string.detail_dynamic_page));
		}
	}

	@Override
	public final void onInvisible() {
		if (getActivity() != null) {
			PageStatistics.onPageEnd(getActivity().getResources().getString(R.string.detail_dynamic_page));
		}
	}
}
