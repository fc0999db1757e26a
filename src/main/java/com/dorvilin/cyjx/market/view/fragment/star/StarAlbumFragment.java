/*
 * Shows a user's photo album as rows of photos below a clickable header, inside
 * StarCenterActivity's pager. onCreateView builds the list with the header and a tall white
 * footer, then requests page 1 through FriendListRequest with an AlbumLoadCallback; rows are added
 * through addPhotoRows. onScroll requests the next page when the bottom is reached while
 * canLoadMore is true. While this is pager item 1, onScroll also moves the activity's tab bar and
 * buttons with the scroll, clamped at minTranslation. adjustFooterHeight resizes the footer so
 * that a short album still fills the screen.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.request.FriendListRequest;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.StarCenterActivity;
import com.dorvilin.cyjx.market.view.adapter.PhotoGridAdapter;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StarAlbumFragment extends HYBaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private View rootView;
	public ListView listView;
	int lastRowSize;
	private PhotoGridAdapter photoAdapter;
	List<List<String>> photoRows;
	private int userId;

	View footerView;
	LinearLayout loadingLayout;
	TextView footerText;
	ProgressBar footerProgress;

    /**
     * This notifies the adapter, so it must be called on the UI thread.
     */
    protected final void addPhotoRows(List<List<String>> newRows) {
		photoRows.addAll(newRows);
		photoAdapter.notifyDataSetChanged();
	}

	boolean isLoadingMore;
	boolean isLastPage;
	private int pageNumber = 1;
	/**
	 * Cleared whenever a page request is sent, so no further page is requested until it is set
	 * true again.
	 */
	boolean canLoadMore = false;

	private int availableHeight = 0;

	/**
	 * Stretches the footer so that a short list still fills the visible area.
	 */
	void adjustFooterHeight() {
		// Content height is estimated as 119.5 dp per row plus 100 dp. Example: if dpToPx doubles
		// values, 3 rows give 3×239 + 200 = 917 px. With a 1920 px screen dimension and a 50 px
		// status bar, the footer becomes 1920 - 50 - 917 = 953 px; otherwise it shrinks to 20 dp.
		int contentHeight = AndroidUtil.dpToPx(getActivity(), 119.5F) * photoRows.size()
				+ AndroidUtil.dpToPx(getActivity(), 100.0F);
		if (contentHeight < AndroidUtil.getScreenDimension(getActivity(), false) - AndroidUtil.getStatusBarHeight(getActivity())) {
			int footerHeight = AndroidUtil.getScreenDimension(getActivity(), false) - AndroidUtil.getStatusBarHeight(getActivity()) - contentHeight;
			footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
		} else {
			footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dpToPx(getActivity(), 20.0F)));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		availableHeight = AndroidUtil.getScreenDimension(getActivity(), false) - AndroidUtil.getStatusBarHeight(getActivity());
		rootView = View.inflate(getActivity(), R.layout.fragment_star_album, null);
		listView = (ListView) rootView.findViewById(R.id.star_album_list);
		photoRows = new ArrayList<List<String>>();
		photoAdapter = new PhotoGridAdapter(getActivity(), photoRows);

		footerView = View.inflate(getActivity(), R.layout.list_footer_view, null);
		footerText = (TextView) footerView.findViewById(R.id.f_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.f_progress);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_layout);

		// The header is 358 dp, and the shared views may move up by all but 96 dp of it. Example:
		// if dpToPx doubles values, minTranslation is -716 + 192 = -524 px.
		headerHeight = AndroidUtil.dpToPx(getActivity(), 358);
		minTranslation = -headerHeight + AndroidUtil.dpToPx(getActivity(), 96);

		View headerView = View.inflate(getActivity(), R.layout.star_photo_item_header, null);
		headerView.findViewById(R.id.header_layout).setOnClickListener(this);
		listView.addHeaderView(headerView);
		loadingLayout.setVisibility(View.GONE);

		// The initial footer is availableHeight minus 96 dp, so the header can scroll up before
		// any photos arrive. adjustFooterHeight can later replace this size.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, availableHeight - AndroidUtil.dpToPx(getActivity(), 96));
		footerView.setLayoutParams(lp);
		footerView.setBackgroundColor(Color.WHITE);
		listView.addFooterView(footerView);
		listView.setAdapter(photoAdapter);
		listView.setOnScrollListener(this);
		// A "uid" argument is required, because getArguments() is dereferenced directly.
		userId = getArguments().getInt("uid");
		new FriendListRequest().send(userId, pageNumber, new AlbumLoadCallback(this));
		canLoadMore = false;
		return rootView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last item is visible; totalItemCount includes the header and footer rows.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (canLoadMore && !isLastPage) {
				isLoadingMore = true;
				canLoadMore = false;
                // pageNumber is advanced before sending, so the first page fetched from here is
                // page 2.
                new FriendListRequest().send(userId, ++pageNumber, new AlbumLoadCallback(this));
			}
		}
		// Only the album tab, which is pager item 1, drives the shared header, so scrolling other
		// tabs does not move it.
		if (((StarCenterActivity) getActivity()).contentPager.getCurrentItem() == 1) {
			View firstChild = view.getChildAt(0);
			int scrollY = 0;
			if (firstChild != null) {
				int firstVisiblePosition = view.getFirstVisiblePosition();
				int top = firstChild.getTop();
				int dimension = 0;
				if (firstVisiblePosition > 0) {
					dimension = headerHeight;
				}
				// Scroll distance is approximated by treating every row as tall as the first
				// visible child, and headerHeight is added once the header has scrolled out.
				// Example: position 2, top -30, 240 px rows and a 716 px header give 30 + 480 +
				// 716 = 1226.
				scrollY = -top + firstVisiblePosition * firstChild.getHeight() + dimension;
			}
			((StarCenterActivity) getActivity()).tabContainer.setTranslationY(Math.max(-scrollY, minTranslation));
			((StarCenterActivity) getActivity()).updateHeaderAlpha(Math.max(-scrollY, minTranslation));
            ((StarCenterActivity) getActivity()).followButton.setTranslationY(Math.max(-scrollY, minTranslation));
            ((StarCenterActivity) getActivity()).voiceButton.setTranslationY(Math.max(-scrollY, minTranslation));
		}
	}

	/**
	 * Places the first photo row at the given offset from the top. A zero offset is applied only
	 * while the list is at its top, so a scrolled list is not snapped back.
	 */
	public final void setListOffset(int offset) {
		if (offset != 0 || listView.getFirstVisiblePosition() <= 0) {
			if (listView != null) {
				listView.setSelectionFromTop(1, offset);
			}
		}
	}

	@Override
	public void onClick(View v) {
		((StarCenterActivity) getActivity()).expandDesc();
	}


	public Handler handler = new Handler(new AlbumHandleCallback(this));

	List<String> currentRow = new ArrayList<String>();
	private int headerHeight;
	private int minTranslation;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			MAgent.onPageStart("明星个人中心-达人相册");
		} else {
			MAgent.onPageEnd("明星个人中心-达人相册");
		}
	}
}
