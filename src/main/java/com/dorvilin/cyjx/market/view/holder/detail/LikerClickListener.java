/*
 * Opens the profile screen for the user behind one avatar in the likers row, or shows a toast
 * instead when the user id is 0.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class LikerClickListener implements View.OnClickListener {

    final StarLikersHolder starLikersHolder;
    final int uid;

    LikerClickListener(StarLikersHolder starLikersHolder, int uid) {
        this.starLikersHolder = starLikersHolder;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        int xdpi = 10;
        // A uid of 0 gets a toast offset by 10 dp converted to pixels, and no screen is opened.
        if (uid == 0) {
            ToastUtils.show(UIUtils.getContext(), "游客暂无相关信息", true, AndroidUtil.dpToPx(UIUtils.getContext(), xdpi + 0));
            return;
        }
        Intent intent = new Intent(UIUtils.getContext(), PersonalActivity.class);
        intent.putExtra("num", 0);
        intent.putExtra("fromuid", uid);
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        // NEW_TASK lets startActivity run from a context that is not an Activity, and
        // UIUtils.getContext() may return such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
