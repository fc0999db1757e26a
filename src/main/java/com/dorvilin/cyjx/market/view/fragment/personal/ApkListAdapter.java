/*
 * Binds a list of AppInfo entries to rows built from item_apk_info. Each row shows the app's icon,
 * name, version and size. Tapping the row's install button launches that app by package name
 * through ApkOpenClickListener. Rows are recycled through an ApkViewHolder stored in the row's
 * tag, so the view lookups happen once per inflated row.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;

import java.util.List;

final class ApkListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AppInfo> items;
    /**
     * Supplies the activity whose resources and PackageManager getView uses, so rows can only be
     * bound while the fragment is attached.
     */
    final ApkListFragment fragment;

    public ApkListAdapter(ApkListFragment fragment, Context context, List<AppInfo> items) {
	super();
	this.fragment = fragment;
	this.inflater = LayoutInflater.from(context);
	this.items = items;
    }

    @Override
    public final int getCount() {
	return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
	return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
	// The position doubles as the id, so ids are only stable while the list is not reordered.
	return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	ApkViewHolder holder;
	Context context = this.fragment.getActivity();
	if (convertView == null) {
	    // A new row is inflated without a parent. Its child views are looked up once and cached in
	    // a holder kept in the tag, which the else branch reads back for recycled rows.
	    convertView = this.inflater.inflate(R.layout.item_apk_info, null);
	    convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_item));
	    holder = new ApkViewHolder(this);
	    holder.nameText = (TextView) convertView.findViewById(R.id.text_item_name);
	    holder.icon = (ImageView) convertView.findViewById(R.id.image_item_icon);
	    holder.versionText = (TextView) convertView.findViewById(R.id.text_item_version);
	    holder.sizeText = (TextView) convertView.findViewById(R.id.text_item_size);
	    holder.installButton = (TextView) convertView.findViewById(R.id.button_item_install);
	    convertView.setTag(holder);
	} else {
	    holder = (ApkViewHolder) convertView.getTag();
	}
	AppInfo item = this.items.get(position);
	String packageName = item.packageName;
	// If loadIcon runs out of memory the row still binds; the icon view is cleared so a recycled
	// row shows no icon.
	try {
	    holder.icon.setImageDrawable(item.packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
	} catch (OutOfMemoryError e) {
	    e.printStackTrace();
	    holder.icon.setImageDrawable(null);
	}
	holder.nameText.setText(item.appName);
	holder.versionText.setText("版本：" + item.versionName);
	holder.sizeText.setText("大小：" + item.sizeMb + "MB");
	// A fresh listener is set on every bind, so a recycled row launches the package of the item it
	// now shows rather than the one it showed before.
	holder.installButton.setOnClickListener(new ApkOpenClickListener(this, context, packageName));
	return convertView;
    }
}
