/*
 * Non-cancelable dialog that offers an app update described by the cached NewVersion. After an
 * entrance animation (icon scale, icon row growth, content slide), the update button either opens
 * the installer for an APK already at the version's file path or starts a download on a background
 * thread. That download reports progress in a notification and, for forced updates, in the
 * dialog's progress bar. The static downloading flag and notification fields are shared across
 * instances and reset when a download ends. Forced updates keep the dialog open and quit on Back,
 * and every close notifies dismissHandler once.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.ownupdate.Downloader;
import com.dorvilin.cyjx.market.util.ownupdate.Downloader.StateChangeHandler;
import com.dorvilin.cyjx.market.util.ownupdate.NewVersion;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;

import java.io.File;

public final class UpdateDialog extends Dialog {

    /**
     * Step ids for runAnimation; because they are final fields with constant values, they can
     * serve as switch case labels. Each step starts the next one when its animation ends.
     */
    final int     stepScale       = 0;
    final int     stepFade        = 1;

    final int     stepSlide       = 2;
    /**
     * Shared by all instances. It is set on the first update tap and cleared after launching the
     * installer for an existing file, after a download succeeds, and after it fails.
     */
    public static boolean       downloading     = false;
    /**
     * Static so that a later dialog can see them. The download thread assigns them and the end
     * callbacks set them to null, so the progress and end callbacks check notificationManager
     * before use.
     */
    static NotificationManager  notificationManager;
    static NotificationCompat.Builder  notificationBuilder;
    /**
     * Mode 0 adds a FlyingBadgeView from the update button when a download starts.
     */
    int           mode;
    Context       context;
    TextView      titleView;
    TextView      versionView;
    TextView      descView;
    ProgressBar   progressBar;
    Button        updateButton;
    Button        cancelButton;
    LinearLayout  iconLayout;
    LinearLayout  contentLayout;
    CircleImageView iconView;
    NewVersion    newVersion;
    /**
     * Gets at most one empty message 0, because notifyDismissed clears it after sending.
     */
    Handler dismissHandler;

    public UpdateDialog(Context context, int theme, int mode) {
        super(context, theme);
        this.context = context;
        this.mode = mode;

    }

    /**
     * Always builds the dialog with Theme_update_dialog and mode 0; of the extra arguments, only
     * dismissHandler is kept.
     */
    public UpdateDialog(Context context, int checkupdate, int i, Handler dismissHandler) {
        this(context, R.style.Theme_update_dialog, 0);
        this.dismissHandler = dismissHandler;
    }

    /**
     * Created with no Looper argument, so its messages are handled on the thread that constructs
     * the dialog; this lets the download thread drive the progress bar. arg1 is the total and arg2
     * the current count.
     */
    Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
    
            progressBar.setMax(msg.arg1);
            progressBar.setProgress(msg.arg2);
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCancelable(false);
        Window window = getWindow();
        // With no cached version, the text views keep their layout contents.
        newVersion = OwnUpdateMgr.getCachedVersion();
        updateButton = (Button) window.findViewById(R.id.positiveButton);
        cancelButton = (Button) window.findViewById(R.id.negativeButton);
        titleView = (TextView) window.findViewById(R.id.titleView);
        versionView = (TextView) window.findViewById(R.id.versionView);
        descView = (TextView) window.findViewById(R.id.descView);
        iconView = (CircleImageView) window.findViewById(R.id.iconView);
        iconLayout = (LinearLayout) window.findViewById(R.id.iconLayout);
        contentLayout = (LinearLayout) window.findViewById(R.id.contentLayout);
        progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
        if(newVersion != null){
            titleView.setText(newVersion.title);
            // Label, version, publish date and formatted file size, joined by '|' characters.
            versionView.setText(new StringBuilder("版本:").append(newVersion.version).append("|").append(newVersion.publishDate).append("|")
                    .append(AndroidUtil.formatFileSize(newVersion.fileSize)).toString());

            descView.setText(newVersion.content);
        
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while a download runs posts nothing: it only rebuilds the
                // notification objects if they were cleared, and it closes the dialog unless the
                // update is forced.
                if (downloading) {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationBuilder = createNotification();
                    }
                    if (!newVersion.force)
                        dismiss();
                } else {
                    // Set before the file check, so any tap during this handling or during the
                    // download takes the branch above.
                    downloading = true;
                    File file = new File(newVersion.filePath);
                    // An APK already at the file path is opened with the package installer instead
                    // of being downloaded. NEW_TASK is needed to start an activity from a context
                    // that may not be an Activity. If starting it throws, the code falls through
                    // to a fresh download.
                    if (file.exists()) {
                        try {
                            Intent updateIntent = new Intent();
                            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            updateIntent.setAction(Intent.ACTION_VIEW);
                            updateIntent.setDataAndType(Uri.fromFile(new File(newVersion.filePath)), "application/vnd.android.package-archive");
                            context.startActivity(updateIntent);
                            // Forced updates keep the dialog up after launching the installer.
                            if (!newVersion.force) {
                                dismiss();
                                notifyDismissed();
                            }
                            downloading = false;
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Stays disabled for the whole download; only the failure callback enables it
                    // again.
                    updateButton.setEnabled(false);
                    if (mode == 0)
                        new FlyingBadgeView(context,v,null,null);
                    new Thread() {
                        @Override
                        public void run() {
                            // The notification objects are rebuilt on every new download,
                            // replacing any left over from an earlier one.
                            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationBuilder = createNotification();
                            Downloader.startDownload(new StateChangeHandler() {
                                @Override
                                public void onDownloadStart() {
                                }

                                @Override
                                public void onProgress(long total, long current) {
                                    if (notificationManager != null) {
                                        notificationBuilder.setProgress((int) total, (int) current, false);
                                        // Content info shows kilobytes using integer division:
                                        // 1,048,576 of 2,097,152 bytes gives "1024/2048". Total
                                        // and current are also cut to int for the progress values.
                                        notificationBuilder.setContentInfo("" + (int) (current / 1024) + "/" + (int) ((total / 1024)));
                                        // One notification id is used for progress, completion and
                                        // failure, so each notify replaces the previous
                                        // notification.
                                        notificationManager.notify(111905, notificationBuilder.build());
                                        if (newVersion.force){
                                            Message msg = Message.obtain();
                                            msg.arg1 = (int)total;
                                            msg.arg2 = (int) current;
                                            progressHandler.sendMessage(msg);
                                        }
                                    }
                                }

                                @Override
                                public void onDownloadSuccess(String filePath) {
                                    //保存NewVersion到share
                                    NewVersion newEntity =OwnUpdateMgr.getCachedVersion();
                                    // Writes the cached version's fields into preferences as a
                                    // JSON object string. The boolean force, the numeric sizes and
                                    // the numeric value of state are unquoted; the rest are
                                    // quoted.
                                    StringBuffer sb = new StringBuffer(150);
                                    sb.append("{");
                                    sb.append("\"content\":").append("\"").append(newEntity.content).append("\",");
                                    sb.append("\"dwonloadurl\":").append("\"").append(newEntity.downloadUrl).append("\",");
                                    sb.append("\"filesize\":").append(newEntity.fileSize).append(",");
                                    sb.append("\"title\":").append("\"").append(newEntity.title).append("\",");
                                    sb.append("\"force\":").append(newEntity.force).append(",");
                                    sb.append("\"version\":").append("\"").append(newEntity.version).append("\",");
                                    sb.append("\"versioncode\":").append(newEntity.versionCode).append(",");
                                    sb.append("\"filepath\":").append("\"").append(newEntity.filePath).append("\",");
                                    sb.append("\"state\":").append(newEntity.state.getValue());
                                    sb.append("}");
                                
                                    SetPreferences.saveOwnUpdateInfo(sb.toString());
                                 
                                    if (notificationManager != null) {
                                        // Marks the notification finished and no longer ongoing,
                                        // opens the installer for the downloaded file, then
                                        // cancels the notification.
                                        notificationBuilder.setContentText("下载完成").setProgress(0, 0, false).setOngoing(false);
                                        notificationManager.notify(111905, notificationBuilder.build());
                                        Intent updateIntent = new Intent();
                                        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        updateIntent.setAction(Intent.ACTION_VIEW);
                                        updateIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                                        context.startActivity(updateIntent);
                                        notificationManager.cancel(111905);
                                    }
                                    // Resetting the shared state lets the next update tap start
                                    // over.
                                    downloading = false;
                                    notificationManager = null;
                                    notificationBuilder = null;
                                }

                                @Override
                                public void onDownloadFail() {
                                    if (notificationManager != null) {
                                        notificationBuilder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false);
                                        notificationManager.notify(111905, notificationBuilder.build());
                                        // For forced updates the dismiss listener is told, even
                                        // though the dialog stays open.
                                        if (newVersion.force){
                                            notifyDismissed();
                                        }
                                    }
                                    // State FAIL is stored on this dialog's version object, and
                                    // clearing downloading sends the next tap down the download
                                    // branch again.
                                    newVersion.state = NewVersion.State.FAIL;
                                    downloading = false;
                                    // The update button takes a retry again.
                                    updateButton.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateButton.setEnabled(true);
                                        }
                                    });
                                    notificationManager = null;
                                    notificationBuilder = null;

                                }
                            }, newVersion);
                        }
                    }.start();

                    // Non-forced updates close the dialog right away while the thread keeps
                    // downloading; forced ones stay open so the progress bar can show progress.
                    if (!newVersion.force){
                        dismiss();
                        notifyDismissed();
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forced updates cannot be cancelled: the button only shows a toast, whose wording
                // depends on whether a download is running.
                if (newVersion.force) {
                    if (downloading) {
                        ToastUtils.show(context, "正在更新", true, AndroidUtil.dpToPx(context, 10f));
                    } else {
                        ToastUtils.show(context, "请更新版本", true, AndroidUtil.dpToPx(context, 10f));
                    }
                } else {
                    dismiss();
                    // dismiss already calls notifyDismissed and clears the handler, so this call
                    // sends nothing more.
                    notifyDismissed();
                }
            }
        });
        runAnimation(stepScale);

    }

    /**
     * Three chained steps: stepScale scales the icon, stepFade grows the icon row, and stepSlide
     * slides the content in. Unknown step values do nothing.
     */
    final void runAnimation(int step) {
        switch (step) {
            case stepScale:
                // AnimationSet(false) lets each child keep its own interpolator. The pieces run
                // back to back by start offset, all scaled around the view's center: 1.3 to 0.95
                // from 300 to 600 ms, 0.95 to 1.1 until 650, 1.1 to 0.95 until 700, and 0.95 to
                // 1.0 until 750.
                AnimationSet set = new AnimationSet(false);
                Animation ani1 = new ScaleAnimation(1.3f, 0.95f, 1.3f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ani1.setDuration(300);
                ani1.setStartOffset(300);
                Animation ani2 = new ScaleAnimation(0.95f, 1.1f, 0.95f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ani2.setDuration(50);
                ani2.setStartOffset(600);
                Animation ani3 = new ScaleAnimation(1.1f, 0.95f, 1.1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ani3.setDuration(50);
                ani3.setStartOffset(650);
                Animation ani4 = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ani4.setDuration(50);
                ani4.setStartOffset(700);
                set.addAnimation(ani1);
                set.addAnimation(ani2);
                set.addAnimation(ani3);
                set.addAnimation(ani4);
                set.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        iconView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        runAnimation(stepFade);
                    }
                });
                iconView.startAnimation(set);
                break;
            case stepFade:
                // The pivot is the horizontal center and the top edge, so the row grows downward
                // from its top over 300 ms.
                Animation ani = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
                ani.setDuration(300);
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        iconLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        runAnimation(stepSlide);
                    }
                });
                iconLayout.startAnimation(ani);
                break;

            case stepSlide:
                // Starts one full height of its own above its place and moves down, speeding up
                // over 300 ms; it is made visible right after the animation starts.
                TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0f);
                slide.setDuration(300);
                slide.setInterpolator(new AccelerateInterpolator());
                contentLayout.startAnimation(slide);
                contentLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Builds an ongoing download notification titled with the app name, with "0/0" as content info
     * until progress arrives; the caller posts it.
     */
    final NotificationCompat.Builder createNotification() {
        String contentTitle = context.getString(R.string.app_name);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_127);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentInfo("0/0").setContentTitle(contentTitle).setContentText("正在下载").setLargeIcon(bitmap)
                .setSmallIcon(android.R.drawable.stat_sys_download).setTicker(contentTitle).setOngoing(true);
        return builder;
    }
    /**
     * Back is consumed: for a forced update it ends the process with System.exit(0), and otherwise
     * it closes the dialog. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (newVersion.force) {
                    System.exit(0);
                }
                else{
                    dismiss();
                    notifyDismissed();
                }
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends empty message 0 to dismissHandler once and then drops the handler, so later calls do
     * nothing.
     */
    final void notifyDismissed() {
        if (dismissHandler != null) {
            dismissHandler.sendEmptyMessage(0);
            dismissHandler = null;
        }
    }
    
    
    /**
     * Every close goes through here, including those from the buttons and Back, so the listener is
     * told before the window is dismissed.
     */
    @Override
    public void dismiss() {
        notifyDismissed();
        super.dismiss();
    }
}
