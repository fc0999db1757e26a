/*
 * Opens the detail screen for the recommended app when its card is tapped, passing the app summary
 * and a source tag built from the topic id.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailConfigBean;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class RecAppClickListener implements View.OnClickListener {

    final SubjectRecAppHolder subjectRecAppHolder;
    final AppSummary app;

    RecAppClickListener(SubjectRecAppHolder subjectRecAppHolder, AppSummary app) {
        this.subjectRecAppHolder = subjectRecAppHolder;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(subjectRecAppHolder.context, AppDetailActivity.class);
        // SINGLE_TOP reuses an AppDetailActivity that is already on top of the stack instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("summary", app);
        // The holder's data must be a SubjectDetailConfigBean or this cast throws; a topic id of
        // 42 gives the tag 专题_42.
        intent.putExtra("fromWherePager", "专题" + "_" + ((SubjectDetailConfigBean) subjectRecAppHolder.data).topicinfo.topicid);
        subjectRecAppHolder.context.startActivity(intent);
    }
}
