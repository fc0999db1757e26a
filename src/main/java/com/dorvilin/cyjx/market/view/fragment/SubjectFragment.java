/*
 * Shows a drop-down list of topics paged from PageRequest with the account's uid and access key.
 * onCreateView registers with EventBus, sets up the adapter over subjectItems and schedules the
 * first load 500 ms later. onDestroyView cancels that timer, drops pending handler messages and
 * unregisters. Event subscribers bump the praise count of the topic at selectedIndex and reload
 * after a login.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PageRequest;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.event.SubjectEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class SubjectFragment extends Fragment implements LifecycleCallback {
    /**
     * Static, so it is shared by all instances for the life of the process. Every changed event
     * appends to it, and duplicate ids are kept.
     */
    static List<Integer> readSubjectIds = new ArrayList<Integer>();
    View rootView;
    DropDownListView listView;
    LoadingLayoutUtil loadingLayout;
    Context context;
    SubjectAdapter adapter;
    List<TopicInfo> subjectItems = new ArrayList<TopicInfo>();
    /**
     * Only type 1 requests use this page number; resetPageIndex sets it to 2.
     */
    int pageIndex = 1;
    int selectedIndex = 0;
    Handler refreshHandler = new Handler(new SubjectMessageHandler(this));
    Handler loadMoreHandler = new Handler(new SubjectMessageHandler2(this));
    RelativeLayout topicContainer;
    FrameLayout loadingFrame;
    private int categoryId;
    private String subjectKey;
    private Timer refreshTimer;

    // Accessor for the helper classes of this fragment; always continues with page 2
    static int resetPageIndex(SubjectFragment fragment, int page) {
        fragment.pageIndex = 2;
        return 2;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = View.inflate(UIUtils.getContext(), R.layout.fragment_subject, null);

        // Registered on each view creation and unregistered in onDestroyView, so each registration
        // has a matching unregister.
        EventBus.getDefault().register(this);

        topicContainer = (RelativeLayout) rootView.findViewById(R.id.rl_load_view);
        listView = (DropDownListView) rootView.findViewById(R.id.lv_subject_root);
        loadingFrame = (FrameLayout) rootView.findViewById(R.id.load_view);

        // requestSubjects reads uid and accessKey from UserAccount on every call instead of these
        // copies, so a login before a request is picked up.
        categoryId = UserAccount.getInstance().uid;

        subjectKey = UserAccount.getInstance().accessKey;

        loadingLayout = new LoadingLayoutUtil(context, topicContainer, loadingFrame, new SubjectLoadingCallback(this));

        adapter = new SubjectAdapter(this, context, subjectItems);

        listView.setAdapter(adapter);

        listView.setOnFooterClickListener(new SubjectClickListener(this));

        listView.setRefreshListener(new SubjectPullListener(this));

        refreshTimer = new Timer();
        // The task runs once after 500 ms on the Timer's own background thread, not on the UI
        // thread.
        refreshTimer.schedule(new SubjectRefreshTask(this), 500);

        return rootView;
    }

    /**
     * Types 0 and 2 always fetch page 1, type 1 fetches pageIndex, and any other type sends
     * nothing.
     */
    public final void requestSubjects(int type) {
        switch (type) {
            case 0:
            case 2:
                new PageRequest().requestPage(UserAccount.getInstance().uid,
                        UserAccount.getInstance().accessKey, 1,
                        new SubjectDataCallback(this, type));
                break;

            case 1:

                new PageRequest().requestPage(UserAccount.getInstance().uid,
                        UserAccount.getInstance().accessKey,
                        pageIndex,
                        new SubjectDataCallback(this, type));
                break;
            default:
                break;
        }
    }

    @Override
    public final void refresh() {
        if (listView != null) {
            // Jumps to row 1, then smooth-scrolls to row 0.
            listView.setSelection(1);
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public final void refreshDownloadState() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            trackEnter();
        } else {
            trackLeave();
        }
    }

    public static void trackEnter() {
        MAgent.onPageStart("发现_专题");
    }

    public static void trackLeave() {
        MAgent.onPageEnd("发现_专题");
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling drops the first-load task if it has not fired yet.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshHandler != null) {
            // All pending messages are dropped, so none of them reach the destroyed
            // view.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
        if (loadingLayout != null) {
            loadingLayout.stopLoadingAnimation();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subcriber
    public void onEventBus(SubjectEvent event) {
        if (event.isChanged()) {
            // Assumes selectedIndex still points into subjectItems. An empty or shorter list makes
            // get throw IndexOutOfBoundsException.
            readSubjectIds.add(subjectItems.get(selectedIndex).topicId);
            ++subjectItems.get(selectedIndex).praiseCount;
            adapter.notifyDataSetChanged();
        }
    }

    @Subcriber
    public void onEventBus(LoginEvent event) {
        // After a login, page 1 is requested again with type 2.
        requestSubjects(2);
    }

}
