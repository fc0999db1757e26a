/*
 * Serves a share grid like ShareChannelAdapter, but with labels read from two string-array
 * resources in the constructor; kind 0 selects four options and kind 1 two.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

/**
 * Grid adapter for share options, icon with label
 */
public final class ShareGridAdapter extends BaseAdapter {

	private int iconIds[][] = new int[][] {
			new int[] {R.drawable.share_option_talk, R.drawable.share_option_qq, R.drawable.share_option_weixin, R.drawable.share_option_weibo},
			new int[] {R.drawable.share_option_wxparty, R.drawable.share_option_qzone} };
	/**
	 * Filled in the constructor; each resource array needs at least as many entries as the
	 * matching icon row, or getView throws.
	 */
	private String labels[][] = new String[2][];
	/**
	 * Must be 0 or 1 to index both tables.
	 */
	private int kind = 0;

	private Context context;

	public ShareGridAdapter(Context context, int kind) {
		super();
		labels[0] = context.getResources().getStringArray(R.array.share_options_1);
		labels[1] = context.getResources().getStringArray(R.array.share_options_2);
		// Overwrites the first kind-0 label with the product_type_game string, replacing whatever
		// the resource array held at index 0.
		labels[0][0] = context.getString(R.string.product_type_game);
		this.context = context;
		this.kind = kind;
	}

	@Override
	public int getCount() {
		return iconIds[kind].length;
	}

	@Override
	public Object getItem(int position) {
		return iconIds[kind][position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareGridHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, as in ShareChannelAdapter, so the cell root's XML
			// layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_share, null);
			holder = new ShareGridHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivShareIcon);
			holder.label = (TextView) convertView.findViewById(R.id.tvShareLabel);
			convertView.setTag(holder);
		} else {
			holder = (ShareGridHolder) convertView.getTag();
		}
		holder.icon.setImageResource(iconIds[kind][position]);
		holder.label.setText(labels[kind][position]);
		return convertView;
	}
}
