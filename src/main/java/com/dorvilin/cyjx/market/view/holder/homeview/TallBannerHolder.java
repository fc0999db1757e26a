/*
 * An ad card using the second item layout at a 280:720 height ratio, with half padding at the
 * bottom rather than the top. For example, 1440 px wide gives 560 px high, 40 px side padding and
 * 20 px at the bottom.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class TallBannerHolder extends BaseHomeViewHolder {
    
    public TallBannerHolder(Context context) {
        super(context);
    }
    
    @Override
    protected final View createContentView() {
        return View.inflate(UIUtils.getContext(), R.layout.includer_home_item2, null);
    }
    
    @Override
    protected final void applyLayout() {
      LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(itemWidth, (itemWidth*280)/720);
      rootLayout.setPadding(padding,padding,padding,padding/2);
      rootLayout.setLayoutParams(rootParam);
    }
}
