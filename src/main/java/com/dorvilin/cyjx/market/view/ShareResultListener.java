/*
 * Receives the outcome of a ShareSDK share action and picks a message string for cancel,
 * completion or error. It stores the string in resultMessage and posts ShareToastRunnable to show
 * it. The toast goes through runOnUiThread, so these callbacks may arrive on any thread. shareType
 * and sourceType are only stored by this class.
 */
package com.dorvilin.cyjx.market.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
    final DetailActivity_ activity;
    /**
     * Each callback writes this just before ShareToastRunnable is posted, and the runnable reads
     * it when it runs. A second callback before that would replace the text the first toast shows.
     */
    String resultMessage;
    int shareType;
    int sourceType;

    public ShareResultListener(DetailActivity_ activity, int shareType, int sourceType) {
        this.activity = activity;
        this.shareType = shareType;
        this.sourceType = sourceType;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296731);
        this.showResultToast();
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296743);
        this.showResultToast();
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        // A "NotExistException" error first gets a general string. That string is then replaced by
        // a per-platform one for each name checked below, with paired names sharing one string.
        // Platforms not listed keep the general string.
        if (error.toString().contains("NotExistException")) {
            this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296586);
            if (platform.getName().equals("Yixin")) {
                this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296590);
            } else {
                if (platform.getName().equals("YixinMoments")) {
                    this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296590);
                } else {
                    if (platform.getName().equals("Wechat")) {
                        this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296589);
                    } else {
                        if (platform.getName().equals("WechatMoments")) {
                            this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296589);
                        } else {
                            if (platform.getName().equals("SinaWeibo")) {
                                this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296588);
                            } else {
                                if (platform.getName().equals("QZone")) {
                                    this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296585);
                                } else {
                                    if (platform.getName().equals("QQ")) {
                                        this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296585);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Any other error uses one fixed string, whatever the platform.
            this.resultMessage = this.activity.getApplicationContext().getResources().getString(2131296732);
        }
        this.showResultToast();
    }

    private void showResultToast() {
        this.activity.runOnUiThread(new ShareToastRunnable(this));
    }
}
