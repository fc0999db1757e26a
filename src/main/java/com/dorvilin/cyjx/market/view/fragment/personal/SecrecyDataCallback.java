/*
 * Applies a question picked from answerDialog. Its text goes to oldPasswordLabel, it is removed
 * from answerDialog by id, its id becomes questionId, and the paired input is cleared.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.api.Issue;
import com.dorvilin.cyjx.market.view.widget.SelectCallback;

final class SecrecyDataCallback implements SelectCallback {
    final SecrecySettingsFragment fragment;

    private SecrecyDataCallback(SecrecySettingsFragment secrecySettingsFragment) {
        fragment = secrecySettingsFragment;
    }

    SecrecyDataCallback(SecrecySettingsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onChannelSelected(Issue issue) {
        // A null pick changes nothing.
        if (issue != null) {
            fragment.oldPasswordLabel.setText(issue.question);
            fragment.answerDialog.removeItemsById(issue.issueId);
            fragment.questionId = issue.issueId;
            fragment.oldPasswordInput.setText("");
        }
    }
}
