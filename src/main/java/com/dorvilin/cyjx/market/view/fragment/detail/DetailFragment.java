/*
 * Shows the details tab (index 0) of the app detail screen. `bindAppInfo` takes an `AppInfo2` and
 * builds a `DetailAdapter` into the list, or shows the retry view when none is given. Whenever the
 * loading layout does not exist yet, it sets `pendingLoad`, and `onActivityCreated` later shows
 * the retry view. The bound app info is saved and rebound on recreation. Screenshot views and
 * progress bars are kept in parallel lists by index, and `onResume` reloads every screenshot
 * through `loadImage`.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ProgressListener;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolderFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends ScrollTabHolderFragment implements
		OnScrollListener, IPageStartEnd {

	/**
	 * 位置参数的key
	 */
	public static String POSITION_KEY = "position";

	/**
	 * 详情区域
	 */
	private ListView listView;

	private DetailAdapter adapter;

	/**
	 * 图片地址
	 */
	ArrayList<String> imageUrls;
	/**
	 * Parallel to `progressBars`: `loadImage(url, i)` uses `progressBars.get(i)`, so there must be
	 * a bar for every image index.
	 */
	List<ImageView> imageViews;
	/**
	 * 图标缓存
	 */
	SoftReference<Drawable> cachedIcon;

	List<HoloCircularProgressBar> progressBars;
	Context context;

	/**
	 * 用于保存从进入应用详情页传来的data
	 */
	private AppInfo2 appInfo;

	/**
	 * 当前tab位置
	 */
	private int tabPosition = 0;

	boolean hasLoaded = false;

	/**
	 * Messages are handled by `BackgroundHandlerCallback` with this fragment.
	 */
	Handler handler = new Handler(new BackgroundHandlerCallback(this));

	/**
	 * 加载布局尚未创建时记下，在onActivityCreated中显示重试
	 */
	private boolean pendingLoad = false;

	private RelativeLayout loadingLayout5;
	private FrameLayout loadingFrame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The lists are created before `super.onCreate`. The application context is used because
		// it outlives the activity.
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		progressBars = new ArrayList<HoloCircularProgressBar>();
		context = getActivity().getApplicationContext();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_detail_layout, null);
		// The placeholder header sits at position 0, matching the `setSelectionFromTop(1, …)`
		// calls in `onPageSelected`.
		listView = (ListView) v.findViewById(2131755663);

		View placeHolderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_placeholder, listView, false);
		listView.addHeaderView(placeHolderView);

		// 增加滑动监听事件监听
		listView.setOnScrollListener(this);

		loadingLayout5 = (RelativeLayout) v.findViewById(R.id.loading_layout);
		loadingFrame = (FrameLayout) v.findViewById(R.id.loading_hint_layout);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// `pendingLoad` means `bindAppInfo` ran before this layout existed, so the retry view is
		// shown once and the flag is cleared.
		loadingLayout = new LoadingLayoutUtil(this.getActivity(),
				loadingLayout5, loadingFrame, new DetailLoadingCallback(this));
		if (pendingLoad) {
			loadingLayout.showRetryView();
			loadingLayout.hideLoadingImage();
			pendingLoad = false;
		}

		// Saved app info is bound again, which attaches a new adapter and hides the loading view.
		if (savedInstanceState != null) {
			appInfo = (AppInfo2) savedInstanceState.get("appInfo");
			if (appInfo != null) {
				bindAppInfo(appInfo);
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("appInfo", appInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	public final void bindAppInfo(AppInfo2 appInfo) {
		// A null app info shows retry with the image hidden, but only when the loading layout
		// exists.
		if (appInfo == null) {
			if (loadingLayout != null) {
				loadingLayout.showRetryView();
				loadingLayout.hideLoadingImage();
				return;
			}
		} else {
			// The adapter is told whether update notes exist, judged by a non-empty
			// `getUpdatedContent()`. `appInfo` is stored only once the list exists.
			if (listView != null) {
				adapter = new DetailAdapter(DetailFragment.this, context,
						!TextUtils.isEmpty(appInfo.getUpdatedContent()),
						appInfo);
				listView.setAdapter(adapter);
				this.appInfo = appInfo;
			}

			if (loadingLayout != null) {
				loadingLayout.hideLoading();
				return;
			}
		}
		// Reached only when `loadingLayout` is still null, whether or not app info was given.
		pendingLoad = true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		// Each view's tag must be a String whose text before the first space is the URL. For
		// example, a tag of "a.png 2" loads "a.png" into slot 0's progress bar.
		for (int i = 0; i < imageViews.size(); i++) {

			loadImage(((String) imageViews.get(i).getTag()).split(" ")[0], i);

		}
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// This tab only records analytics when its visibility changes; it starts no request.
			MAgent.onPageStart("应用详情-详情");
		} else {
			MAgent.onPageEnd("应用详情-详情");
		}
	}

	/**
	 * 用于统计分析
	 */
	@Override
	public final void onPageStart() {
		MAgent.onPageStart("应用详情-详情");
	}

	@Override
	public final void onPageEnd() {
		MAgent.onPageEnd("应用详情-详情");
	}

	@Override
	public final void onPageSelected(int position) {
		if (position != 0 || listView.getFirstVisiblePosition() <= 0) {
			listView.setSelectionFromTop(1, position);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, tabPosition);

		}
	}

	/**
	 * 加载图片
	 */
	protected final void loadImage(String url, int index) {

		// The same index selects the progress bar given to both `ScreenshotLoadingListener` and
		// `ProgressListener`.
		UMImageLoader.getInstance().loadThumbnail(url,
				new ScreenshotLoadingListener(this,progressBars.get(index),index),
				new ProgressListener(progressBars.get(index)));
	}


}
