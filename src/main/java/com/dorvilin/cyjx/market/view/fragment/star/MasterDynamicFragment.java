/*
 * Shows the community dynamic feed in a pull-to-refresh DropDownListView, backed by a
 * StarAreaAdapter over the summaries list, with a floating button for posting. initData builds the
 * view, wires the listeners and starts the loading pager. Refresh, paging, comments and handler
 * messages go to helper classes that are constructed with this fragment. Swipes on the list hide
 * or reveal the floating button, and item taps open a detail screen. A result code of 3 from the
 * launched screens, or a LoginEvent, reloads page 1 through DynamicListRequest, and EventBus
 * events patch the counts of the selected entry.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.service.model.MasterUser;
import com.dorvilin.cyjx.market.service.request.DynamicListRequest;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.SendDynamicActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;
import com.dorvilin.cyjx.market.view.adapter.StarAreaAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.baseloading.BaseFragment;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.event.MasterDynamicEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class MasterDynamicFragment extends BaseFragment implements View
        .OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, LifecycleCallback {
    Context context;
    DropDownListView listView;
    List<StarAreaListSummary> summaries;
    List<MasterUser> users;

    ArrayList<Integer> pendingIds = new ArrayList<>();

    StarAreaAdapter adapter;

    /**
     * The page last requested from DynamicListRequest; onActivityResult resets it to 1 before
     * reloading.
     */
    int pageNumber = 1;

    boolean isRefreshing;

    /**
     * Messages go to MasterDynamicMessageHandler, which receives this fragment. Because the
     * Handler is created at field initialisation, it binds to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler(new MasterDynamicMessageHandler(this));

    /**
     * 浮动按钮
     */
    private ImageView floatingButton;

    private View rootView;

    /**
     * 浮动按钮是否显示
     */
    private boolean buttonVisible = true;

    /**
     * 用户手指第一次触摸屏幕
     */
    private boolean touchStart = true;
    /**
     * 列表滚动的方向
     */
    private int scrollDirection;
    /**
     * 手指触摸屏幕的起始位置
     */
    private float downY;
    /**
     * 手指触摸屏幕移动的位置
     */
    private float moveY;

    private ObjectAnimator animator;

    boolean isLoadingMore;
    /**
     * The adapter index of the last tapped entry, which is the list position minus the header row.
     * onEventBus uses it to find which summary to patch after the detail screen reports back.
     */
    public int selectedPosition;

    @Override
    protected final View createContentView() {
        // Returns the view built in initData, so it is null if initData has not run yet.
        return rootView;
    }

    @Override
    protected final void onRetry() {
        if (getUserVisibleHint()) {
            // Runs only while the fragment is visible to the user. The refresh task starts after
            // 500 ms on the Timer's own background thread, not on the UI thread.
            new Timer().schedule(new MasterDynamicRefreshTask(this), 500);
        }
    }

    @Override
    public final void initData() {
        rootView = View.inflate(getActivity(), R.layout.fragment_master_dynamic, null);
        context = this.getActivity().getApplicationContext();
        listView = (DropDownListView) rootView.findViewById(R.id.master_dynamic_list);
        floatingButton = (ImageView) rootView.findViewById(R.id.star_area_floating_button);
        floatingButton.setOnClickListener(this);
        summaries = new ArrayList<>();
        adapter = new StarAreaAdapter(this.getActivity(), summaries, listView, "发现_动态");
        adapter.setCommentListener(new MasterDynamicPageListener(this));
        users = new ArrayList<>();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new MasterDynamicRefreshListener(this));
        listView.setOnFooterClickListener(new LoadMoreClickListener(this));
        listView.setOnTouchListener(this);
        if (loadingPager != null) {
            loadingPager.startLoading();
        }
    }

    /**
     * 浮动按钮动画
     * 1  显示     0 隐藏
     */
    private void animateFloatingButton(int type) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (type == 0) {
            animator = ObjectAnimator.ofFloat(floatingButton, "translationY", 0, floatingButton
                    .getHeight() + AndroidUtil.dpToPx(getActivity(), 20));
        } else {
            animator = ObjectAnimator.ofFloat(floatingButton, "translationY", floatingButton
                    .getHeight() + AndroidUtil.dpToPx(getActivity(), 20), 0);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public final void refresh() {
        if (listView != null) {
            // Jumping to position 1 first means the smooth scroll to the top starts near the top
            // rather than animating through the whole list.
            listView.setSelection(1);
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public final void refreshDownloadState() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Direction is measured from the first MOVE of a gesture, because DOWN is ignored.
        // buttonVisible flips with each animation, so a direction change starts at most one
        // animation. Returning false lets the list still handle the touch for scrolling and
        // clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                //用户手指第一次触摸屏幕
                if (touchStart) {
                    downY = event.getY();
                    touchStart = false;
                }
                moveY = event.getY();
                // Equal Y values keep the previous direction.
                if (moveY - downY > 0) {
                    //向下滑动
                    scrollDirection = 0;
                } else if (moveY - downY < 0) {
                    //向上滑动
                    scrollDirection = 1;
                }
                if (scrollDirection == 1) {
                    //向上滑动
                    if (buttonVisible) {
                        animateFloatingButton(0);
                        buttonVisible = !buttonVisible;
                    }
                } else if (scrollDirection == 0) {
                    //向下滑动
                    if (!buttonVisible) {
                        animateFloatingButton(1);
                        buttonVisible = !buttonVisible;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only UP resets the start point; after ACTION_CANCEL the next gesture is still
                // measured from the previous downY.
                touchStart = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_area_floating_button:
                AnalysisReporter.onClick("发现_发布动态");
                // Request code 100 is one of the codes that onActivityResult matches to reload the
                // feed after posting.
                if (UserAccount.getInstance().loggedIn) {
                    Intent intent = new Intent(getActivity(), SendDynamicActivity.class);
                    getActivity().startActivityForResult(intent, 100);
                } else {
                    TouristLoginHelper.launchTouristLogin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so the adapter index is position - 1, and adapter.getItemId
        // of that index is used as the summaries index. Example: tapping position 3 reads the
        // summary at getItemId(2). Only positions up to 100 are reported, each under its own event
        // name.
        Intent intent = new Intent();
        if (R.id.master_dynamic_list == parent.getId()) {
            selectedPosition = position - 1;
            intent.setClass(getActivity(), StarShareDetailActivity.class);
            StarAreaListSummary data = summaries.get((int) adapter.getItemId(position - 1));
            int uid = data.userinfo.uid;
            int msgid = data.id;
            int type = data.userinfo.type;
            String imgurl = null;
            // picurl stays null when the entry has no images.
            if (data.imglist != null && data.imglist.length != 0) {
                imgurl = data.imglist[0];
            }
            intent.putExtra("picurl", imgurl);
            intent.putExtra("uid", uid);
            intent.putExtra("msgid", msgid);
            intent.putExtra("type", type);
        }
        if (position <= 100) {
            AnalysisReporter.onClick("发现_动态_详情_" + position);
        }
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * @param requestCode  100 动态页点击加号转场到发布动态页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 together with request code 100, 101 or 1 reloads the feed from page 1 for
        // the current uid.
        if ((requestCode == 100 || requestCode == 101 || requestCode == 1) && resultCode == 3) {
            int uid = UserAccount.getInstance().uid;
            pageNumber = 1;
            new DynamicListRequest().send(pageNumber, uid, new MasterListCallback(this, (byte)0), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingPager != null) {
            loadingPager.stopLoadingAnimation();
        }
        // 取消EventBus的注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in onResume and removal in onDestroy, so the @Subcriber methods
        // below receive events only after the fragment has resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Static, so a caller can mark the page start without an instance; it uses the same page name
     * as setUserVisibleHint.
     */
    public static void trackEnter() {
        MAgent.onPageStart("发现_动态");
    }

    public static void trackLeave() {
        MAgent.onPageEnd("发现_动态");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page timing follows pager visibility rather than the lifecycle, so switching tabs ends
        // the page session and starting it again begins a new one.
        if (getUserVisibleHint()) {
            MAgent.onPageStart("发现_动态");
        } else {
            MAgent.onPageEnd("发现_动态");
        }
    }
    /**
     * fragment之间传递数据 注解处理
     */
    @Subcriber
    public void onEventBus(MasterDynamicEvent event) {
        // Praise is counted only once: the entry changes only when the event reports praise and
        // the entry is not already praised. Type 1 overwrites the comment and share counts with
        // the detail screen's totals. Type 2 adds commitNum to the entry at adapter.position
        // instead of selectedPosition.
        if (event.isParise && !this.summaries.get(selectedPosition).praised) {
            this.summaries.get(selectedPosition).praised = true;
            this.summaries.get(selectedPosition).praisedcnt++;
        }

        if (event.type == 1) {
            this.summaries.get(selectedPosition).reviewcnt = event.commitNum;
        } else if (event.type == 2) {
            this.summaries.get(this.adapter.position).reviewcnt += event.commitNum;
        }
        if (event.type == 1) {
            this.summaries.get(selectedPosition).transferredcnt = event.shareNum;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Subcriber
    public void onEventBus(LoginEvent event) {
        int uid = UserAccount.getInstance().uid;
        // After a login this reloads page 1 for the uid that is now current.
        new DynamicListRequest().send(1, uid, new MasterListCallback(this, (byte)0), false);
    }
}
