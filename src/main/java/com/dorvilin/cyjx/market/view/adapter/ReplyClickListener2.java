/*
 * Toggles the highlighted reply button when a row's reply button is tapped, then reports the
 * selected position, or -1, to the adapter's ReplySelectListener.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class ReplyClickListener2 implements View.OnClickListener {
    final ReplyAdapter adapter;
 final int position;
 final ReplyViewHolder holder;
 ReplyClickListener2 (ReplyAdapter adapter,int position,ReplyViewHolder holder){
     this.adapter=adapter;
     this.position=position;
     this.holder=holder;
 }
    @Override
    public void onClick(View view) {
        // Any earlier highlight is reset first, so at most one button stays blue.
        if (adapter.selectedPosition != -1)
        {
            adapter.selectedView.setTextColor(adapter.context.getResources().getColor(R.color.text_normal));

        }
        // Tapping the selected row again clears the selection: with selectedPosition 2, a tap on
        // row 2 sets -1 and reports -1.
        if (position == adapter.selectedPosition)
        {
            adapter.selectedPosition = -1;
            holder.replyButton.setTextColor(adapter.context.getResources().getColor(R.color.text_normal));
        } else   {
            holder.replyButton.setTextColor(adapter.context.getResources().getColor(R.color.text_blue));
            adapter.selectedView=holder.replyButton;
            adapter.selectedPosition = position;
        }
        adapter.replyListener.select(adapter.selectedPosition);// 把选中的位置传回给监听器
    }
}
