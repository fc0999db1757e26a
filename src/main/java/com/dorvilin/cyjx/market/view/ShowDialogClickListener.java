/*
 * On click, builds a new ShareDialog from the activity's current appInfo and shareActionListener,
 * stores it in shareDialog and shows it. Each click creates a fresh dialog and replaces the stored
 * one.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.view.widget.ShareDialog;

final class ShowDialogClickListener implements View.OnClickListener {
    final AppInfoHandler handler;

    ShowDialogClickListener(AppInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.activity.shareDialog = new ShareDialog(this.handler.activity, 2131427500, this.handler.activity.shareActionListener, this.handler.activity.appInfo);
        this.handler.activity.shareDialog.show();
    }
}
