/*
 * Backs a ranked app list. Each row is bound through a RankingViewHolder, its title gets a colored
 * 1-based rank prefix, and a click opens the app detail screen through RankingItemClickListener.
 * The adapter owns a RankingScrollListener that sets the scrolling flag and pauses download
 * progress updates during flings. Off Wi-Fi that listener is wrapped in the image loader's
 * PauseOnScrollListener. The context, image loader and fromPage tag are shared with the holder and
 * listeners through package fields.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

public final class RankingAdapter extends BaseAdapter {
    private String rankLabel;

    LayoutInflater inflater;

    private List<AppSummary> items;

    /**
     * Written by RankingScrollListener: true only while the list is flinging.
     */
    boolean scrolling;

    UMImageLoader imageLoader;

    int defaultImage;

    DisplayImageOptions displayOptions;

    private ListView listView;

    Context context;

    /**
     * Page tag passed to each bind, used in click report names and sent to the detail screen.
     * setFromPage affects only rows bound or clicked afterwards.
     */
    String fromPage;

    private android.widget.AbsListView.OnScrollListener scrollListener;

    public final void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public RankingAdapter(Context context, List<AppSummary> items, ListView view,
                          String fromPage) {
        scrolling = false;
        imageLoader = UMImageLoader.getInstance();
        scrollListener = new RankingScrollListener(this);
        defaultImage = R.drawable.ic_default_square;
        // Loading, empty-address and failed images all show the same square placeholder. Results
        // are cached in memory and on disk, RGB_565 uses two bytes per pixel, and IN_SAMPLE_INT
        // downsamples by an integer factor.
        displayOptions = (
                (((((new DisplayImageOptions.Builder()).showImageOnLoading(defaultImage))
                        .showImageForEmptyUri(defaultImage))
                        .showImageOnFail(defaultImage))
                        .cacheInMemory(true))
                        .cacheOnDisk(true))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        listView = view;
        this.fromPage = fromPage;
        // On Wi-Fi the scroll listener is set directly; otherwise it is passed to PauseOnScrollListener together with
        // the image loader, and that object becomes the list's listener.
        if (view != null) {
            if (AndroidUtil.isWifiConnected(context)) {
                listView.setOnScrollListener(scrollListener);
            } else {
                // The arguments false and true mean image loading continues while the finger drags
                // but pauses during a fling. Every event is still forwarded to scrollListener.
                listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true, scrollListener));
            }
        }
        rankLabel = context.getResources().getString(R.string.rank_label);
    }

    public final int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }


    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View itemView, ViewGroup parent) {

        AppSummary item = items.get(position);
        RankingViewHolder holder;
        if (itemView == null) {
            // The row is inflated against the parent without attaching it, so the list's layout
            // params apply. Recycled rows reuse the holder kept in the tag.
            itemView = inflater.inflate(R.layout.app_rank_list_item, parent, false);
            holder = new RankingViewHolder(this, itemView);
            itemView.setTag(holder);
        } else {
            holder = (RankingViewHolder) itemView.getTag();
        }
        holder.bind(item, fromPage, imageLoader,position);
        // The rank is 1-based. Position 0 gives "1. ", so the prefix span covers three characters;
        // position 9 gives "10. ", which covers four.
        String rank = (position + 1) + ". ";
        String title = item.title;
        SpannableString spannable = new SpannableString(rank + title);
        // Positions 0, 1 and 2 each get their own prefix color, and every later rank shares one
        // color.
        switch (position) {
            case 0:
                spannable.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#f5451d")),
                        0,
                        rank.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                break;
            case 1:
                spannable.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#f4771c")),
                        0,
                        rank.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                break;
            case 2:
                spannable.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#f7b821")),
                        0,
                        rank.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                break;
            default:
                spannable.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#575757")),
                        0,
                        rank.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                break;
        }
        // The title gets its own color starting exactly where the rank prefix ends, so the two
        // exclusive spans do not overlap.
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#444444")),
                rank.length(),
                rank.length() + title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        holder.titleView.setText(spannable);
        // A new listener is attached on every bind, so a recycled row always opens the item it
        // currently shows.
        itemView.setOnClickListener(new RankingItemClickListener(this, item, position));
        return itemView;
    }
}
