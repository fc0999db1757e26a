/*
 * Turns third-party share callbacks into a toast message. onError, onComplete and onCancel each
 * set the message field from a string resource. finishShare then dismisses the loading dialog if
 * it is showing and posts a ShowToastTask, which receives this listener, to the UI thread. message
 * is therefore state that is written before the task is posted and read after.
 */
package com.dorvilin.cyjx.market.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class SharePlatformListener implements PlatformActionListener {
    final DetailActivity_ activity;
    /**
     * Each callback overwrites this, so it holds the text for the most recent outcome only.
     */
    String message;

    SharePlatformListener(DetailActivity_ detailActivity_) {
        this.activity = detailActivity_;
    }

    @Override
    public final void onError(Platform platform, int i, Throwable th) {
        // An error whose description contains NotExistException gets a default resource, which the
        // platform names matched below replace. Any unmatched platform keeps the default.
        if (th.toString().contains("NotExistException")) {
            this.message = this.activity.getApplicationContext().getResources().getString(2131296586);
            // The names are paired, and each pair shares one resource: Yixin with YixinMoments,
            // Wechat with WechatMoments, and QZone with QQ. SinaWeibo has its own.
            if (platform.getName().equals("Yixin")) {
                this.message = this.activity.getApplicationContext().getResources().getString(2131296590);
            } else if (platform.getName().equals("YixinMoments")) {
                this.message = this.activity.getApplicationContext().getResources().getString(2131296590);
            } else if (platform.getName().equals("Wechat")) {
                this.message = this.activity.getApplicationContext().getResources().getString(2131296589);
            } else if (platform.getName().equals("WechatMoments")) {
                this.message = this.activity.getApplicationContext().getResources().getString(2131296589);
            } else if (platform.getName().equals("SinaWeibo")) {
                this.message = this.activity.getApplicationContext().getResources().getString(2131296588);
            } else if (platform.getName().equals("QZone")) {
                this.message = this.activity.getApplicationContext().getResources().getString(2131296585);
            } else if (platform.getName().equals("QQ")) {
                this.message = this.activity.getApplicationContext().getResources().getString(2131296585);
            }
        } else {
            // Every other error uses one generic resource, whatever the platform.
            this.message = this.activity.getApplicationContext().getResources().getString(2131296732);
        }
        finishShare();
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        this.message = this.activity.getApplicationContext().getResources().getString(2131296743);
        finishShare();
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        this.message = this.activity.getApplicationContext().getResources().getString(2131296731);
        finishShare();
    }

    private void finishShare() {
        // The isShowing check dismisses the dialog only while it is on screen; a dialog that
        // exists but is hidden is left alone.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.runOnUiThread(new ShowToastTask(this));
    }
}
