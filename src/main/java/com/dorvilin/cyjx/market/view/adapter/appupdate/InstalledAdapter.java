/*
 * Feeds a list view of uninstallable apps, one row per AppInfo, and holds the state the uninstall
 * flow shares. Each bind fills the row and attaches a fresh InstalledItemClickListener. The
 * uninstall dialog, its progress dialog and the post-animation callback all reach back through the
 * package-private context, listener and progressDialog fields.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.view.holder.item.SimpleAppHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.List;

public final class InstalledAdapter extends BaseAdapter {

	Context context;

	private List<AppInfo> apps;

	PackageRemovedListener listener;

	/**
	 * Created by UninstallDialog on the first confirm and reused for every later uninstall from
	 * this adapter.
	 */
	LoadingDialog progressDialog;

	public InstalledAdapter(
			Context context, List<AppInfo> mUninstallableList) {
		this.context = context;
		apps = mUninstallableList;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	public AppInfo getApp(int position) {
		return apps.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.item_app_update, null);
			view.setTag(new SimpleAppHolder(context, view));
		}
		SimpleAppHolder holder = (SimpleAppHolder) view.getTag();
		AppInfo app = getApp(position);
		holder.iconView.setImageDrawable(app.packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
		holder.titleText.setText(app.appName);
		holder.subtitleText.setText("版本：" + app.versionName);
		holder.priceText.setText("大小：" + app.sizeMb + "MB");
		// A new listener is needed on every bind because it captures this position and row view.
		// sizeText and container share it, and the listener tells them apart by view id.
		InstalledItemClickListener clickListener = new InstalledItemClickListener(this, view, holder, position);
		holder.sizeText.setOnClickListener(clickListener);
		holder.container.setOnClickListener(clickListener);
		return view;
	}

	public void setListener(PackageRemovedListener listener) {
		this.listener = listener;
	}

}
