/*
 * Dialog content asking the user to turn on the self-install accessibility service. Both confirm
 * and cancel set the "active_accessibility" preference to false. DownloadControl reads that
 * preference with a default of true, so clearing it stops the prompt. Confirm also opens the
 * system accessibility settings and, 200 ms later, a guide screen.
 */
package com.dorvilin.cyjx.market.service.download;

import android.content.Intent;
import android.provider.Settings;

import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

public final class AccessibilityDialog implements DialogImp {
    final DownloadControl control;

    public AccessibilityDialog(DownloadControl control) {
        this.control = control;
    }

    @Override
    public String getTitle() {
        return "开启自安装服务";
    }

    @Override
    public String getMessage() {
        return "去开启自安装服务吧，让安装升级更简捷!也可手动进入系统设置-辅助功能-开启示例应用自安装服务";
    }

    @Override
    public void onConfirm() {
        // Cleared first, so the prompt stays off for later downloads even when the settings screen
        // cannot be opened.
        SpUtils.putBoolean(UIUtils.getContext(), "active_accessibility", false);
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no settings screen handles the action; calling
        // startActivity in that case would throw ActivityNotFoundException.
        if (intent.resolveActivity(UIUtils.getContext().getPackageManager()) != null) {
            UIUtils.getContext().startActivity(intent);
        } else {
            ToastUtils.show(UIUtils.getContext(), "您的系统暂不支持此功能", true, UIUtils.dpToPx(20));
        }

        // The guide is posted whether or not settings opened; the delay lets it start after the
        // settings screen.
        UIUtils.runDelayed(new AccessibilityGuideLauncher(this), 200);
    }

    @Override
    public void onCancel() {
        SpUtils.putBoolean(UIUtils.getContext(), "active_accessibility", false);
    }

    @Override
    public void onDismiss() {

    }
}
