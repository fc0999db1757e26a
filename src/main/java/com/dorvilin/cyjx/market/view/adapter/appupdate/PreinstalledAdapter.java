/*
 * Feeds a two-column list of preinstalled apps, one row per AppInfo. Rows are inflated once and
 * reused through the CategoryHolder stored in the view tag. Each bind redraws the icon, name,
 * version and size, and attaches a new PreinstalledItemClickListener that holds this position and
 * app.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.view.holder.item.CategoryHolder;

import java.util.List;

public final class PreinstalledAdapter extends BaseAdapter {

  Context context;

  private List<AppInfo> apps;

  public PreinstalledAdapter(Context context,  List<AppInfo> mDisableableList
      ) {
    this.context = context;
    apps =  mDisableableList;
  }

  @Override
  public int getCount() {
    return apps.size();
  }

  private AppInfo getApp(int position) {
    return apps.get(position);
  }

  @Override
  public Object getItem(int position) {
    return getApp(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = View.inflate(context, R.layout.view_list_two_column, null);
      view.setTag(new CategoryHolder(view));
    }
    CategoryHolder holder = (CategoryHolder) view.getTag();
    AppInfo app = getApp(position);
    // The icon is loaded from the PackageManager on every bind, recycled rows included.
    holder.iconView.setImageDrawable(app.packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
    holder.titleText.setText(app.appName);
    holder.statusText.setText("版本："+app.versionName);
    holder.subtitleText.setText("大小："+app.sizeMb + "MB");
    // Only the container is clickable. A fresh listener is needed because the position and app
    // differ on each bind.
    holder.container.setOnClickListener(new PreinstalledItemClickListener(this,position, app));
    return view;
  }

}
