/*
 * Binds AppSummary items into essentials-list rows, reusing row views through a
 * NecessaryInstallViewHolder stored as the view tag. Each row shows icon and title, then one of
 * three states: selected, selectable, or downloading or installed with a text label. Selection
 * lives in the activity's selectedApps, which SelectToggleListener changes; the icon opens the
 * detail screen through AppDetailClickListener.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

import java.util.List;

final class NecessaryInstallAdapter extends BaseAdapter
{
  /**
   * May be null; getCount then reports 0 rows.
   */
  private List<AppSummary> items;
  final NecessaryInstallActivity activity;

  public NecessaryInstallAdapter(NecessaryInstallActivity a, List apps)
  {
    activity = a;

    items = apps;
  }

  @Override
  public final int getCount()
  {
    return items == null ? 0 : items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Row ids are positions, so an id follows the slot, not the app, when the data changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    NecessaryInstallViewHolder holder;
    AppSummary app = (AppSummary) getItem(position);
    if (convertView == null) {
      convertView = View.inflate(activity, R.layout.item_necessary_install, null);
      holder = new NecessaryInstallViewHolder(activity);
      holder.icon = ((ResizableImageView) convertView.findViewById(R.id.sticky_title_icon));
      holder.badge = ((ImageView) convertView.findViewById(R.id.sticky_title_checked));
      holder.title = ((TextView) convertView.findViewById(R.id.sticky_tv_title));
      holder.subtitle = ((TextView) convertView.findViewById(R.id.install_tv));
      // The tag lets recycled rows reuse the looked-up child views instead of calling findViewById
      // again.
      convertView.setTag(holder);

    }else {
      holder = (NecessaryInstallViewHolder) convertView.getTag();
    }
    UMImageLoader.getInstance().displayImage(app.thumb, holder.icon);
    holder.title.setText(app.title);
    String identifier = app.identifier;

    // Ends true only when the app has no download task and is neither installing nor installed.
    boolean isNotDownload = true;

    if (APPDownloadService.getDownloadingTask(identifier) == null) {
      if (AppsUtil.isInstallingOrInstalled(identifier) == false) {
        isNotDownload = true;
      }else {
        isNotDownload = false;
      }
    }else {
      isNotDownload = false;
    }

    ImageView imageView = holder.badge;

    if (isNotDownload) {
      // The toggle listener is attached only to apps that can still be downloaded.
      holder.badge.setOnClickListener(new SelectToggleListener(this, app, imageView));
    }

    // Selection wins over download state: a selected app shows the selected badge even while
    // downloading or installed.
    if (activity.selectedApps.contains(app)) {
      holder.badge.setImageResource(R.drawable.global_circle_selected);
      holder.badge.setVisibility(View.VISIBLE);

      holder.badge.setEnabled(true);
      holder.subtitle.setVisibility(View.GONE);
    }else if (isNotDownload) {
      holder.badge.setImageResource(R.drawable.global_circle_normal);
      holder.badge.setVisibility(View.VISIBLE);
      holder.badge.setEnabled(true);
      holder.subtitle.setVisibility(View.GONE);
    }else {
      // Downloading or installed apps hide and disable the badge and show the installed text
      // instead.
      holder.badge.setVisibility(View.GONE);
      holder.badge.setEnabled(false);
      holder.subtitle.setVisibility(View.VISIBLE);
      holder.subtitle.setText(activity.getResources().getString(R.string.necessary_installed));
      holder.subtitle.setTextColor(activity.getResources().getColor(R.color.necessary_installed_text));
    }

    holder.icon.setOnClickListener(new AppDetailClickListener(this, app));

    return convertView;
  }
}
