/*
 * Shows the fans of the user named by the uid argument as a paged list in tab 2 of
 * StarCenterActivity. Pages come from FriendListCallback.fetchNextPage with a StarFanLoadCallback,
 * and messageHandler passes its messages to StarFanHandleCallback. When the footer is reached,
 * onScroll sends the next request if canLoadMore is set and noMoreData is clear. The same scroll
 * moves the activity's tab bar and buttons and sets the header alpha, clamped at minTranslation.
 * On each resume, follow states and follower counts are reconciled with the account's otherIds.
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
import com.dorvilin.cyjx.market.service.api.FriendListCallback;
import com.dorvilin.cyjx.market.service.model.UserAttention;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.StarCenterActivity;
import com.dorvilin.cyjx.market.view.adapter.FollowListAdapter;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StarFanFragment extends HYBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    private View rootView;
    public ListView listView;
    List<UserAttention> fans;
    /**
     * Pages start at 1; loadFans resets the counter and onScroll raises it before each next-page
     * request.
     */
    private int page = 1;
    private int uid;
    View footerView;
    LinearLayout loadingLayout;
    TextView loadingText;
    ProgressBar loadingBar;
    FollowListAdapter fanAdapter;
    boolean loadingMore;
    /**
     * This one-shot gate is cleared before each request, and loadFans also clears it.
     */
    boolean canLoadMore = false;
    boolean noMoreData;
    /**
     * Bound to the constructing thread's looper, this handler passes messages to
     * StarFanHandleCallback.
     */
    Handler messageHandler = new Handler(new StarFanHandleCallback(this));
    int screenHeight = 0;
    private int headerHeight;
    private int minTranslation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenHeight = AndroidUtil.getScreenDimension(getActivity(), false) - AndroidUtil.getStatusBarHeight(getActivity());
        headerHeight = AndroidUtil.dpToPx(getActivity(), 358.0F);
        // 96dp minus the 358dp header, as in the dynamic tab, bounds how far the header parts can
        // move up.
        minTranslation = AndroidUtil.dpToPx(getActivity(), 96.0F) - headerHeight;
        rootView = View.inflate(getActivity(), R.layout.layout_star_fan_list, null);
        listView = (ListView) rootView.findViewById(R.id.star_fan_list);
        fans = new ArrayList<>();
        fanAdapter = new FollowListAdapter(getActivity(), fans);
        listView.setOnScrollListener(this);
        footerView = View.inflate(getActivity(), R.layout.foot_more_loading_star, null);
        footerView.setBackgroundColor(Color.parseColor("#ffffff"));
        loadingText = (TextView) footerView.findViewById(R.id.loading_text);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
        View headerView = View.inflate(getActivity(), R.layout.layout_star_fan_header, null);
        headerView.findViewById(R.id.star_desc_button).setOnClickListener(this);
        listView.addHeaderView(headerView);
        loadingLayout.setVisibility(View.GONE);
        // The footer starts at screenHeight minus 96dp until adjustFooterHeight resizes it.
        int height = (screenHeight - AndroidUtil.dpToPx(getActivity(), 96.0F));
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        listView.addFooterView(footerView);
        listView.setAdapter(fanAdapter);
        // Loads page 1 once the adapter is attached.
        loadFans();
        return rootView;
    }

    // Lets the footer fill the rest of the screen while the list is short
    void adjustFooterHeight() {
        // Example: each fan and the header count 96dp, so 3 fans give 384dp of content. Below
        // screenHeight, the footer fills the gap; otherwise it shrinks to 40dp.
        int contentHeight = AndroidUtil.dpToPx(getActivity(), 96.0F) * fans.size()
                + AndroidUtil.dpToPx(getActivity(), 96.0F);
        if (contentHeight < screenHeight) {
            int height = screenHeight - contentHeight;
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        } else {
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AndroidUtil.dpToPx(getActivity(), 40.0F)));
        }
    }

    public final void loadFans() {
        // uid is re-read from the arguments on every call and is 0 if the key is missing.
        uid = getArguments().getInt("uid");
        page = 1;
        FriendListCallback.fetchNextPage(UserAccount.getInstance().uid, uid, page, new StarFanLoadCallback(this));
        // Both flags are reset, so a fresh list starts with load-more closed and no end-of-data
        // mark.
        canLoadMore = false;
        noMoreData = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the footer row triggers the next page only while the gate is open and data
        // remains.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (canLoadMore && !noMoreData) {
                loadingMore = true;
                canLoadMore = false;
                page++;
                FriendListCallback.fetchNextPage(UserAccount.getInstance().uid, uid, page, new StarFanLoadCallback(this));
            }
        }
        // Moves the activity's header together with the list while this tab is shown
        if (((StarCenterActivity)getActivity()).contentPager.getCurrentItem() == 2) {
            View control = view.getChildAt(0);
            int top = 0;
            if (control != null) {
                int firstPosition = view.getFirstVisiblePosition();
                int y = control.getTop();
                int headerViewsCount = 0;
                if (firstPosition > 0) {
                    headerViewsCount = headerHeight;
                }
                // This is the same estimate as in the dynamic tab: the first child's offset plus
                // firstPosition rows of its height, plus headerHeight once past the header.
                // Example: firstPosition 1, child top -30 and height 200px give 230 plus
                // headerHeight.
                top = -y + firstPosition * control.getHeight() + headerViewsCount;
            }
            ((StarCenterActivity)getActivity()).tabContainer.setTranslationY(Math.max(-top, minTranslation));
            ((StarCenterActivity)getActivity()).updateHeaderAlpha(Math.max(-top, minTranslation));
            ((StarCenterActivity)getActivity()).followButton.setTranslationY(Math.max(-top, minTranslation));
            ((StarCenterActivity)getActivity()).voiceButton.setTranslationY(Math.max(-top, minTranslation));
        }
    }

    public final void setListOffset(int offset) {
        if (listView != null) {
            // An offset of 0 only moves the list while the header row is still the first visible
            // one.
            if (offset != 0 || listView.getFirstVisiblePosition() <= 0) {
                listView.setSelectionFromTop(1, offset);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ((StarCenterActivity)getActivity()).expandDesc();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserAccount account = UserAccount.getInstance();
        // relStatus 0 and 1 flip according to whether the fan's uid is in otherIds, as do 2 and 3,
        // and followerCount moves by one with each flip. Example: a fan with status 0 whose uid is
        // now in otherIds becomes 1 and gains a follower.
        for (UserAttention userAttention : fans) {
            // This local uid is the fan's own and shadows the field that holds the profile uid.
            int uid = userAttention.uid;
            switch (userAttention.relStatus) {
                case 0:
                    if (account.otherIds.contains(uid)) {
                        userAttention.relStatus = 1;
                        userAttention.followerCount += 1;
                    }
                    break;
                case 1:
                    if (!account.otherIds.contains(uid)) {
                        userAttention.relStatus = 0;
                        userAttention.followerCount -= 1;
                    }
                    break;
                case 2:
                    if (account.otherIds.contains(uid)) {
                        userAttention.relStatus = 3;
                        userAttention.followerCount += 1;
                    }
                    break;
                case 3:
                    if (!account.otherIds.contains(uid)) {
                        userAttention.relStatus = 2;
                        userAttention.followerCount -= 1;
                    }
                    break;
                default:
                    break;
            }
            // Notification runs once per fan inside the loop, so an empty list notifies nothing.
            if (fanAdapter != null) {
                fanAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports page start and end to MAgent as the tab's visibility changes.
        if (getUserVisibleHint()) {
            MAgent.onPageStart("明星个人中心-达人粉丝");
        } else {
            MAgent.onPageEnd("明星个人中心-达人粉丝");
        }
    }
}
