package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;
import android.widget.AdapterView;

import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;

final class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    final SubjectFragment fragment;

    SubjectItemClickListener(SubjectFragment subjectFragment) {
        fragment = subjectFragment;
    }

    SubjectItemClickListener(SubjectFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is used directly as an index into subjects, so the adapter rows must match
        // that list one to one and in the same order.
        new SubjectLoadDataUtils(fragment.getActivity(), fragment.subjects.get(position).getTopicId().intValue(), fragment.subjects.get(position).getTitle()).load();
    }
}
