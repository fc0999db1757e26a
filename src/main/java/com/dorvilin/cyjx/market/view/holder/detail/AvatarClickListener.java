/*
 * Click handler for one avatar in StarShareLikeHolder's like strip, created per avatar with that
 * user's id. An id of 0 is treated as a guest and only shows a toast; any other id opens
 * PersonalActivity for that user.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class AvatarClickListener implements View.OnClickListener {
    final int userId;
    final StarShareLikeHolder holder;

    AvatarClickListener(StarShareLikeHolder holder, int userId) {
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        if (userId == 0) {
            ToastUtils.show(UIUtils.getContext(), "游客暂无相关信息", true,
                    AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
        } else {
            Intent intent = new Intent(UIUtils.getContext(), PersonalActivity.class);
            intent.putExtra("num", 0);
            intent.putExtra("fromuid", userId);
            intent.putExtra("type", 1);
            intent.putExtra("fragmentNum", 1);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag keeps this start working through the helper
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }
}
