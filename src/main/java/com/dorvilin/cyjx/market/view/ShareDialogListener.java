/*
 * Handles choices in the share dialog, which is dismissed first for every action. Action -1 means
 * an in-app post: a logged-in user opens SendDynamicActivity with a copy of appDetail, and anyone
 * else is sent to login. Any other action shares a copy whose content is replaced by ShareHelper's
 * share text for that title and app id.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.view.widget.ShareActionListener;

final class ShareDialogListener implements ShareActionListener {
    final DetailActivity_ activity;

    ShareDialogListener(DetailActivity_ detailActivity_) {
        this.activity = detailActivity_;
    }

    @Override
    public final void onClick(View view) {
        if (2131756653 == view.getId()) {
            this.activity.shareDialog.dismiss();
        }
    }

    @Override
    public final void onActionSelected(int i) {
        this.activity.shareDialog.dismiss();
        if (i == -1) {
            if (UserAccount.getInstance().loggedIn) {
                AppInfo2 copy = this.activity.appDetail.copy();
                Intent intent = new Intent(this.activity, SendDynamicActivity.class);
                intent.putExtra("summary", copy);
                this.activity.startActivity(intent);
                return;
            }
            DetailActivity_.startLogin(this.activity);
            return;
        }
        AppInfo2 copy2 = this.activity.appDetail.copy();
        ShareHelper instance = ShareHelper.getInstance(this.activity);
        copy2.content = instance.getShareText(copy2.title, copy2.appId);
        // Actions that pass isValidResult open the share edit dialog, whose ShareClickListener
        // performs the share later. All other actions share at once, with a ShareResultListener
        // for this app id and action.
        if (ShareHelper.isValidResult(i)) {
            DetailActivity_.showShareEditDialog(this.activity, copy2, i);
        } else {
            instance.shareDetail(copy2, i, new ShareResultListener(this.activity, copy2.appId, i));
        }
    }
}
