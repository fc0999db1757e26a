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
  private List<AppSummary> items;
  final NecessaryInstallActivity activity;

  public NecessaryInstallAdapter(NecessaryInstallActivity a, List paramList)
  {
    activity = a;

    items = paramList;
  }

  @Override
  public final int getCount()
  {
    return items == null ? 0 : items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    NecessaryInstallViewHolder localViewHolder;
    AppSummary localAppSummary = (AppSummary) getItem(paramInt);
    if (paramView == null) {
      paramView = View.inflate(activity, R.layout.item_necessary_install, null);
      localViewHolder = new NecessaryInstallViewHolder(activity);
      localViewHolder.icon = ((ResizableImageView) paramView.findViewById(R.id.sticky_title_icon));
      localViewHolder.badge = ((ImageView) paramView.findViewById(R.id.sticky_title_checked));
      localViewHolder.title = ((TextView) paramView.findViewById(R.id.sticky_tv_title));
      localViewHolder.subtitle = ((TextView) paramView.findViewById(R.id.install_tv));
      paramView.setTag(localViewHolder);

    }else {
      localViewHolder = (NecessaryInstallViewHolder) paramView.getTag();
    }
    UMImageLoader.getInstance().displayImage(localAppSummary.thumb, localViewHolder.icon);
    TextView localTextView = localViewHolder.title;
    localTextView.setText(localAppSummary.title);
    String identifier = localAppSummary.identifier;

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

    ImageView imageView = localViewHolder.badge;

    if (isNotDownload) {
      localViewHolder.badge.setOnClickListener(new SelectToggleListener(this, localAppSummary, imageView));
    }

    if (activity.selectedApps.contains(localAppSummary)) {
      localViewHolder.badge.setImageResource(R.drawable.global_circle_selected);
      localViewHolder.badge.setVisibility(View.VISIBLE);

      localViewHolder.badge.setEnabled(true);
      localViewHolder.subtitle.setVisibility(View.GONE);
    }else if (isNotDownload) {
      localViewHolder.badge.setImageResource(R.drawable.global_circle_normal);
      localViewHolder.badge.setVisibility(View.VISIBLE);
      localViewHolder.badge.setEnabled(true);
      localViewHolder.subtitle.setVisibility(View.GONE);
    }else {
      localViewHolder.badge.setVisibility(View.GONE);
      localViewHolder.badge.setEnabled(false);
      localViewHolder.subtitle.setVisibility(View.VISIBLE);
      localViewHolder.subtitle.setText(activity.getResources().getString(R.string.necessary_installed));
      localViewHolder.subtitle.setTextColor(activity.getResources().getColor(R.color.necessary_installed_text));
    }

    localViewHolder.icon.setOnClickListener(new AppDetailClickListener(this, localAppSummary));

    return paramView;
  }
}
