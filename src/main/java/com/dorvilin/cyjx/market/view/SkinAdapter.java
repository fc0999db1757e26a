/*
 * RecyclerView adapter that shows skin image URLs followed by blank spacer views. Positions below
 * the URL count are image items with the activity's click listener. Later positions are spacers 65
 * dp tall that get no binding.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

/**
 * 皮肤背景图片滑动适配器
 */
final class SkinAdapter extends RecyclerView.Adapter
{
    final BackGroundSkinActivity activity;

    private final int itemViewType;

    private final int footerViewType;

    /**
     * Held by reference; the count and view type follow the caller's current list.
     */
    private List<String> items;

    public  SkinAdapter(BackGroundSkinActivity backGroundSkinActivity,List items)
    {
        this.activity=backGroundSkinActivity;
        itemViewType=1;
        footerViewType=2;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        // An even count adds one spacer and an odd count adds two: 4 URLs give 5 positions, 5 give
        // 7, and an empty list gives 1.
        return items.size() % 2==0? items.size()+1:items.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the URL count is a spacer.
        return items.size()<=position? footerViewType:itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (itemViewType == viewType) {
            view = View.inflate(parent.getContext(), R.layout.item_layout, null);
            // Only image items get the click listener, so clicks come only from URL positions.
            view.setOnClickListener(activity.callback);
        }else{
            // The spacer is a plain full-width view with no iv_skin child.
            view=new View(parent.getContext());
            RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AndroidUtil.dpToPx(parent.getContext(), 65f));
            view.setLayoutParams(layoutParams);
        }
        // Spacers also get a SkinViewHolder, whose imageView is then null.
        return new SkinViewHolder(activity,view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkinViewHolder viewHolder=(SkinViewHolder) holder;
        // Spacer positions are skipped because they have no URL and no image view.
        if(items.size()>position)
        {
            activity.imageLoader.displayWithOptions(items.get(position), viewHolder.imageView, UMImageLoader.getAlbumOptions());
        }
    }
}
