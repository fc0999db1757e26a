/*
 * Handles the results of loading an app's full details for DetailActivity_. Codes 0 and 3 match
 * what AppInfoLoadCallback sends: code 0 carries an AppInfo2 under "appinfo", and code 3 means
 * failure. Code 0 stores the info on the activity and fixes its collected flag. When no usable
 * summary was passed in, it also fills in the app id and the matching download task. It then
 * updates the comment tab title, the detail fragment, the collect icon and the share button. Codes
 * 3 and 7 show toasts, and all work is skipped once the activity is finishing.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.fragment.detail.DetailFragment;

final class AppInfoHandler implements Handler.Callback {
    final DetailActivity_ activity;

    AppInfoHandler(DetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Messages that arrive after the activity starts finishing are dropped, so the views of a
        // closing screen are not touched.
        if (!this.activity.isFinishing()) {
            switch (message.what) {
                case 0:
                    this.activity.appInfo = ((AppInfo2) message.getData().getSerializable("appinfo"));
                    // The collected flag is taken from UserAccount's cached collectAppIds only
                    // when collectMode is 0. In other modes the flag stays as the loaded info set
                    // it.
                    if ((this.activity.collectMode == 0) && (UserAccount.getInstance().collectAppIds.contains(this.activity.appInfo.appId))) {
                        this.activity.appInfo.setHasCollected(true);
                    }
                    // This runs when the screen was opened without a summary, or with one whose
                    // appId is 0 or less. The id then comes from the loaded info, and an already
                    // downloaded task for the same package identifier gets its id, title and icon
                    // URL filled in.
                    if ((this.activity.appSummary == null) || (this.activity.appSummary.appId <= 0)) {
                        this.activity.appId = this.activity.appInfo.appId;
                        DownloadTask task = APPDownloadService.getDownloadedTask(this.activity.appInfo.identifier);
                        if (task != null) {
                            task.appId = this.activity.appId;
                            task.title = this.activity.appInfo.title;
                            task.iconUrl = this.activity.appInfo.thumb;
                        }
                        APPDownloadService.getDownloadedTasks();
                        DetailActivity_.access$2900(this.activity, this.activity.appInfo);
                    }
                    // Tab 1 is titled with a string resource followed by the review count in
                    // brackets, so a count of 12 gives "...(12)". CommentCountListener later shows
                    // this count plus one.
                    this.activity.tabLayout.getTabAt(1).setText(this.activity.getResources().getString(2131296469) + "(" + this.activity.appInfo.getReviewCnt() + ")");
                    ((DetailFragment) this.activity.fragments.get(0)).bindAppInfo(this.activity.appInfo);
                    if (this.activity.appInfo.isHasCollected()) {
                        this.activity.collectIcon.setImageResource(2130838141);
                    } else {
                        this.activity.collectIcon.setImageResource(2130838142);
                    }
                    // The share listener is attached only once details are loaded, so the dialog
                    // it opens is built from the loaded appInfo.
                    this.activity.shareButton.setOnClickListener(new ShowDialogClickListener(this));
                    break;
                default:
                    break;
                // Code 3 binds the detail fragment with null. Any exception from that is printed
                // and ignored, so the error toast below is still shown.
                case 3:
                    try {
                        ((DetailFragment) this.activity.fragments.get(0)).bindAppInfo((AppInfo2) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.show(this.activity, this.activity.getResources().getString(2131296603), true, AndroidUtil.dpToPx(this.activity, 10.0f));
                    break;
                case 7:
                    ToastUtils.show(this.activity, this.activity.getResources().getString(2131296467), true, AndroidUtil.dpToPx(this.activity, 10.0f));
                    break;
            }
        }

        return false;
    }
}
