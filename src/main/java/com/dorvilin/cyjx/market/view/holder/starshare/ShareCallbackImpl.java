/*
 * Listener for the star share's share dialog. After ShareListener's own completion handling, it
 * posts ShareCountRunnable to the UI thread to bump and show the bean's share count.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.share.ShareListener;

import java.util.HashMap;

final class ShareCallbackImpl extends ShareListener
{
    final StarShareActionHolder holder;//分享监听实现
    /**
     * The bean passed in when the dialog opened; its transferredcnt is incremented once per
     * completed share.
     */
    StarShareDetailBean bean;

    public ShareCallbackImpl(StarShareActionHolder starShareActionHolder,Context context,StarShareDetailBean bean) {
        super(context);
        this.holder = starShareActionHolder;
        this.bean = bean;
    }

    @Override
    public void onComplete(Platform p, int action, HashMap<String, Object> hashmap) {
        super.onComplete(p, action, hashmap);
        // Each completed share posts its own runnable, so two completions add two to the count.
        UIUtils.runOnUiThread(new ShareCountRunnable(this));
    }
}
