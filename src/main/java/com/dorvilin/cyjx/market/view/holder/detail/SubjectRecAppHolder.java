/*
 * Renders a topic page's header: a banner image sized from the server's picture ratio, a caption,
 * and one recommended app card whose colors come from the topic config. bindData reads everything
 * from this.data and wires the download button, the card tap and the compatibility callback.
 * onRecycle later uses the package id and version code saved there to restore download progress
 * through RecAppDownloadListener. The package-private views and context are read by the callback
 * and listener classes in this package.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailConfigBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class SubjectRecAppHolder extends BaseHolder {

    private View itemView;
    private RatingBar ratingBar;
    private ResizableImageView bannerView;
    private TextView recDescView;
    Button actionButton;
    private String packageId;
    private int versionCode;
    private ImageView iconView;
    private TextView titleView;
    TextView remarkView;
    private TextView sizeView;
    private TextView downloadsView;
    private HoloCircularProgressBar progressBar;
    TextView progressText;
    RelativeLayout progressLayout;
    TextView speedView;
    Context context;
    private LinearLayout recAppLayout;

    /**
     * No placeholder is shown while loading or on failure. Images fade in over 2000 ms, decode as
     * RGB_565 (no alpha, two bytes per pixel) and are downsampled by whole-number factors.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading((Drawable) null)
            .showImageForEmptyUri(null)
            .showImageOnFail(null)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(2000))
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * RecAppClickListener starts the detail screen from the context kept here; the views
     * themselves are inflated from UIUtils.getContext().
     */
    public SubjectRecAppHolder(Context mActivity) {
        context = mActivity;
    }

    UMImageLoader imageLoader = UMImageLoader.getInstance();

    @Override
    protected View createView() {
        itemView = View.inflate(UIUtils.getContext(), R.layout.subject_rec_item, null);
        bannerView = (ResizableImageView) itemView.findViewById(R.id.subject_rec_banner_image_view);
        recDescView = (TextView) itemView.findViewById(R.id.subject_rec_banner_text);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        titleView = (TextView) itemView.findViewById(R.id.name);
        remarkView = (TextView) itemView.findViewById(R.id.remark);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rating);
        sizeView = (TextView) itemView.findViewById(R.id.size);
        downloadsView = (TextView) itemView.findViewById(R.id.downloads);
        actionButton = (Button) itemView.findViewById(R.id.state);
        speedView = (TextView) itemView.findViewById(R.id.download_speed);
        progressText = (TextView) itemView.findViewById(R.id.progress_text);
        progressLayout = (RelativeLayout) itemView.findViewById(R.id.download_progress_layout);
        progressBar = (HoloCircularProgressBar) itemView.findViewById(R.id.progress_bar);
        recAppLayout = (LinearLayout) itemView.findViewById(R.id.subject_rec_item_layout);
        return itemView;
    }

    @Override
    protected void bindData(Object data) {
        // Every value comes from this.data, which must be a SubjectDetailConfigBean with
        // topicinfo.config filled in.
        SubjectDetailConfigBean.AppBean_ appBean = ((SubjectDetailConfigBean) this.data).topicinfo.config.recApp;
        SubjectDetailConfigBean.Config config = ((SubjectDetailConfigBean) this.data).topicinfo.config;
        int width = AndroidUtil.getScreenDimension(UIUtils.getContext(),true);
        SubjectDetailBean.BannerPicSize size = ((SubjectDetailConfigBean) this.data).topicinfo.config.bannerPicSize;
        // The banner keeps the picture's aspect ratio at full screen width: a 1080 px screen with
        // a 750 x 300 picture gives 1080 * 300 / 750 = 432 px. The math is done in int, so a zero
        // picture width throws ArithmeticException.
        int height = width * size.height / size.width;

        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        bannerView.setLayoutParams(bannerParams);

        LinearLayout.LayoutParams recAppParams = (LinearLayout.LayoutParams) recAppLayout.getLayoutParams();

        // Measuring with an unspecified spec gives the card's natural height before layout. A
        // negative top margin of half that height pulls the card upward, so a 200 px card moves up
        // by 100 px.
        recAppLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = recAppLayout.getMeasuredHeight();
        recAppParams.topMargin = -measuredHeight / 2;
        recAppLayout.setLayoutParams(recAppParams);

        imageLoader.displayImage(((SubjectDetailConfigBean) this.data).topicinfo.config.bannerPic, bannerView, imageOptions);
        // Every color string passes through validColorOrDefault before Color.parseColor, which
        // throws IllegalArgumentException on text it cannot parse.
        recDescView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(((SubjectDetailConfigBean) this.data).topicinfo.config.recDescColor)));
        recDescView.setText(((SubjectDetailConfigBean) this.data).topicinfo.config.recDesc);


        imageLoader.displayWithOptions(appBean.thumb, this.iconView, imageOptions);

        titleView.setText(appBean.title);
        titleView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(config.recTitleColor)));
        remarkView.setText(appBean.remark);
        remarkView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(config.recFontColor)));
        ratingBar.setRating(appBean.starlevel);
        sizeView.setText(appBean.size);
        sizeView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(config.recFontColor)));
        downloadsView.setText("下载" + appBean.downs);
        downloadsView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(config.recFontColor)));

        speedView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(config.recFontColor)));
        progressText.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(config.recFontColor)));

        RecAppCallback callback =
                new RecAppCallback(this);

        // The third DButtonListener argument is true when the app's minimum OS version is at most
        // SplashActivity.sdkInt. The last argument is the same topic source tag that
        // RecAppClickListener sends.
        AppSummary app = new AppSummary(appBean);
        AppsUtil.DButtonListener buttonListener = new AppsUtil.DButtonListener(app, UIUtils.getContext(),
                appBean.minosversion <= SplashActivity.sdkInt, AppsUtil.isCompatible(appBean.identifier, appBean.versioncode), null, callback, "专题" + "_" + ((SubjectDetailConfigBean) this.data).topicinfo.topicid);


        actionButton.setOnClickListener(buttonListener);

        // These are saved for onRecycle, which needs the package and version to look up the
        // download state.
        packageId = appBean.identifier;
        versionCode = appBean.versioncode;

        // This is placeholder text until the first progress callback replaces it with the
        // formatted done/total sizes.
        progressText.setText("0KB/" + appBean.size);

        recAppLayout.setOnClickListener(new RecAppClickListener(this, app));
    }


    @Override
    public void onRecycle() {
        // Before the first bindData, packageId is null and no lookup runs; each later call
        // registers a fresh RecAppDownloadListener.
        if (packageId != null) {
            AppsUtil.checkDownloadState(packageId, versionCode,
                    new RecAppDownloadListener(this));
        }
    }


    public float getBannerHeight() {
        // Returns the view height in pixels, which is 0 until the banner has been laid out.
        return bannerView.getHeight();
    }

}
