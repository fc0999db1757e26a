/*
 * Opens PersonalActivity for the topic's author, passing authorUid as "fromuid" along with the
 * fixed extras num 0, type 1 and fragmentNum 1. It is started from the adapter's context rather
 * than through the fragment.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.view.PersonalActivity;

final class OpenProfileClickListener implements View.OnClickListener {
    final SubjectAdapter adapter;
    final TopicInfo item;

    OpenProfileClickListener(SubjectAdapter adapter, TopicInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intention = new Intent(adapter.context, PersonalActivity.class);
        intention.putExtra("num", 0);
        intention.putExtra("fromuid", item.authorUid);
        intention.putExtra("type", 1);
        intention.putExtra("fragmentNum", 1);
        adapter.context.startActivity(intention);
    }
}
