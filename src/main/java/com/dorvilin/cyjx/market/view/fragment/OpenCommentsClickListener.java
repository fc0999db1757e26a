/*
 * Opens AllCommentActivity for the bound topic, passing its topicId as "topicid" and a fixed
 * "type" of 1. The activity is started through the adapter's fragment, with the fragment's
 * activity as context.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.view.AllCommentActivity;

final class OpenCommentsClickListener implements View.OnClickListener {
    final SubjectAdapter adapter;
    final TopicInfo item;

    OpenCommentsClickListener(SubjectAdapter adapter, TopicInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intention = new Intent(adapter.fragment.getActivity(), AllCommentActivity.class);
        intention.putExtra("topicid", item.topicId);
        intention.putExtra("type", 1);
        adapter.fragment.startActivity(intention);
    }
}
