/*
 * Supplies the two pages of ShareDialogCompact's pager, each a newly inflated layout wrapping a
 * GridView. The two ShareChannelAdapter instances are created once and reused whenever their page
 * is inflated again. Each inflation attaches a new ShareItemClickListenerCompact carrying its page
 * number, which that listener combines with the tapped position. Destroyed pages are removed,
 * views match by equality with the returned layout, and no state is saved or restored.
 */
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
import com.dorvilin.cyjx.market.view.adapter.ShareChannelAdapter;

final class SharePagerAdapterCompact extends PagerAdapter {
	final ShareDialogCompact dialog;
	private LayoutInflater inflater;
	private ShareChannelAdapter firstAdapter;
	private ShareChannelAdapter secondAdapter;

	/**
	 * The byte argument is not used; construction is delegated to the private constructor.
	 */
	SharePagerAdapterCompact(ShareDialogCompact dialog, Context context, byte marker) {
		this(dialog, context);
	}

	private SharePagerAdapterCompact(ShareDialogCompact dialog, Context context) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
		firstAdapter = new ShareChannelAdapter(context, 0);
		secondAdapter = new ShareChannelAdapter(context, 1);
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final void destroyItem(ViewGroup v, int position, Object object) {
		v.removeView((View) object);
	}

	@Override
	public final Object instantiateItem(ViewGroup v, int position) {
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_share_v4_item, null);
		GridView gridView = (GridView) layout
				.findViewById(R.id.grid_share_item_layout);

		// Even positions get the first grid with page 0 and odd positions get the second grid with
		// page 1; with a count of 2 these are positions 0 and 1.
		if (position % 2 == 0) {
			gridView.setAdapter(firstAdapter);
			gridView.setOnItemClickListener(new ShareItemClickListenerCompact(dialog, 0));
		} else if (position % 2 == 1) {
			gridView.setAdapter(secondAdapter);
			gridView.setOnItemClickListener(new ShareItemClickListenerCompact(dialog, 1));
		}
		v.addView(layout);
		return layout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
