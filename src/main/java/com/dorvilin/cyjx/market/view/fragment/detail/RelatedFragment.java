/*
 * Runs the related tab (index 2) of the app detail screen. On becoming visible, it requests data
 * once at a time through `AppIdRequest`, guarded by `isLoading`, which the package resets through
 * `setRelatedLoading`. `showRelated` fills up to five avatar slots in `topRow`, and may add a
 * "点亮头像" prompt in the next free slot. `showMoreApps` lays recommended apps into rows of three
 * inside `gridContainer`. Both methods do nothing while their container is null, and both lists
 * are saved and replayed on recreation.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.AppIdRequest;
import com.dorvilin.cyjx.market.service.model.AppList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.util.AppListUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.DetailActivity_;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolderFragment;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class RelatedFragment extends ScrollTabHolderFragment implements
		OnScrollListener, IPageStartEnd {

	/**
	 * 相关应用列表
	 */
	ListView listView;
	/**
	 * Row holding the avatar slots `user1` to `user5`.
	 */
	LinearLayout topRow;

	LinearLayout gridContainer;

	List<UserBase> relatedApps;// 头部使用的相关用户
	List<AppSummary> moreApps;// 尾部使用的推荐相关应用

	/**
	 * 保存当前该应用的id
	 */
	private int appId;

	private RelatedHeaderAdapter adapter;

	/**
	 * Makes `showRelated` draw only once; later calls return at once.
	 */
	private boolean hasLoadedRelated = false;
	boolean isLoading = false;
	/**
	 * 当前tab位置
	 */
	private int tabPosition = 2;

	/**
	 * Passing false lets the next `loadData` send a new request.
	 */
	static void setRelatedLoading(RelatedFragment fragment, boolean loading) {
		fragment.isLoading = loading;
	}

	/**
	 * `RelatedMessageCallback` and `RelatedRefreshCallback` handle the messages for these two
	 * handlers.
	 */
	Handler moreHandler = new Handler(new RelatedMessageCallback(this));
	Handler relatedHandler = new Handler(new RelatedRefreshCallback(this));

	private RelativeLayout loadingLayout6;
	private FrameLayout loadingFrame;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_related_layout, null);
		listView = (ListView) v.findViewById(2131755670);

		View placeHolderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_placeholder, listView, false);
		listView.addHeaderView(placeHolderView);

		// The header adapter is attached with the view, before any data arrives.
		adapter = new RelatedHeaderAdapter(RelatedFragment.this);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(this);

		loadingLayout6 = (RelativeLayout) v.findViewById(R.id.loading_layout);
		loadingFrame = (FrameLayout) v.findViewById(R.id.loading_hint_layout);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appId = ((DetailActivity_) getActivity()).appId;
		super.onCreate(savedInstanceState);
	}

	/**
	 * 请求相关数据
	 */
	final void loadData() {
		// Skipped while a request is pending. `appId` is read again from the activity if it was
		// not positive.
		if (!isLoading) {
			if (appId <= 0 && getActivity() != null) {
				appId = ((DetailActivity_) getActivity()).appId;
			}

			isLoading = true;
			new AppIdRequest().requestByAppId(appId,
					new RelatedDataCallback(this));
		}
	}

	/**
	 * 显示头部的相关用户
	 * 
	 * @param list
	 *            头部相关数据列表
	 * 
	 */
	public final void showRelated(List<UserBase> list) {

		// The flag is set only when `topRow` exists, so a call made before the row exists does not
		// use up the single render.
		if (topRow != null) {
			if (hasLoadedRelated == false) {
				hasLoadedRelated = true;
			} else {
				return;
			}
		} else {
			return;
		}

		// At most five users are shown; a list of 8 fills five slots.
		int num = list.size();// 记录总共显示的个数
		if (num > 5) {// 最多显示5个
			num = 5;
		}

		// 不足5个时显示点亮头像入口
		if (num < 5) {
			// The prompt needs a `DetailActivity_` with an `appSummary`, a non-empty avatar for
			// the current user, and `AppsUtil.needsDownload` to be true for that app.
			FragmentActivity activity = getActivity();
			String avatarUrl = UserAccount.getInstance().avatarUrl;// 利用UserAccount对象存取头像
			String color = UserAccount.getInstance().color;
			if (activity != null && (activity instanceof DetailActivity_)
					&& ((DetailActivity_) activity).appSummary != null
					&& (!TextUtils.isEmpty(avatarUrl))) {
				DetailActivity_ detailActivity = (DetailActivity_) activity;
				if (num < 5
						&& AppsUtil
								.needsDownload(
										detailActivity.appSummary.identifier,
										detailActivity.appSummary.versionCode)) {
					// The prompt goes into the first free slot: with 3 users it lands in `user4`.
					// With 0 to 4 users, the `user5` branch is never reached.
					int nowSize = num;
					int id = R.id.user1;
					// 利用nowSize控制在layout中的相应位置
					if (0 == nowSize) {
						id = R.id.user1;
					} else if (1 == nowSize) {
						id = R.id.user2;
					} else if (2 == nowSize) {
						id = R.id.user3;
					} else if (3 == nowSize) {
						id = R.id.user4;
					} else {
						id = R.id.user5;
					}

					View item = topRow.findViewById(id);
					CircleImageView imageView = (CircleImageView) item
							.findViewById(R.id.avatar);
					ImageView addImage = (ImageView) item
							.findViewById(R.id.avatar_add);// 加号图标布局
					TextView textView = (TextView) item
							.findViewById(R.id.textView);

					addImage.setVisibility(View.VISIBLE);// 显示添加图标
					textView.setText("点亮头像");
					UMImageLoader.getInstance().displayWithOptions(avatarUrl,
							imageView, UMImageLoader.getAvatarOptions());
					if (TextUtils.isEmpty(color)) {
						// `Math.random()*6` truncates to an index from 0 to 5, so `TAG_COLORS`
						// needs at least six entries.
						int rand = (int) (Math.random() * 6.0);
						imageView.setBorderColor(Color
								.parseColor(AppConfig.TAG_COLORS[rand]));
					} else {
						imageView.setBorderColor(Color.parseColor(color));
					}

					item.setOnClickListener(new RelatedDownloadClickListener(this));
				}
			}
		}

		// Fills slots 0 to num-1 with the same slot mapping, so the prompt slot at index num is
		// not overwritten.
		for (int i = 0; i < num; i++) {
			int id = R.id.user1;
			if (0 == i) {
				id = R.id.user1;
			} else if (1 == i) {
				id = R.id.user2;
			} else if (2 == i) {
				id = R.id.user3;
			} else if (3 == i) {
				id = R.id.user4;
			} else {
				id = R.id.user5;
			}

			View item = topRow.findViewById(id);

			CircleImageView imageView = (CircleImageView) item
					.findViewById(R.id.avatar);

			TextView textView = (TextView) item
					.findViewById(R.id.textView);
			// Users without an avatar URL get the error avatar drawable.
			if (TextUtils.isEmpty(list.get(i).avatarUrl)) {
				imageView.setImageResource(R.drawable.ic_avatar_load_error);// 头像地址为空时显示默认图
			} else {
				UMImageLoader.getInstance().displayWithOptions(list.get(i).avatarUrl,
						imageView, UMImageLoader.getAvatarOptions());
			}
			textView.setText(list.get(i).nickName);

			if (TextUtils.isEmpty(list.get(i).color)) {
				int rand = (int) (Math.random() * 6.0);
				imageView.setBorderColor(Color
						.parseColor(AppConfig.TAG_COLORS[rand]));
			} else {
				imageView.setBorderColor(Color.parseColor(list.get(i).color));
			}

			// Users with uid 0 get no click listener.
			final int uid = list.get(i).uid;// 记录当前自定义view所对应的用户id
			if (uid != 0) {// uid为0时不可点击
				item.setOnClickListener(new RelatedPersonalClickListener(this, uid));
			}
		}
	}

	/**
	 * 以每行三个的宫格展示更多推荐应用
	 * 
	 * @param moreApps
	 */
	public final void showMoreApps(final List<AppSummary> moreApps) {
		if (gridContainer != null) {// 布局已加载

			// Existing rows are removed first, so calling this again replaces the grid rather than
			// extending it.
			gridContainer.removeAllViews();

			// 按每行3个拆分数据
			List<AppList> infos = AppListUtil.groupIntoLists(moreApps, 3);

			LinearLayout[] lists = new LinearLayout[3];// 用于记录三个按钮
			ImageView[] iconView = new ImageView[3];// 用于记录三个图标
			TextView[] textViews = new TextView[5];// 用于记录标题

			// One `grid_item` row is inflated for each group. All three cells are looked up first,
			// with their status and footer parts hidden and the title kept to one line.
			for (int i = 0; i < infos.size(); i++) {

				View gridItem = LayoutInflater.from(getActivity()).inflate(
						R.layout.grid_item, null);
				for (int j = 0; j < 3; j++) {
					lists[j] = (LinearLayout) gridItem
							.findViewById(j == 0 ? R.id.grid_item_1
									: (j == 1 ? R.id.grid_item_2
											: R.id.grid_item_3));
					iconView[j] = (ImageView) lists[j]
							.findViewById(R.id.icon);
					lists[j].findViewById(R.id.status_icon_layout4).setVisibility(
							View.GONE);
					lists[j].findViewById(R.id.offer_footer_layout).setVisibility(
							View.GONE);
					textViews[j] = (TextView) lists[j]
							.findViewById(R.id.line1);// 大标题
					textViews[j].setLines(1);
				}

				for (int j = 0; j < infos.get(i).size(); j++) {
					final AppSummary appSummary = infos.get(i).get(j);
					UMImageLoader.getInstance().display(appSummary.thumb,
							iconView[j]);
					textViews[j].setText(appSummary.title);
					// The position passed to the listener is one-based across the grid: row 1,
					// cell 2 (i=1, j=1) gives 1*3+2 = 5.
					lists[j].setOnClickListener(new RelatedAppClickListener(this, i * 3 + (j + 1), appSummary));
				}
				// Cells left over in a short row are made invisible, not gone, so they keep their
				// space. With 7 apps, the last row shows one app and two blank cells.
				for (int n = infos.get(i).size(); n < 3; n++) {
					lists[n].setVisibility(View.INVISIBLE);
				}
				gridContainer.addView(gridItem);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both lists may be null if nothing was loaded.
		outState.putSerializable("infos_More", (Serializable) moreApps);
		outState.putSerializable("infos_Corr", (Serializable) relatedApps);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// The loading layout wraps the views found in `onCreateView`. `RelatedRetryCallback`
		// receives the retry action.
		loadingLayout = new LoadingLayoutUtil(this.getActivity(),
				loadingLayout6, loadingFrame, new RelatedRetryCallback(this));

		if (savedInstanceState != null) {
			// Restored lists are replayed through the show methods, which do nothing if their
			// containers are still null.
			moreApps = (List<AppSummary>) savedInstanceState
					.getSerializable("infos_More");
			relatedApps = (List<UserBase>) savedInstanceState
					.getSerializable("infos_Corr");

			if (moreApps != null) {
				showMoreApps(moreApps);
			}

			if (relatedApps != null) {
				showRelated(relatedApps);
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			onPageStart();
			// Every switch to this tab calls `loadData`, which does nothing while a request is
			// pending.
			loadData();
		} else {
			onPageEnd();
		}
	}

	/**
	 * 用于统计数据分析
	 */
	@Override
	public final void onPageStart() {
		if (getActivity() != null) {
			MAgent.onPageStart(getActivity().getResources().getString(
					R.string.getapp_related_fragment));
		}
	}

	@Override
	public final void onPageEnd() {
		if (getActivity() != null) {
			MAgent.onPageEnd(getActivity().getResources().getString(
					R.string.getapp_related_fragment));
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// Same rule as the other tabs: item 1 is placed at offset `position` unless `position` is
		// 0 and the list is already scrolled past its top.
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
			// Forwards the scroll with this tab's index, 2.
			scrollListener.onScroll(view, tabPosition);
		}
	}
}
