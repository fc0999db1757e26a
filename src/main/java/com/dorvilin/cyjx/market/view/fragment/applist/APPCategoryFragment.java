/*
 * Lazily loaded grid of app categories for one model id. Each time the page becomes visible, it
 * loads categories through CachedAppListCallback with a CategoryDataCallback and starts an MAgent
 * page named after the model; becoming invisible ends that page. The model id is kept across
 * recreation under the "modelid" key. The model id also picks which of two colour palettes the
 * grid uses. Results and errors come back on the two handlers, and pending what-0 messages on both
 * are dropped on pause.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.CachedAppListCallback;
import com.dorvilin.cyjx.market.service.model.AppCategory;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.adapter.AppListAdapter3;
import com.dorvilin.cyjx.market.view.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class APPCategoryFragment extends LazyFragment {

	private RelativeLayout contentLayout;
	private FrameLayout loadingFrame;

	GridView gridView;
	Context context;
	AppListAdapter3 adapter;

	/**
	 * Stays filled when the view is recreated; onCreateView checks whether it is empty to decide
	 * whether to build a new loading layout.
	 */
	List<AppCategory> categories = new ArrayList<AppCategory>();

	/**
	 * -1 means unset, and in that case onSaveInstanceState does not save it.
	 */
	int modelId = -1;
	/**
	 * Defaults to soft; the two-argument constructor switches it to game only for the name 游戏
	 * (game).
	 */
	String category = "soft";
	/**
	 * Holds colour resource ids, not drawables, and is chosen in onCreateView.
	 */
	int[] iconIds = null;

	private String statisticName = "";
	Handler loadHandler = new Handler(new CategoryErrorHandler(this));

	Handler reloadHandler = new Handler(new CategoryListHandler(this));
	String categoryName;

	public APPCategoryFragment() {
	}

	public APPCategoryFragment(int modelId,String categoryName) {
		this.modelId = modelId;
		this.categoryName = categoryName;
		if("游戏".equals(categoryName)){
			category = "game";
		}else if("应用".equals(categoryName)){
			category = "soft";
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Holds the application context, so keeping it does not keep the activity alive.
		context = activity.getApplicationContext();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (modelId != -1)
			outState.putInt("modelid", modelId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {

		// Restores the id when the fragment is inflated from XML with saved state; onCreate
		// repeats the same check.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("modelid")) {
			modelId = savedInstanceState
					.getInt("modelid");
		}

		super.onInflate(activity, attrs, savedInstanceState);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("modelid")) {
			modelId = savedInstanceState.getInt("modelid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.applist_category, container,
				false);

		gridView = (GridView) rootView.findViewById(R.id.category_grid_view);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.content_layout);
		loadingFrame = (FrameLayout) rootView
				.findViewById(R.id.loading_layout);

		// Only a view created while there are no categories builds a LoadingLayoutUtil; otherwise
		// the one from an earlier view is reused and hidden.
		if (categories.size() == 0) {
			loadingLayout = new LoadingLayoutUtil(getActivity(),
					contentLayout, loadingFrame,
					new CategoryRefreshCallback(this));
		} else {
			loadingLayout.hideLoading();
		}

		// modelId 20 selects the 12-colour game palette and any other id the 15-colour app
		// palette; both palettes repeat one entry at indexes 1 and 2.
		if (modelId == 20) {
			iconIds = new int[] { R.color.category_game_bg_00, R.color.category_game_bg_10, R.color.category_game_bg_10,
					R.color.category_game_bg_07, R.color.category_game_bg_01, R.color.category_game_bg_08, R.color.category_game_bg_03,
					R.color.category_game_bg_02, R.color.category_game_bg_09, R.color.category_game_bg_05, R.color.category_game_bg_04,
					R.color.category_game_bg_06 };
		} else {
			iconIds = new int[] { R.color.category_app_bg_00, R.color.category_app_bg_04, R.color.category_app_bg_04,
					R.color.category_app_bg_05, R.color.category_app_bg_06, R.color.category_app_bg_13, R.color.category_app_bg_02,
					R.color.category_app_bg_11, R.color.category_app_bg_09, R.color.category_app_bg_07, R.color.category_app_bg_03,
					R.color.category_app_bg_08, R.color.category_app_bg_10, R.color.category_app_bg_12, R.color.category_app_bg_01 };
		}

		gridView.setOnItemClickListener(new CategoryItemClickListener(this));

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops only pending what-0 messages so that no result arrives while the page is paused;
		// messages with other what values stay queued.
		reloadHandler.removeMessages(0);
		loadHandler.removeMessages(0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public final void loadCategories() {
		new CachedAppListCallback().load(modelId, new CategoryDataCallback(this));
	}

	@Override
	protected final void onVisible() {
		loadCategories();
		// The name is built here, so an onInvisible that comes before any onVisible ends a page
		// with an empty name.
		statisticName = AppsUtil.getCategoryName(modelId) + "-" + "分类";
		MAgent.onPageStart(statisticName);
	}

	@Override
	protected final void onInvisible() {
		MAgent.onPageEnd(statisticName);
	}
}
