/*
 * Supplies the title, message and confirm behaviour for the uninstall prompt shown through
 * MyDialogActivity. Confirming hands the package name, the context, an UninstallListener and the
 * adapter's shared progress dialog to AppInstallUtil.uninstallApp. The listener later reads
 * adapter, view and app from this object to dismiss the progress dialog and animate the row.
 * Cancel and dismiss do nothing.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.util.AppInstallUtil;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

/**
 * 卸载确认对话框
 * */
public final class UninstallDialog implements DialogImp {

    final InstalledAdapter adapter;

    AppInfo app;

    int position;

    View view;

    public UninstallDialog(InstalledAdapter adapter, View view, AppInfo app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
        this.view = view;
    }

    /**
     * 点击确认卸载按钮事件
     * */
    @Override
    public void onConfirm() {
        // Built only on the first confirm for this adapter, then reused. Taps outside it do not
        // close it.
        if (adapter.progressDialog == null) {
            adapter.progressDialog = new LoadingDialog(adapter.context, adapter.context.getResources().getString
                (R.string.txt_loading_uninstall));
            adapter.progressDialog.setCanceledOnTouchOutside(false);
        }

        AppInstallUtil.uninstallApp(app.packageName, adapter.context, new UninstallListener(this), adapter
            .progressDialog);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public String getTitle() {
        return adapter.context.getResources().getString(R.string.dis_title);
    }

    @Override
    public String getMessage() {
        return adapter.context.getResources().getString(R.string.dis_message);
    }

}
