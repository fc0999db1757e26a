/*
 * Extends the shared app holder with an extra text that download callbacks toggle.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.widget.TextView;

public class ShareListAppViewHolder extends AppAttribute {
    public TextView extraView;

    protected ShareListAppViewHolder() {
        super(null);
    }
}
