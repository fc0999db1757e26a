/*
 * Supplies the title and message text for a confirmation dialog. On confirm it shows the
 * activity's loading dialog and starts one of two bulk actions, chosen by comparing the title with
 * the delete string resource; any other title triggers mark-all-read.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

import java.util.ArrayList;

/**
 * 内联的Dialog实现
 */
final class MessageActionDialog implements DialogImp {
    final PersonalMessageCenterActivity activity;
    String label;
    String hint;

    MessageActionDialog(PersonalMessageCenterActivity activity, String label, String hint) {
        this.activity = activity;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        activity.loadingDialog.show();

        ArrayList<Integer> selectedMessageIds = new ArrayList<Integer>();
        for (MessageInfo info : activity.messages) {
            selectedMessageIds.add(info.msgid);
        }

        // Example: a dialog whose label is the delete resource text deletes the selection, while a
        // label differing by even one character marks everything read instead.
        if (label.equals(activity.getResources().getString(R.string.delete))) {
            PersonalMessageCenterActivity.deleteSelected(activity);
        } else {
            PersonalMessageCenterActivity.markAllAsRead(activity);
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final String getTitle() {
        return label;
    }

    @Override
    public final String getMessage() {
        return hint;
    }
}
