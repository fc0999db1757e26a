/*
 * Callback that receives the feed position whose comment area was tapped.
 */
package com.dorvilin.cyjx.market.view.adapter;

/**
 * 点击评论时的 下标回调
 */
public interface PositionSelectListener {
    void onPositionSelected(int position);
}
