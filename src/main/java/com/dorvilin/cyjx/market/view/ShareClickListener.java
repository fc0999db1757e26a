/*
 * Handles the two buttons of the share edit dialog. One view id only closes the dialog. The other
 * validates the edited text and then either posts it in-app or shares it to a platform: shareType
 * -1 posts through PostContentRequest with a ShareCallback, and any other type goes to
 * ShareHelper.shareDetail with the activity's shareListener.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.request.PostContentRequest;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.dorvilin.cyjx.market.view.widget.ViewClickListener;

final class ShareClickListener implements ViewClickListener {
    final DetailActivity_ activity;
    final AppInfo2 summary;
    final int shareType;

    ShareClickListener(DetailActivity_ detailActivity_, AppInfo2 appInfo2, int i) {
        this.activity = detailActivity_;
        this.summary = appInfo2;
        this.shareType = i;
    }

    @Override
    public final void onViewClicked(View view) {
        if (view.getId() == 2131756658) {
            this.activity.shareEditDialog.dismiss();
        } else if (2131756659 == view.getId()) {
            // The loading dialog is created once and kept on the activity. It is shown before
            // validation, so each rejecting branch below must dismiss it.
            if (this.activity.loadingDialog == null) {
                this.activity.loadingDialog = new LoadingDialog(this.activity, "分享中..");
            }
            this.activity.loadingDialog.show();
            String inputText = this.activity.shareEditDialog.getInputText();
            // Null, empty or whitespace-only input is rejected with a toast and leaves the edit
            // dialog open so the user can correct it.
            if (inputText == null || inputText.trim().equals("")) {
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                ToastUtils.show(this.activity, this.activity.getApplicationContext().getResources().getString(2131296510), true, AndroidUtil.dpToPx(this.activity, 10.0f));
            } else {
                // The trimmed text overwrites summary.content, so both the post and the platform
                // share send the user's edit.
                this.summary.content = inputText.trim();
                if (this.shareType != -1) {
                    this.activity.shareEditDialog.dismiss();
                    ShareHelper.getInstance(this.activity).shareDetail(this.summary, this.shareType, this.activity.shareListener);
                } else if (this.summary.content.length() > 700) {
                    if (this.activity.loadingDialog != null) {
                        this.activity.loadingDialog.dismiss();
                    }
                    ToastUtils.show(this.activity, "字数超过700", true, AndroidUtil.dpToPx(this.activity, 10.0f));
                } else {
                    this.activity.shareEditDialog.dismiss();
                    new PostContentRequest().send(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, this.summary.appId, this.summary.content, new ShareCallback(this));
                }
            }
        }
    }
}
