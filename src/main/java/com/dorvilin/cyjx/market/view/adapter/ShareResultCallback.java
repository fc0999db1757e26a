/*
 * Share listener for feed rows that bumps the row's transfer count once sharing completes. Each
 * constructor fills only one holder, and isItemHolder records which one, so TransferCountUpdater
 * knows whether to write to a StarItemViewHolder or a MoodItemViewHolder.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.share.ShareListener;

import java.util.HashMap;

/**
 * 分享回调 更新转发数
 */
public final class ShareResultCallback extends ShareListener {
    final StarAreaAdapter adapter;
    StarAreaListSummary summary;
    /**
     * True when built with a StarItemViewHolder; the other holder field is then left null.
     */
    boolean isItemHolder;
    MoodItemViewHolder moodHolder;
    StarItemViewHolder holder;

    /**
     * 动态底部转发
     */
    public ShareResultCallback(StarAreaAdapter adapter, Context context, StarItemViewHolder holder, StarAreaListSummary summary) {
        super(context);
        this.adapter = adapter;
        this.holder = holder;
        this.summary = summary;
        this.isItemHolder = true;
    }

    /**
     * 动态头部转发
     */
    public ShareResultCallback(StarAreaAdapter adapter, Context context, MoodItemViewHolder moodHolder, StarAreaListSummary summary) {
        super(context);
        this.adapter = adapter;
        this.moodHolder = moodHolder;
        this.summary = summary;
        this.isItemHolder = false;
    }

    @Override
    public final void onComplete(Platform platform, int actionType, HashMap<String, Object> hashmap) {
        // The count update is posted through UIUtils.runOnUiThread after the base share handling
        // has run.
        super.onComplete(platform, actionType, hashmap);
        UIUtils.runOnUiThread(new TransferCountUpdater(this));
    }

}
