/*
 * Loads the tapped topic through SubjectLoadDataUtils with its id and title. For positions below
 * 100 it reports a click tagged with the 1-based position. It stores the position as the
 * fragment's selectedIndex, which the fragment's event handler reads later.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;

final class SubjectDetailClickListener implements View.OnClickListener {
    final SubjectAdapter adapter;
    final int position;
    final TopicInfo item;

    SubjectDetailClickListener(SubjectAdapter adapter, int position, TopicInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (position < 100) {
            AnalysisReporter.onClick("发现_专题详情_" + (position + 1));
        }

        (new SubjectLoadDataUtils(adapter.context, item.topicId, item.title)).load();
        adapter.fragment.selectedIndex = position;
    }
}
