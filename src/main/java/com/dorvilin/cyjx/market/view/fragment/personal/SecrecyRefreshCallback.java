/*
 * Applies a question picked from questionDialog to the second slot. newPasswordLabel shows its
 * text, questionDialog drops it by id, answerId takes its id, and newPasswordInput is cleared.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.api.Issue;
import com.dorvilin.cyjx.market.view.widget.SelectCallback;

final class SecrecyRefreshCallback implements SelectCallback {
    final SecrecySettingsFragment fragment;

    private SecrecyRefreshCallback(SecrecySettingsFragment secrecySettingsFragment) {
        fragment = secrecySettingsFragment;
    }

    SecrecyRefreshCallback(SecrecySettingsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onChannelSelected(Issue issue) {
        // A null pick leaves every field as it was.
        if (issue != null) {
            fragment.newPasswordLabel.setText(issue.question);
            fragment.questionDialog.removeItemsById(issue.issueId);
            fragment.answerId = issue.issueId;
            fragment.newPasswordInput.setText("");
        }
    }
}
