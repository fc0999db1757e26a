/*
 * Lets a caller place this page's list at a given scroll offset through onPageSelected, and takes
 * the page index from the "position" argument, which onCreate reads before any rows are built.
 */
package com.dorvilin.cyjx.market.view.fragment.detail.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Builds a 100-row list and reports each scroll to scrollListener, tagged with this page's
 * position.
 */
public class SampleListFragment extends ScrollTabHolderFragment implements
		AbsListView.OnScrollListener {

	private int position;

	private ListView listView;

	private ArrayList<String> items;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must carry an int "position"; a missing key yields 0.
		position = getArguments().getInt("position");

		items = new ArrayList<String>();
		for (int i = 1; i <= 100; i++) {
			// Labels show position + 1, so position 0 reads as page 1.
			items.add(i + ". item - currnet page: " + (position + 1));
		}

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		listView = new ListView(inflater.getContext());
		listView.setAdapter(new ArrayAdapter<String>(inflater.getContext(),
				android.R.layout.simple_list_item_1, items));
		return listView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView.setOnScrollListener(this);
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// Only the view and the page index are passed on; firstVisibleItem and the counts are
		// dropped.
		if (scrollListener != null) {
			scrollListener.onScroll(view, position);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
	}

	@Override
	public void onPageSelected(final int scrollHeight) {
		// A zero height with the list already past its first row keeps the current scroll;
		// otherwise row 1 is placed scrollHeight pixels below the list's top, e.g. 200 puts row 1
		// at 200 px.
		if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
			return;
		}

		listView.setSelectionFromTop(1, scrollHeight);
	}
}
