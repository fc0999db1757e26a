package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

/**
 * 条目点击监听器
 */
public interface ItemClickListener {
    /**
     * 条目单击事件
     */
    void onItemClick(View v, int pos);

}
