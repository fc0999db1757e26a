/*
 * An ad card using the fourth item layout, with equal padding and a 246:720 height ratio; for
 * example, 1080 px gives 369 px. It also moves the subtitle to the start edge.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class GravityBannerHolder extends BaseHomeViewHolder {

    public GravityBannerHolder(Context context) {
        super(context);
    }
    
    @Override
    protected final View createContentView() {
        return View.inflate(UIUtils.getContext(), R.layout.includer_home_item4, null);
    }

    @Override
    protected final void applyLayout() {
      LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(itemWidth, (itemWidth*246)/720);
      rootLayout.setPadding(padding,padding,padding,padding);
      rootLayout.setLayoutParams(rootParam);
      
      //重新设置subtitle的位置
      LinearLayout.LayoutParams subParam = (LinearLayout.LayoutParams) subtitleText.getLayoutParams();
      // This edits the existing params object in place instead of setting new ones.
      subParam.gravity = Gravity.START;
    }
}
