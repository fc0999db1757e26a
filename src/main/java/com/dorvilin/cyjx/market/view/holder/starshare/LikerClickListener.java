/*
 * Click handler for one liker avatar. It opens PersonalActivity for the stored user id and passes
 * the fixed extras that screen reads.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class LikerClickListener implements View.OnClickListener {
    final StarShareLikersHolder holder;
    /**
     * Id of the user whose avatar this listener was attached to in createAvatarView.
     */
    final int uid;

    LikerClickListener(StarShareLikersHolder starShareLikersHolder, int i) {
        super();
        this.holder = starShareLikersHolder;
        this.uid = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(UIUtils.getContext(), PersonalActivity.class);
        intent.putExtra("num", 0);
        intent.putExtra("fromuid", this.uid);
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the UIUtils context is not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
