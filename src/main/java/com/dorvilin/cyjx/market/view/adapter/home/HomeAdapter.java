/*
 * Builds the home page list from a mixed List<Object>, choosing a row layout by each item's class.
 * getItemViewType maps each item to a view type, and getView creates or reuses the matching
 * BaseHolder through the view tag. For list-style items it writes left and right spacing flags
 * into the model, then binds. When the first item is the update row, every binding position is
 * shifted down by one, so content rows count from 0 after it.
 */
package com.dorvilin.cyjx.market.view.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.service.model.AdItem;
import com.dorvilin.cyjx.market.service.model.AppListSummary;
import com.dorvilin.cyjx.market.service.model.AppResultList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.BannerFourAppSummary;
import com.dorvilin.cyjx.market.service.model.BannerListAppSummary;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.AppListHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.AppUpdateViewHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.BannerHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.CompactBannerHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.FourAppsHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.FourAppsHolder2;
import com.dorvilin.cyjx.market.view.holder.homeview.GravityBannerHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.SingleAppHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.SlimBannerHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.SquareBannerHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.TallBannerHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.TwoAppsHolder;

import java.util.List;

public final class HomeAdapter extends BaseAdapter {
  public Context context;

  /**
   * Held by reference, not copied. Type lookup, spacing and binding all read it by index, so its
   * order decides each row's type and spacing.
   */
  public List<Object> items;

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // Android requires every value getItemViewType returns to lie in 0 to 11. The fixed types are
    // 0 and 7 to 11, and an AdItem's style id is passed through unchanged.
    return 12;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    BaseHolder holder = null;
    // Only new views reach this branch: the holder builds its own view and is stored as the tag. A
    // recycled convertView already carries a holder of the same type, because the list recycles
    // views only between rows of equal view type.
    if (view == null) {
      if (this.getItemViewType(position) == 0) {
        holder = new SingleAppHolder(context);
      } else if (this.getItemViewType(position) == 7) {
        holder = new TwoAppsHolder(context);
      } else if (this.getItemViewType(position) == 8) {
        holder = new FourAppsHolder2(context);
      } else if (this.getItemViewType(position) == 9) {
        holder = new FourAppsHolder(context);
      } else if (this.getItemViewType(position) == 10) {
        holder = new AppListHolder(context);
      } else if (this.getItemViewType(position) == 1) {
        holder = new TallBannerHolder(context);
      } else if (this.getItemViewType(position) == 2) {
        holder = new SlimBannerHolder(context);
      } else if (this.getItemViewType(position) == 3) {
        holder = new GravityBannerHolder(context);
      } else if (this.getItemViewType(position) == 4) {
        holder = (new SquareBannerHolder(context));
      } else if (this.getItemViewType(position) == 5) {
        holder = (new BannerHolder(context));
      } else if (this.getItemViewType(position) == 6) {
        holder = (new CompactBannerHolder(context));
      } else if (this.getItemViewType(position) == 11) {
        holder = (new AppUpdateViewHolder(context));
      }
      view = holder.getView();
      view.setTag(holder);
    } else {
      holder = (BaseHolder) view.getTag();
    }

    // Types 7 to 10 get the spacing flags written into the model item before binding, so the
    // holder sees them. The flags are recomputed on every bind from the current neighbours.
    if (this.getItemViewType(position) == 7) {
      AppListSummary item = (AppListSummary) this.getItem(position);
      item.bannerSize = this.getSpacing(position);
    } else if (this.getItemViewType(position) == 8) {
      AppResultList item = (AppResultList) this.getItem(position);
      item.counts = this.getSpacing(position);
    } else if (this.getItemViewType(position) == 9) {
      BannerFourAppSummary item = (BannerFourAppSummary) this.getItem(position);
      item.bannerSize = this.getSpacing(position);
    } else if (this.getItemViewType(position) == 10) {
      BannerListAppSummary item = (BannerListAppSummary) this.getItem(position);
      item.bannerSize = this.getSpacing(position);
    }
    try {
      int biasedPosition = position;
      // Only item 0 is checked. With the update row first, position 3 binds as 2 and the update
      // row itself binds as -1.
      if (this.getItemViewType(0) == 11) {
        // 当第一项绑定的是更新项时，此时需要将position进行修正
        biasedPosition -= 1;
      }
      holder.bind(this.getItem(position), biasedPosition);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }

  @Override
  public int getItemViewType(int position) {
    Object item = this.items.get(position);
    // Any item that matches none of the five classes falls through to type 11, which is the
    // AppUpdateViewHolder row.
    return item instanceof AppSummary ? 0
        : (item instanceof AdItem ? ((AdItem) this.items.get(position)).getStyleId()
            : (item instanceof AppListSummary ? 7
                : (item instanceof AppResultList ? 8
                    : (item instanceof BannerFourAppSummary ? 9
                        : (item instanceof BannerListAppSummary ? 10 : 11)))));
  }

  public HomeAdapter(Context context, List<Object> items) {
    this.context = context;
    this.items = items;
  }

  /**
   * Returns {left, right} flags. Left is 1 for positions 0 and 1; otherwise it is 1 only after a
   * type-0 row. Right is 1 for the last row and is 0 only before a row of type 1 to 6. Example:
   * for items AppSummary, AdItem with style 2, AppListSummary, AppSummary, position 2 gives {0,
   * 1}, because the previous type is 2 and the next type is 0.
   */
  private int[] getSpacing(int position) {
    int leftSpacing = 0;
    if (position > 1) {
      leftSpacing = (this.getItemViewType(position - 1) != 0) ? 0 : 1;
    } else {
      leftSpacing = 1;
    }
    int rightSpacing = 0;
    if (position < this.items.size() - 1) {
      int nItemStyle = this.getItemViewType(position + 1);
      rightSpacing = (nItemStyle > 0 && nItemStyle <= 6) ? 0 : 1;
    } else {
      rightSpacing = 1;
    }
    return new int[] { leftSpacing, rightSpacing };
  }
}
