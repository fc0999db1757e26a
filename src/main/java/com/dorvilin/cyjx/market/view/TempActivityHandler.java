/*
 * Handles messages the subject loading callback sends to the holding screen. Message 0 forwards
 * the loaded topic to one of three detail screens, chosen by page type, and closes this screen.
 * Message 1 shows the error state.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class TempActivityHandler implements Handler.Callback {
    final SubjectDetailTempActivity activity;
    TempActivityHandler(SubjectDetailTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(activity.getApplicationContext(),
                        SubjectDetailActivity.class);
                intent.putExtra("topicid", activity.topicId);
                intent.putExtra("title", activity.title);
                // contextString carries the whole raw JSON reply, which the callback stored in
                // pageTitle.
                intent.putExtra("contextString", activity.pageTitle);
                // An empty page type counts as 0, so "" opens the plain detail screen and "2"
                // opens SubjectDetailActivity_02.
                switch (TextUtils.isEmpty(activity.pageType) ? 0 : Integer.parseInt(activity.pageType)) {
                    case 0:
                        intent.setClass(activity.getApplicationContext(), SubjectDetailActivity.class);
                        break;
                    case 1:
                        intent.setClass(activity.getApplicationContext(), SubjectDetailActivity_01.class);
                        break;
                    case 2:
                        intent.setClass(activity.getApplicationContext(), SubjectDetailActivity_02.class);
                        break;
                    // Unknown styles keep the class set when the intent was built, the plain
                    // detail screen.
                    default:
                        break;
                }
                activity.startActivity(intent);
                // Finishing removes this screen, so back returns past it.
                activity.finish();
                break;
            case 1:
                activity.loadingLayout.showError();
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
