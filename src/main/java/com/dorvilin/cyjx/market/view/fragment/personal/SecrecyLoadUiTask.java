/*
 * Main-thread step after the security settings load: it builds two question dialogs over the full
 * issue list and fills the form from the saved answers. The first saved answer fills
 * oldPasswordInput and its question fills oldPasswordLabel. A second answer, if present, fills
 * newPasswordInput and newPasswordLabel. The layout then switches to content.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.api.Issue;
import com.dorvilin.cyjx.market.service.api.SecurityAnswer;
import com.dorvilin.cyjx.market.view.widget.TaskListDialog;

import java.util.ArrayList;

final class SecrecyLoadUiTask implements Runnable {
	final SecrecyLoadCallback callback;
	final ArrayList issues;
	final ArrayList answers;

	SecrecyLoadUiTask(SecrecyLoadCallback callback, ArrayList issues, ArrayList answers) {
		this.callback = callback;
		this.issues = issues;
		this.answers = answers;
	}

	@Override
	public final void run() {
		this.callback.fragment.questionDialog = new TaskListDialog(this.callback.fragment.securityActivity, new SecrecyDataCallback(this.callback.fragment, ((byte)0)), this.issues);
		this.callback.fragment.answerDialog = new TaskListDialog(this.callback.fragment.securityActivity, new SecrecyRefreshCallback(this.callback.fragment, ((byte)0)), this.issues);
		// With no saved answers, both dialogs keep every issue and nothing is filled in.
		if (this.answers.size() > 0) {
			SecurityAnswer first = (SecurityAnswer) this.answers.get(0);
			SecurityAnswer second = this.answers.size() > 1 ? (SecurityAnswer) this.answers.get(1) : null;
			this.callback.fragment.oldPasswordInput.setText(first.answer);
			if (second != null) {
				this.callback.fragment.newPasswordInput.setText(second.answer);
			}
			// The loop scans every issue instead of stopping at a match, because both answer ids
			// are searched in the same pass.
			int index = 0;
			while (index < this.issues.size()) {
				Issue issue = (Issue) this.issues.get(index);
				// Example: with answers of id 3 then 7, issue 3 labels the first slot, is removed
				// from answerDialog and becomes questionId; issue 7 labels the second slot, is
				// removed from questionDialog and becomes answerId.
				if (issue.issueId == first.id) {
					this.callback.fragment.oldPasswordLabel.setText(issue.question);
					this.callback.fragment.answerDialog.removeItemsById(issue.issueId);
					this.callback.fragment.questionId = issue.issueId;
				}

				if (second != null && issue.issueId == second.id) {
					this.callback.fragment.newPasswordLabel.setText(issue.question);
					this.callback.fragment.questionDialog.removeItemsById(issue.issueId);
					this.callback.fragment.answerId = issue.issueId;
				}

				++index;
			}
		}

		if (this.callback.fragment.loadingLayout != null) {
			this.callback.fragment.loadingLayout.showContent();
		}
	}
}
