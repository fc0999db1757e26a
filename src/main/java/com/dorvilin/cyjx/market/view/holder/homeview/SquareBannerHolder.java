/*
 * An ad card using the third item layout at a 246:720 height ratio, with equal padding on every
 * side; for example, 720 px wide gives 246 px high and 20 px padding.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class SquareBannerHolder extends BaseHomeViewHolder {
  
    public SquareBannerHolder(Context context){
       super(context);
    }

    @Override
    protected final View createContentView() {
        return View.inflate(UIUtils.getContext(), R.layout.includer_home_item3, null);
    }

    @Override
    protected final void applyLayout() {
      LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(itemWidth, (itemWidth*246)/720); 
      rootLayout.setPadding(padding,padding,padding,padding);
      rootLayout.setLayoutParams(rootParam);
    }
}
