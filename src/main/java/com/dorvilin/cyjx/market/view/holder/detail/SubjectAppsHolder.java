/*
 * Shows up to four apps of a subject in fixed slots, each with an icon, a title, a progress label
 * and a download button. createView looks up the four sets of views. bindData fills one slot per
 * app from the holder's data list, wires the item click and the download button, remembers each
 * app's identifier and version code, then calls onRecycle. onRecycle uses those remembered values
 * to ask AppsUtil for each slot's download state through a DownloadProgressListener2, so it must
 * run after bindData has filled versions and appCodes.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.HomeItemClickListener;

import java.util.List;

/**
 * 四个应用的BaseHolder
 */
public final class SubjectAppsHolder extends BaseHolder {
    /**
     * Package-private so that DownloadProgressListener2 and AppButtonCallback can reach the slot
     * views by index.
     */
    Button[] downloadButtons;
    TextView[] progressViews;
    TextView[] titleViews;
    private View[] itemViews;
    private View itemView;
    private String[] versions;
    private int[] appCodes;
    final Context context;
    private ImageView[] imageViews;
    private final String tag;


    @SuppressWarnings("unchecked")
    @Override
    protected void bindData(Object data) {
        // The list is read from this.data rather than from the parameter. It should hold no more
        // than four apps, since every slot array has length 4.
        if (this.data != null) {

            for (int i = 0; i < ((List<SubjectDetailBean.AppBean>) this.data).size(); i++) {
                itemViews[i].setVisibility(View.VISIBLE);
                SubjectDetailBean.AppBean appSummary = ((List<SubjectDetailBean.AppBean>) this.data).get(i);
                AppSummary app = new AppSummary(appSummary);

                HomeItemClickListener listener = new HomeItemClickListener(context, app);
                UMImageLoader.getInstance().display(app.thumb, imageViews[i]);
                titleViews[i].setText(app.title);
                // The progress label is reset so that a reused slot does not show the previous
                // app's percentage before onRecycle reports the real state.
                progressViews[i].setText("0.0%");

                Button button = downloadButtons[i];
                // The listener gets two checks: whether the app's minOsVersion is at most
                // SplashActivity.sdkInt, and AppsUtil.isCompatible for the identifier and version
                // code. AppButtonCallback handles the compatibility result for this button.
                AppsUtil.DButtonListener buttonListener = new AppsUtil.DButtonListener(app, context, (app.minOsVersion <= SplashActivity.sdkInt), AppsUtil.isCompatible(app.identifier, app.versionCode), null, new AppButtonCallback(this, button), tag);
                downloadButtons[i].setOnClickListener(buttonListener);
                versions[i] = app.identifier;
                appCodes[i] = app.versionCode;
                itemViews[i].setOnClickListener(listener);
            }
            // Download state is queried at once, so slots show current progress without waiting
            // for a recycle.
            onRecycle();
        }
    }

    public SubjectAppsHolder(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    protected View createView() {
        itemView = View.inflate(UIUtils.getContext(), R.layout.layout_subject_detail_subject_apps, null);

        imageViews = new ImageView[4];
        titleViews = new TextView[4];
        progressViews = new TextView[4];
        downloadButtons = new Button[4];
        versions = new String[4];
        appCodes = new int[4];

        itemViews = new View[4];
        for (int i = 0; i < 4; i++) {
            // Indexes 0 to 3 map to the numbered ids 1 to 4; index 3 falls to the last branch of
            // each chain.
            int it = i == 0 ? R.id.app_item_1 :
                    (1 == i ? R.id.app_item_2 : (2 == i ? R.id.app_item_3 : R.id.app_item_4));
            itemViews[i] = itemView.findViewById(it);

            int im = i == 0 ? R.id.img_app_icon1 :
                    (1 == i ? R.id.img_app_icon2 : (2 == i ? R.id.img_app_icon3 : R.id.img_app_icon4));
            imageViews[i] = (ImageView) itemView.findViewById(im);

            int title = i == 0 ? R.id.txt_app_title1 :
                    (1 == i ? R.id.txt_app_title2 : (2 == i ? R.id.txt_app_title3 : R.id.txt_app_title4));
            titleViews[i] = (TextView) itemView.findViewById(title);

            int progress = i == 0 ? R.id.txt_app_progress1 :
                    (1 == i ? R.id.txt_app_progress2 : (2 == i ? R.id.txt_app_progress3 : R.id.txt_app_progress4));
            progressViews[i] = (TextView) itemView.findViewById(progress);

            int button = i == 0 ? R.id.btn_app_download1 :
                    (1 == i ? R.id.btn_app_download2 : (2 == i ? R.id.btn_app_download3 : R.id.btn_app_download4));
            downloadButtons[i] = (Button) itemView.findViewById(button);
        }

        return itemView;
    }

    @Override
    public void onRecycle() {
        // One listener per app slot; each listener writes only to its own index.
        for (int i = 0; i < ((List<SubjectDetailBean.AppBean>) this.data).size(); i++) {

            AppsUtil.DownloadImp listener = new DownloadProgressListener2(this, i);
            AppsUtil.checkDownloadState(versions[i], appCodes[i], listener);
        }
    }


}
