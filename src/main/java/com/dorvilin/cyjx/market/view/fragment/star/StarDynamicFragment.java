/*
 * Shows one user's dynamics as a paged list in tab 0 of StarCenterActivity. The list has a header
 * holding a ViewPager and a resizable footer that acts as both loading row and filler. Requests go
 * out through UserPagedRequest with a StarDynamicLoadCallback, and messageHandler forwards its
 * messages to StarDynamicHandleCallback. When the footer comes into view, onScroll asks for the
 * next page if canLoadMore is set and noMoreData is clear; while tab 0 is current, it also moves
 * the activity's tab bar and buttons and sets the header alpha. Item clicks open
 * StarShareDetailActivity, and MasterDynamicEvent posts update the praise, comment and share
 * counts of the clicked item.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.request.UserPagedRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.StarCenterActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;
import com.dorvilin.cyjx.market.view.adapter.StarDynamicAppViewPagerAdapter;
import com.dorvilin.cyjx.market.view.adapter.StarAreaAdapter;
import com.dorvilin.cyjx.market.view.event.MasterDynamicEvent;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class StarDynamicFragment extends HYBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    public ListView listView;
    public StarAreaAdapter dynamicAdapter;
    public ViewPager viewPager;
    StarDynamicAppViewPagerAdapter pagerAdapter;
    View footerView;
    LinearLayout loadingLayout;
    RelativeLayout headerLayout;
    TextView headerTitle;
    TextView headerSubtitle;
    ProgressBar loadingBar;
    TextView loadingText;
    List<StarAreaListSummary> dynamics;
    private int uid;
    boolean loadingMore;
    private View contentView;
    /**
     * This is the lowest translationY for the activity's header parts: 96dp minus the 358dp
     * headerHeight, so at most 262dp of header can scroll away.
     */
    private int minTranslation;
    private int headerHeight;
    /**
     * Once set, onScroll sends no further page requests; appendDynamics clears it when page 1
     * arrives.
     */
    boolean noMoreData;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment and passes
     * messages to StarDynamicHandleCallback.
     */
    public Handler messageHandler = new Handler(new StarDynamicHandleCallback(this));

    /**
     * When this list is empty, adjustFooterHeight counts 135dp less content height.
     */
    public List<Fragment> fragments = new ArrayList<>();
    int page = 1;
    /**
     * This is a one-shot gate: onScroll clears it before each request, so repeated scroll
     * callbacks at the bottom send only one request.
     */
    boolean canLoadMore = false;
    int screenHeight = 0;
    /**
     * Index into dynamics of the last clicked row; onEventBus applies its updates to this row.
     */
    private int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Usable height is the screen dimension minus the status bar, and the footer sizes below
        // are taken from it.
        screenHeight = AndroidUtil.getScreenDimension(getActivity(), false) - AndroidUtil.getStatusBarHeight(getActivity());
        contentView = View.inflate(getActivity(), R.layout.layout_pull_refresh, null);
        listView = (ListView) contentView.findViewById(R.id.star_list);
        dynamics = new ArrayList<>();
        dynamicAdapter = new StarAreaAdapter(getActivity(), dynamics, listView, true);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        headerHeight = AndroidUtil.dpToPx(getActivity(), 358.0F);
        minTranslation = AndroidUtil.dpToPx(getActivity(), 96.0F) - headerHeight;

        View headerView = View.inflate(getActivity(), R.layout.layout_star_dynamic_header, null);
        headerView.findViewById(R.id.star_desc_button).setOnClickListener(this);
        viewPager = (ViewPager) headerView.findViewById(R.id.star_topic_viewpagers);
        headerSubtitle = (TextView) headerView.findViewById(R.id.view_page_subtitle);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.view_page_bottom_layout);
        headerTitle = (TextView) headerView.findViewById(R.id.view_page_title);
        listView.addHeaderView(headerView);

        footerView = View.inflate(getActivity(), R.layout.foot_more_loading_star, null);
        loadingText = (TextView) footerView.findViewById(R.id.loading_text);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.loading_progressbar);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);
        // Until adjustFooterHeight resizes it, the footer takes screenHeight minus 207dp.
        int height = (screenHeight - AndroidUtil.dpToPx(getActivity(), 207.0F));
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        listView.addFooterView(footerView);
        // The header and footer are added before setAdapter, which ListView requires on older
        // Android versions.
        listView.setAdapter(dynamicAdapter);
        // getInt yields 0 when the arguments lack a uid key.
        uid = getArguments().getInt("uid");
        dynamics.clear();
        // Requests page 1 for this uid on behalf of the signed-in account.
        new UserPagedRequest().send(uid, 1, UserAccount.getInstance().uid, new StarDynamicLoadCallback(this));
        canLoadMore = false;
        return contentView;
    }

    // The first page replaces the list, later pages are appended
    void appendDynamics(List list) {
        // Element 0 must be a JSONArray; a null array adds nothing, but the adapter is still
        // notified.
        JSONArray array = (JSONArray) list.get(0);
        if (page == 1) {
            dynamics.clear();
            noMoreData = false;
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                dynamics.add(new StarAreaListSummary(array.optJSONObject(i)));
            }
        }
        dynamicAdapter.notifyDataSetChanged();
    }

    // Lets the footer fill the rest of the screen while the list is short
    void adjustFooterHeight() {
        // Example: one item with pager fragments gives 150 + 223 = 373dp of content and a footer
        // of screenHeight minus 373dp. An empty list without fragments gives 223 minus 135 = 88dp.
        // Two or more items always get a fixed 52dp footer.
        int contentHeight = AndroidUtil.dpToPx(getActivity(), 150.0F) * dynamics.size()
                + AndroidUtil.dpToPx(getActivity(), 223.0F);
        if (fragments.size() == 0) {
            contentHeight -= AndroidUtil.dpToPx(getActivity(), 135.0F);
        }
        if (dynamics.size() < 2) {
            int height = screenHeight - contentHeight;
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        } else {
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AndroidUtil.dpToPx(getActivity(), 52.0F)));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row, which is the footer, being visible counts as reaching the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if(canLoadMore && !noMoreData){
                loadingMore = true;
                canLoadMore = false;
                page++;
                new UserPagedRequest().send(uid, page, UserAccount.getInstance().uid, new StarDynamicLoadCallback(this));
            }
        }
        // Moves the activity's header together with the list while this tab is shown
        if (((StarCenterActivity)getActivity()).contentPager != null && ((StarCenterActivity)getActivity()).contentPager.getCurrentItem() == 0) {
            View control = view.getChildAt(0);
            int top = 0;
            if (control != null) {
                int firstPosition = view.getFirstVisiblePosition();
                int y = control.getTop();
                int headerViewsCount = 0;
                if (firstPosition > 0) {
                    headerViewsCount = headerHeight;
                }
                // Estimates the scrolled pixels as the first child's offset plus firstPosition
                // rows of that child's height, plus headerHeight once the header is off screen.
                // Example: firstPosition 0 with child top -100 gives top 100 and translation -100,
                // clamped at minTranslation.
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
            // Moves the first item below the header to offset pixels from the top. An offset of 0
            // only applies while the header row is still the first visible one, so a list scrolled
            // into its content is left in place.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and dynamics.size() + 1 is the footer; every other position
        // maps to dynamics at position minus 1.
        if (position > 0 && position != dynamics.size() + 1) {
            Intent intent = new Intent();
            selectedPosition = position - 1;
            StarAreaListSummary summary = dynamics.get(position - 1);
            intent.setClass(getActivity(), StarShareDetailActivity.class);
            int userId = summary.userinfo.uid;
            int messageId = summary.id;
            int messageType = summary.type;
            // picUrl is the first image, or null when imglist is null or empty.
            String picUrl = null;
            if (summary.imglist != null) {
                if (summary.imglist.length != 0) {
                    picUrl = summary.imglist[0];
                }
            } else {
                picUrl = null;
            }
            intent.putExtra("picurl", picUrl);
            intent.putExtra("uid", userId);
            intent.putExtra("msgid", messageId);
            intent.putExtra("type", messageType);
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports page start and end to MAgent as the tab's visibility changes.
        if (getUserVisibleHint()) {
            MAgent.onPageStart("明星个人中心-达人动态");
        } else {
            MAgent.onPageEnd("明星个人中心-达人动态");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subcriber
    public void onEventBus(MasterDynamicEvent event) {
        // A praise only counts once: an item that is already praised keeps its count.
        if (event.isParise) {
            if(!dynamics.get(selectedPosition).praised){
                dynamics.get(selectedPosition).praised = true;
                dynamics.get(selectedPosition).praisedcnt += 1;
            }
        }
        // Type 1 overwrites the clicked item's comment and share counts with the event's totals.
        // Type 2 instead adds commitNum to the item at the adapter's position, so a commitNum of 3
        // raises that count by 3.
        if (event.type == 1) {
            dynamics.get(selectedPosition).reviewcnt = event.commitNum;
        } else if(event.type == 2){
            dynamics.get(dynamicAdapter.position).reviewcnt += event.commitNum;
        }
        if (event.type == 1) {
            dynamics.get(selectedPosition).transferredcnt = event.shareNum;
        }
        dynamicAdapter.notifyDataSetChanged();
    }
}
