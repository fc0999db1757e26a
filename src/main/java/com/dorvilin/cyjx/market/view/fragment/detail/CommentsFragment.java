/*
 * Runs the comments tab of the app detail screen: each time the tab becomes visible, `loadData`
 * asks the server for the rating data (answered through `HotCommentsCallback`) and for the next
 * page of comments (answered through `CommentsListCallback`). Each request has its own busy flag,
 * and the two static setters let the package's callbacks clear it. Pages arriving through
 * `showComments` are appended to `commentsInfos`, which `CommentsAdapter` renders, and an empty
 * page ends paging. The comment list, ratings and page counter survive recreation through the
 * saved state, and `onResume` applies reply counts that `HYApplication` collected while a reply
 * screen was open.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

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
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.api.AppPairCallback;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.model.RatingSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.HYApplication;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.DetailActivity_;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolderFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CommentsFragment extends ScrollTabHolderFragment implements
		OnScrollListener, IPageStartEnd {

	/**
	 * Current user's uid, read in `onCreate` and read again in `onResume` while it is still 0.
	 */
	int userId;
	RatingSummary ratingDistribution;

	TextView tipView;

	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm",
			Locale.getDefault());

	/**
	 * Set once a page comes back empty.
	 */
	boolean noMoreComments = false;
	/**
	 * Busy flags that stop `loadData` from starting a second request of the same kind while one is
	 * pending.
	 */
	boolean isLoadingComments = false;
	boolean isLoadingRatings = false;

	/**
	 * Messages sent here are handled by `CommentsHandlerCallback` with this fragment.
	 */
	public Handler dataHandler = new Handler(new CommentsHandlerCallback(this));

	/**
	 * Handled by `LoadErrorCallback`, which shows a failure toast and the empty view.
	 */
	Handler errorHandler = new Handler(new LoadErrorCallback(this));

	protected View footerView;

	Reloadable listener;

	/**
	 * 交流区域列表
	 */
	private ListView listView;

	private CommentsAdapter adapter;

	/**
	 * 评论数据
	 */
	List<CommentInfo> commentsInfos;

	/**
	 * 恢复页面时保存的评论
	 */
	List<CommentInfo> restoredComments;

	/**
	 * 页数
	 */
	int pageIndex = 1;

	/**
	 * 当前tab位置
	 */
	private int tabPosition = 1;

	private int appId;

	// 保存的评分数据
	List<RatingSummary> ratings;
	private RatingSummary ratingSummary;
	private RelativeLayout loadingLayout4;
	private FrameLayout loadingFrame;

	/**
	 * Passing false lets the next `loadData` request the ratings again.
	 */
	static void setLoadingRatings(CommentsFragment fragment, boolean loading) {
		fragment.isLoadingRatings = loading;
	}

	static void setLoadingComments(CommentsFragment fragment, boolean loading) {
		fragment.isLoadingComments = loading;
	}

	/**
	 * 绑定单条评论的显示
	 */
	static void bindComment(CommentsFragment fragment, CommentViewHolder holder, CommentInfo info, int position) {
		// A user record with a nonzero uid supplies the nickname; otherwise the comment's own
		// `authorName` is shown.
		UserBase user = info.user;
		if (user != null && user.uid != 0) {
			holder.userName.setText(user.nickName);
		} else {
			holder.userName.setText(info.authorName);
		}
		if (info.praised) {
			holder.likeIcon.setImageResource(2130838140);
		} else {
			holder.likeIcon.setImageResource(2130838124);
		}
		holder.likeCount.setText("" + info.praiseCount);
		holder.content.setText("" + info.content);
		// The device line shows "来自" and the model, and is hidden without a model.
		if (!TextUtils.isEmpty(info.deviceModel)) {
			holder.devices.setVisibility(View.VISIBLE);
			holder.devices.setText(fragment.getActivity().getResources().getString(2131296465) + info.deviceModel);
		} else {
			holder.devices.setVisibility(View.GONE);
		}
		holder.time.setText(info.date);
		// `Boolean.TRUE.equals` treats a null `isOldVersion` as false, so the second string is
		// used.
		holder.version.setText(Boolean.TRUE.equals(info.isOldVersion) ? fragment.getActivity().getResources().getString(2131296548)
				: fragment.getActivity().getResources().getString(2131296374));
		holder.ratingBar.setRating(info.rating);
		if (info.replyCnt == 0) {
			holder.replyCount.setText("0");
		} else {
			holder.replyCount.setText("" + info.replyCnt);
		}
		// Listeners are created on every bind, so a recycled row always carries its current
		// position and comment.
		holder.replyLayout.setOnClickListener(new CommentClickListener(fragment, position, info));
		holder.likeLayout.setOnClickListener(new CommentLikeClickListener(fragment, info, holder));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_comments, null);

		// The loading views found below are only wrapped in a `LoadingLayoutUtil` later, in
		// `onActivityCreated`.
		createListView(v);

		loadingLayout4 = (RelativeLayout) v.findViewById(R.id.loading_layout);
		loadingFrame = (FrameLayout) v.findViewById(R.id.loading_hint_layout);

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// `commentsInfos` is created here so it exists before `onActivityCreated` restores pages
		// into it.
		userId = UserAccount.getInstance().uid;
		appId =((DetailActivity_) getActivity()).appId;// 获取对应应用的appId
		commentsInfos = new LinkedList<CommentInfo>();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 请求评论相关数据
	 */
	final void loadData() {
		// If `appId` was not positive in `onCreate`, it is read again from the host activity.
		if (appId <= 0 && getActivity() != null) {
			appId = ((DetailActivity_) getActivity()).appId;
		}
		// Ratings and comments are guarded separately, so a slow ratings reply does not block the
		// paging request.
		if (!isLoadingRatings) {
			isLoadingRatings = true;
			new AppPairCallback()
					.fetchPair(appId, new HotCommentsCallback(this));
		}

		if (!isLoadingComments) {
			isLoadingComments = true;
			loadComments();
		}

	}

	/**
	 * 请求下一页评论
	 */
	final void loadComments() {
		// Post-increment sends the current page and then advances it: the first call asks for page
		// 1 and leaves `pageIndex` at 2.
		AppApi.requestAppList(appId, pageIndex++, new CommentsListCallback(this));
	}

	/**
	 * 页面可见时统计并加载数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs on every switch to this tab; the busy flags turn repeated switches into no-ops
		// while requests are pending.
		if (isVisibleToUser) {
			onPageStart();
			loadData();// 请求服务器数据
		} else {
			onPageEnd();
		}
	}

	/**
	 * 设置评分数据
	 * 
	 * @param ratings
	 */
	public final void setRatings(List<RatingSummary> ratings) {
		// Expects at least two entries: index 0 is the summary and index 1 the distribution. A
		// shorter list throws `IndexOutOfBoundsException`.
		this.ratingSummary = ratings.get(0);
		ratingDistribution =ratings.get(1);
	}

	/**
	 * 显示评论列表
	 * 
	 * @param comments
	 */
	public final void showComments(List<CommentInfo> comments) {
		// Whatever the page holds, the footer's spinning icon is stopped and hidden once a
		// response arrives.
		if (footerView != null) {// 隐藏底部加载动画
			ImageView v = (ImageView) footerView
					.findViewById(R.id.loading_icon);
			v.setVisibility(View.GONE);
			v.clearAnimation();
		}

		// The adapter is created and attached on the first page, including a page restored from
		// saved state.
		if (adapter == null) {
			adapter = new CommentsAdapter(CommentsFragment.this);
			synchronized (adapter) {
				if (adapter != null) {
					listView.setAdapter(adapter);
				}
			}
		}
		// An empty page hides the footer and marks the end. Otherwise the page is appended at the
		// tail, so pages 1, 2, 3 stay in order.
		if (comments.size() == 0) {// 没有更多数据
			noMoreComments = true;
			footerView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			commentsInfos.addAll(comments);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {

		// Picks up a login that happened after `onCreate`.
		if (userId == 0) {
			userId = UserAccount.getInstance().uid;
		}
		super.onResume();

		// 从回复页面返回后更新对应评论的回复数
		if (commentsInfos != null
				&& commentsInfos.size() > HYApplication.state
				&& HYApplication.counter > 0 && HYApplication.state >= 0) {
			// `HYApplication.state` is the index of the comment whose replies were opened, and
			// `counter` is the number of replies added there. For example, state 2 and counter 3
			// add 3 to the third comment. Resetting both to 0 and -1 applies the change only once.
			commentsInfos.get(HYApplication.state).replyCnt += HYApplication.counter;
			HYApplication.counter = 0;
			HYApplication.state = -1;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The lists are cast to `Serializable`. `commentsInfos` is a `LinkedList`, and `ratings`
		// may be null.
		outState.putSerializable("commentsInfos", (Serializable) commentsInfos);
		outState.putSerializable("ratings", (Serializable) ratings);
		outState.putInt("pageIndex", pageIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// Built here because both loading views were found in `onCreateView`.
		// `CommentsRetryCallback` receives the retry action.
		loadingLayout = new LoadingLayoutUtil(this.getActivity(), loadingLayout4,loadingFrame,
				new CommentsRetryCallback(this));

		if (savedInstanceState != null) {
			// Restored comments go through `showComments`, which appends them to the fresh list.
			// `pageIndex` is restored only with them; otherwise it stays at 1.
			restoredComments = (List<CommentInfo>) savedInstanceState
					.get("commentsInfos");
			ratings = (List<RatingSummary>) savedInstanceState.get("ratings");

			if (restoredComments != null) {
				showComments(restoredComments);
				pageIndex = savedInstanceState.getInt("pageIndex", 1);
			}

			if (ratings != null) {
				setRatings(ratings);
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 将新评论添加到列表顶部
	 * 
	 * @param info
	 */
	public final void addComment(CommentInfo info) {
		if (commentsInfos != null) {
			// Inserted at index 0, so the new comment shows first and every existing comment moves
			// down one position.
			commentsInfos.add(0, info);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 初始化组件
	 * 
	 * @param v
	 */
	private void createListView(View v) {
		// A footer is added only when the list has none, so the same list view never gets two
		// refresh footers.
		listView = (ListView) v.findViewById(2131755022);

		if (listView.getFooterViewsCount() == 0) {
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.list_footer_refresh, null, false);
			listView.addFooterView(footerView);
			footerView
					.setOnClickListener(new CommentsRefreshClickListener(this));
		}

		// The header is inflated with the list as parent, for its layout params, but is not
		// attached until `addHeaderView`. It occupies list position 0, which is why
		// `onPageSelected` targets position 1.
		View placeHolderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_placeholder, listView, false);
		listView.addHeaderView(placeHolderView);
		listView.setOnScrollListener(this);
	}

	/**
	 * 用于统计分析，记录进入和退出页面
	 */
	@Override
	public final void onPageStart() {
		// The analytics page name comes from a string resource, so the call is skipped while the
		// fragment is detached.
		if (getActivity() != null) {
			MAgent.onPageStart(getActivity().getResources().getString(
					R.string.getapp_comments_fragment));
		}
	}

	@Override
	public final void onPageEnd() {
		if (getActivity() != null) {
			MAgent.onPageEnd(getActivity().getResources().getString(
					R.string.getapp_comments_fragment));
		}
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public final void setListener(Reloadable listener) {
		this.listener = listener;
	}

	@Override
	public final void onPageSelected(int position) {
		// `position` is used as the pixel offset of item 1, the first row after the placeholder. A
		// nonzero value always repositions the list. A value of 0 repositions it only when the
		// list is already at its top, so a list scrolled to row 3 stays where it is.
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
		// Reports the scroll along with this tab's index, 1, to the listener held by the base
		// class.
		if (scrollListener != null) {// 将滑动事件监听传回
			scrollListener.onScroll(view, tabPosition);// 把view和当前fragment的position点传回到主界面
		}
	}

}
