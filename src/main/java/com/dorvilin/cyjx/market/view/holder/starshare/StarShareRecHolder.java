/*
 * View holder for a recommended-app card inside a star share. createView inflates the card and
 * must run before bindData, which builds an AppSummary from the recommendation, fills the icon and
 * texts, loads the background through BgImageListener and wires the action button to AppsUtil's
 * download listener. Tapping the card opens AppDetailActivity. When message 0 is sent to the
 * holder's handler, RecHandlerCallback re-polls the download state every 500 ms, and
 * DownloadProgressListener writes the progress into the speed and size views.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

/**
 * 推荐应用item
 */
public final class StarShareRecHolder extends BaseHolder implements View.OnClickListener {

	/**
	 * Package-private views are written by BgImageListener and DownloadProgressListener.
	 */
	LinearLayout	    bgLayout;							// 整个ITEM背景
	private ImageView	thumbView;							// 图标
	private TextView	titleView;							// 标题
	TextView			briefView;							// 副标题
	private TextView	descView;							// 描述
	Button			    actionButton;						// 操作按钮
	LinearLayout	    progressLayout;						// 下载进度布局
	TextView			speedView;							// 下载速度
	TextView			sizeView;							// 文件大小
	private HoloCircularProgressBar	progressBar;						// 进度条
	private UMImageLoader	        imageLoader;
	/**
	 * Set in bindData and null until then; DownloadStarter waits for it before polling.
	 */
	AppSummary detailInfo;
	/**
	 * Uses the constructing thread's looper; message 0 sent to it starts the download-state
	 * polling.
	 */
	Handler handler = new Handler(new RecHandlerCallback(this));
	private Context	context;

	@Override
	protected void bindData(Object data) {
		StarShareDetailBean.StarShareRecData recData = (StarShareDetailBean.StarShareRecData) data;
		// A null record, or one failing isTrue, leaves every view as it was.
		if (recData == null || !recData.isTrue()) {
			return;
		}

		this.detailInfo = new AppSummary(recData);
		imageLoader.display( recData.thumb, thumbView);
		titleView.setText(recData.rec_title);
		// An empty brief is replaced in the record itself with a fixed default text, so later
		// reads of rec_brief see it too.
		if (TextUtils.isEmpty(recData.rec_brief)) {
			recData.rec_brief = "精心打造，完美呈现，用后必定爱不释手。";
		}
		briefView.setText(recData.rec_brief);
		// Without a description the desc view is hidden and the brief gets a lighter grey
		// (#8a8a8a) than the #737373 used alongside a description.
		if (TextUtils.isEmpty(recData.rec_desc)) {
			descView.setVisibility(View.GONE);
			titleView.setTextColor(Color.parseColor("#2e2e2e"));
			briefView.setTextColor(Color.parseColor("#8a8a8a"));
		} else {
			descView.setText(recData.rec_desc);
			titleView.setTextColor(Color.parseColor("#2e2e2e"));
			briefView.setTextColor(Color.parseColor("#737373"));
		}
		// The background is fetched separately, and BgImageListener applies it to bgLayout once it
		// has loaded.
		imageLoader.loadImage(recData.rec_bgpic, new BgImageListener(this));
		bgLayout.setOnClickListener(this);
		ShowTipCallback tipCallback = new ShowTipCallback(this);
		// Passes whether minOsVersion is within SplashActivity.sdkInt, AppsUtil's compatibility
		// check for this version, and ShowTipCallback as the CompaCallback.
		AppsUtil.DButtonListener listener = new AppsUtil.DButtonListener(detailInfo, UIUtils.getContext(), Boolean.valueOf(this.detailInfo.minOsVersion <= SplashActivity.sdkInt),
				AppsUtil.isCompatible(this.detailInfo.identifier, this.detailInfo.versionCode), null, tipCallback,
				"发现_动态");
		actionButton.setOnClickListener(listener);
	}

	public StarShareRecHolder(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected View createView() {
		// The loader is fetched here because bindData uses it.
		imageLoader = UMImageLoader.getInstance();
		View view = View.inflate(UIUtils.getContext(), R.layout.ms_item2, null);
		bgLayout = (LinearLayout)view.findViewById(R.id.bg_layout);
		thumbView = (ImageView)view.findViewById(R.id.iv_icon);
		progressBar = (HoloCircularProgressBar)view.findViewById(R.id.ms_progressbar);
		titleView = (TextView)view.findViewById(R.id.tv_title);
		briefView = (TextView)view.findViewById(R.id.tv_brief);
		progressLayout = (LinearLayout) view.findViewById(R.id.download_progress_layout);
		speedView = (TextView) view.findViewById(R.id.tv_speed);
		sizeView = (TextView) view.findViewById(R.id.tv_size);
		actionButton = (Button)view.findViewById(R.id.ms_action);
		descView = (TextView)view.findViewById(R.id.tv_desc);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only bgLayout registers this listener, so this branch handles a tap on the card.
		if (v.getId() == R.id.bg_layout) {
			Intent intent = new Intent(context, AppDetailActivity.class);
			// SINGLE_TOP reuses AppDetailActivity if it is already on top of the task instead of
			// starting another.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("summary", detailInfo);
			intent.putExtra("fromWherePager", "明星分享详情");
			context.startActivity(intent);
		}
	}

	public Handler getHandler() {
		return handler;
	}
}
