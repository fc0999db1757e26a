/*
 * Serves a share grid whose icons and labels come from two fixed tables; kind picks the table, so
 * kind 0 shows four channels and kind 1 shows one.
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
 * Grid adapter for share channels, icon with label
 */
public final class ShareChannelAdapter extends BaseAdapter {

	/**
	 * Each icon pairs by index with the same entry in labels; both tables must keep matching
	 * lengths or getView throws.
	 */
	private int iconIds[][] = new int[][] {
			new int[] { R.drawable.share_option_qq, R.drawable.share_option_weixin, R.drawable.share_option_weibo, R.drawable.share_option_wxparty },
			new int[] { R.drawable.share_option_qzone } };
	private String labels[][] = new String[][] { new String[] { "QQ", "微信", "微博", "微信朋友圈" },
			new String[] { "QQ空间" } };
	/**
	 * Must be 0 or 1; any other value makes getCount throw ArrayIndexOutOfBoundsException.
	 */
	private int kind = 0;

	private Context context;

	public ShareChannelAdapter(Context context, int kind) {
		super();
		this.context = context;
		this.kind = kind;
	}

	@Override
	public int getCount() {
		return iconIds[kind].length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id, boxed as an Integer.
		return iconIds[kind][position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareChannelHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root layout params from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_share, null);
			holder = new ShareChannelHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivShareIcon);
			holder.label = (TextView) convertView.findViewById(R.id.tvShareLabel);
			convertView.setTag(holder);
		} else {
			holder = (ShareChannelHolder) convertView.getTag();
		}
		holder.icon.setImageResource(iconIds[kind][position]);
		holder.label.setText(labels[kind][position]);
		return convertView;
	}

}
