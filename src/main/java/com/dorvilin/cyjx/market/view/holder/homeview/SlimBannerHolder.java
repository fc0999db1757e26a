/*
 * An ad card using the fifth item layout at a 250:720 height ratio, with half padding on top; for
 * example, 1080 px wide gives 375 px high.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class SlimBannerHolder extends BaseHomeViewHolder {

    public SlimBannerHolder(Context context) {
        super(context);
    }
    
    @Override
    protected final View createContentView() {
        return View.inflate(UIUtils.getContext(), R.layout.includer_home_item5, null);
    }

    @Override
    protected final void applyLayout() {
      LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(itemWidth, (itemWidth*250)/720);
      rootLayout.setPadding(padding, padding/2, padding, padding);
      rootLayout.setLayoutParams(rootParam);
    }
}
