/*
 * Toggles a quoted comment in SubjectReviewHolder between collapsed and full. The expand label's
 * current text decides the state: the label "显示全部" means collapsed, expanding lifts the line
 * limit, and collapsing returns to six lines.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
    final SubjectReviewHolder holder;

    ExpandToggleListener(SubjectReviewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if ("显示全部".equals(holder.expandView.getText())) {
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
            holder.expandView.setText("收起");
        } else {
            holder.expandView.setText("显示全部");
            holder.contentView.setMaxLines(6);
        }
    }
}
