/*
 * Supplies the two pages of ShareDialog's pager, each a freshly inflated layout holding a
 * GridView. Both grid adapters are built once in the constructor and shared by every inflation of
 * their page. Each inflation gets a new ShareItemClickListener told its page number. Pages are
 * removed on destroy and matched to views by equality with the returned layout, and nothing is
 * saved across state restores.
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
import com.dorvilin.cyjx.market.view.adapter.ShareGridAdapter;

final class SharePagerAdapter extends PagerAdapter {
	final ShareDialog dialog;
	private LayoutInflater inflater;
	private ShareGridAdapter firstAdapter;
	private ShareGridAdapter secondAdapter;

	/**
	 * The byte argument is ignored; construction goes to the private constructor.
	 */
	SharePagerAdapter(ShareDialog dialog, Context context, byte marker) {
		this(dialog, context);
	}

	private SharePagerAdapter(ShareDialog dialog ,Context context) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
		firstAdapter = new ShareGridAdapter(context, 0);
		secondAdapter = new ShareGridAdapter(context, 1);
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final void destroyItem(ViewGroup v, int position, Object o) {
		v.removeView((View) o);
	}

	@Override
	public final Object instantiateItem(ViewGroup v, int position) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_share_v4_item, null);
		GridView gridView = (GridView) layout.findViewById(R.id.grid_share_item_layout);

		// position % 2 picks the grid: even positions get page 0 and odd positions get page 1,
		// which with two pages means positions 0 and 1.
		if (position % 2 == 0) {
			gridView.setAdapter(firstAdapter);
			gridView.setOnItemClickListener(new ShareItemClickListener(dialog,0));
		} else if (position % 2 == 1) {
			gridView.setAdapter(secondAdapter);
			gridView.setOnItemClickListener(new ShareItemClickListener(dialog,1));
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
