/*
 * Uses the same layout as BannerHolder but hides the ad area and uses a 264:720 height ratio, with
 * half padding on top.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class CompactBannerHolder extends BaseHomeViewHolder {
    
    public CompactBannerHolder(Context context) {
        super(context);
    }
    
    @Override
    protected final View createContentView() {
        return View.inflate(UIUtils.getContext(), R.layout.includer_home_item1, null);
    }

    @Override
    protected final void applyLayout() {
      //设置隐藏
      rootLayout.findViewById(R.id.ad_layout).setVisibility(View.GONE);
      
      // Integer division truncates; for example, 1000 px wide gives 264000/720 = 366 px.
      LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(itemWidth, (itemWidth*264)/720);
      rootLayout.setPadding(padding, padding/2, padding, padding);
      rootLayout.setLayoutParams(rootParam);
    }
}
