/*
 * Opens PersonalActivity for the user whose uid was bound at construction, with fixed num,
 * exitall, type and fragmentNum extras, and waits for a result with request code 0.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.view.PersonalActivity;

final class RelatedPersonalClickListener implements View.OnClickListener {
    final int fromUid;
    final RelatedFragment fragment;

    RelatedPersonalClickListener(RelatedFragment fragment, int uid) {
        this.fragment = fragment;
        this.fromUid = uid;
    }

    @Override
    public final void onClick(View v) {
        Intent localIntent = new Intent(this.fragment.getActivity(), PersonalActivity.class);
        localIntent.putExtra("num", 0);
        localIntent.putExtra("fromuid", this.fromUid);
        localIntent.putExtra("exitall", true);
        localIntent.putExtra("type", 1);
        localIntent.putExtra("fragmentNum", 1);
        this.fragment.startActivityForResult(localIntent, 0);
    }
}
