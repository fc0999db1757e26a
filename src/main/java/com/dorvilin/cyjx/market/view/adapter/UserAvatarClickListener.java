/*
 * Opens a user page when an avatar on an image post row is tapped, and does nothing in read-only
 * adapters. Type 0 users open PersonalActivity with the uid passed as fromuid plus fixed extras;
 * any other type opens StarCenterActivity with the uid.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.StarCenterActivity;

final class UserAvatarClickListener implements OnClickListener {
    final StarAreaAdapter adapter;
    final StarAreaListSummary summary;
    
    UserAvatarClickListener(StarAreaAdapter adapter, StarAreaListSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.readOnly) {
            Intent intent = new Intent();
            // Same type test that getView uses to hide the avatar's extra icon for type 0 users.
            if (summary.userinfo.type == 0) {
                intent.setClass(adapter.context, PersonalActivity.class);
                intent.putExtra("num", 0);
                intent.putExtra("fromuid", summary.userinfo.uid);
                intent.putExtra("type", 1);
                intent.putExtra("fragmentNum", 1);
                intent.putExtra("exitall", true);

            } else {
                intent.setClass(adapter.context, StarCenterActivity.class);
                intent.putExtra("uid", summary.userinfo.uid);
            }
            adapter.context.startActivity(intent);

        }
    }
}
