/*
 * Adapts a list of TopicSummary items to list rows that each show a cover image, a title and a
 * description. getView inflates a row only when the list passes no recycled view, attaches an
 * AppItemViewHolder as the view's tag, and reads that tag back on reuse. The constructor stores
 * the caller's list reference as is, so later changes to it appear only after the adapter is
 * notified. Cover images go through the shared UMImageLoader instance with one DisplayImageOptions
 * object that every row reuses.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.TopicSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

public final class AppListAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<TopicSummary> items;

    private UMImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private int imageWidth;
    private int imageHeight;

    public AppListAdapter2(Context context, List<TopicSummary> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The same placeholder drawable is used while loading, for an empty URI and on failure, so
        // a row has a uniform background whenever no bitmap is ready. RGB_565 uses two bytes per
        // pixel instead of four for ARGB_8888, and IN_SAMPLE_INT lets the loader decode at an
        // integer downsampling factor to save memory.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_corner_dfdfdf)
                .showImageForEmptyUri(R.drawable.bg_corner_dfdfdf)
                .showImageOnFail(R.drawable.bg_corner_dfdfdf)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        this.items = items;

        imageLoader = UMImageLoader.getInstance();

        // The height follows a fixed 692:248 width-to-height ratio. Multiplying before dividing
        // keeps integer precision: a width of 1080 gives 1080 * 248 / 692 = 387.
        imageWidth = AndroidUtil.getScreenDimension(context, true);
        imageHeight = imageWidth * 248 / 692;
    }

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
        // Row ids are just positions, so an id does not stay with an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicSummary item = items.get(position);
        AppItemViewHolder holder = null;

        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.expert_app_item, null);
            holder = new AppItemViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }

        // Every field is set on each call, including reused rows, so nothing from the row's
        // previous item remains visible.
        imageLoader.displayWithOptions(item.getPicUrl(), holder.cover, displayOptions);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getDescription());

        return convertView;
    }


}
