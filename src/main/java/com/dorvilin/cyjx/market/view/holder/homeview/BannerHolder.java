/*
 * An ad card that inflates the first item layout and sizes its root to the full width at a 280:720
 * height ratio, with half padding on top. For example, 1080 px wide gives 420 px high and 30 px
 * padding.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class BannerHolder extends BaseHomeViewHolder {

    public BannerHolder(Context context) {
        super(context);
    }
    
    @Override
    protected final View createContentView() {
        return View.inflate(UIUtils.getContext(), R.layout.includer_home_item1, null);
    }

    @Override
    protected final void applyLayout() {
      LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(itemWidth, (itemWidth*280)/720);
      rootLayout.setPadding(padding, padding/2, padding, padding);
      rootLayout.setLayoutParams(rootParam);
    }
}
