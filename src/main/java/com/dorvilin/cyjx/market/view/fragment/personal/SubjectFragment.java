/*
 * Topic list for the user profile passed in the "user" argument. When the stored uid (userType) is
 * 0, topics come from the current account's collected subject ids. Those ids are split into pages
 * of 50 and requested one page at a time through UnreadCountFetcher. Otherwise
 * MessageApi.requestTopicPage fetches pages for that uid. currentPage is 1-based and shared with
 * the callbacks, and the what code given to loadPage is passed through to whichever callback or
 * handler answers. splitIntoPages must run before loadPage, because the collected-id path reads
 * pageGroups.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.api.UnreadCountFetcher;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.TopicSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserProfile;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.adapter.AppListAdapter2;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的主题Fragment
 */
public class SubjectFragment extends HYBaseFragment {
    private View rootView;
    private UnreadCountFetcher subjectRequest;
    // 当前用户
    UserProfile user;
    // 主题列表适配器
    AppListAdapter2 subjectAdapter;

    RelativeLayout loadingContainer;
    FrameLayout loadingFrame;
    DropDownListView listView;
    // 当前请求页
    int currentPage = 1;
    /**
     * Groups of up to 50 collected subject ids; entry currentPage - 1 is sent for each page.
     */
    private List<JSONArray> pageGroups;
    private Handler pageHandler = new Handler(new SubjectRefreshHandler(this));
    // 用户uid
    int userType;
    // 主题数据
    List<TopicSummary> subjects = new ArrayList<TopicSummary>();
    /**
     * Receives the request results, and also the bare message loadPage posts when no collected-id
     * pages remain.
     */
    Handler resultHandler = new Handler(new SubjectMessageHandler(this));
    RelativeLayout tipLayout;

    // 根据主题数量和查看权限显示或隐藏提示布局
    static void refreshTipLayout(SubjectFragment fragment) {
        // Top margin is min(size, 1) * 200 dp: 0 topics gives 0dp, and 1 or 5 topics give 200dp.
        int margin = (fragment.subjects.size() > 1 ? 1 : fragment.subjects.size()) * 200;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, AndroidUtil.dpToPx(fragment.getActivity(), margin), 0, 0);
        fragment.tipLayout.setLayoutParams(params);
        // The list is re-enabled each time before the privacy checks may disable it again.
        fragment.listView.setEnabled(true);
        boolean privacyEnabled = SettingInfo.getInstance().fansPermissions;
        // The lock applies only when the profile is fans-only and belongs to someone other than
        // the current account.
        if (fragment.user.report.visibleOnlyFans && fragment.userType != UserAccount.getInstance().uid) {
            if (fragment.user.report.visibleOnlyFans) {
                // The list is locked and the tip shown only if the fansPermissions setting is on
                // and the viewed uid is non-zero. Otherwise the tip is hidden.
                if (privacyEnabled && UserAccount.getInstance().uid != fragment.userType && fragment.userType != 0) {
                    fragment.listView.setEnabled(false);
                    fragment.tipLayout.setVisibility(View.VISIBLE);
                    // When the current account uid is 0, the fansPermissions setting is written
                    // back as true.
                    if (UserAccount.getInstance().uid == 0) {
                        SettingInfo.getInstance().setFansPermissions(true);
                    }
                } else {
                    fragment.tipLayout.setVisibility(View.GONE);
                }
            } else {
                fragment.listView.setEnabled(false);
                fragment.tipLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_fragment_subject, container, false);
        listView = (DropDownListView) rootView.findViewById(R.id.personal_center_subject);
        loadingContainer = (RelativeLayout) rootView.findViewById(R.id.filter_fragment_container);
        loadingFrame = (FrameLayout) rootView.findViewById(R.id.loading_frame);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.no_tips);

        Bundle args = getArguments();
        if (args != null) {
            user = (UserProfile) args
                    .getSerializable("user");
            // Without a user, the method returns the bare view with no adapter, loading layout or
            // request. If args itself is null, userType stays 0 and setup continues.
            if (user == null) {
                //用户信息，若不存在，返回
                return rootView;
            } else {
                //用户的uid
                userType = user.uid;
            }
        }
        // 8dp is used both as the divider height and as the padding on all four sides.
        int padding = AndroidUtil
                .dpToPx(getActivity(), 8.0F);
        listView.setDividerHeight(padding);
        listView.setBackgroundColor(Color.parseColor("#F0F2F5"));
        listView.setPadding(padding, padding, padding, padding);
        // 加载内容界面
        loadingLayout = new LoadingLayoutUtil(
                getActivity(), loadingContainer, loadingFrame,
                new SubjectLoadingCallback(this));
        subjectAdapter = new AppListAdapter2(
                getActivity(), subjects);
        listView.setAdapter(subjectAdapter);
        //listView的Item监听
        listView.setOnItemClickListener(new SubjectItemClickListener(this));
        listView.setOnFooterClickListener(new SubjectRetryClickListener(this));
        // pageGroups is built before the first load, which reads it on the userType 0 path.
        splitIntoPages();
        loadPage(0);
        return rootView;
    }

    final void loadPage(int what) {
        // userType 0 selects the collected-ids path; any other value is used as a uid for
        // MessageApi.
        if (userType == 0) {
            if (subjectRequest == null) {
                subjectRequest = new UnreadCountFetcher();
            }
            // currentPage is 1-based, so page 1 sends pageGroups.get(0). Once currentPage passes
            // the group count, no request is made and a bare message carrying what is sent to
            // resultHandler instead.
            if (currentPage <= pageGroups.size()) {
                subjectRequest.requestBusStatus(2, pageGroups.get(currentPage - 1), new SubjectJsonCallback(this, what));
            } else {
                Message msg = resultHandler.obtainMessage();
                msg.what = what;
                resultHandler.sendMessage(msg);
            }
        } else {
            // HandlerResultCallback delivers the response to resultHandler under the same what
            // code.
            MessageApi.requestTopicPage(userType,
                    currentPage, new HandlerResultCallback(what, resultHandler));
        }
    }

    private void splitIntoPages() {
        UserAccount user = UserAccount.getInstance();
        pageGroups = new ArrayList<JSONArray>();
        // The collected ids are flattened into one JSONArray before grouping.
        JSONArray subjectIds = UserAccount.idSetToJson(user.collectSubjectIds);
        int length = subjectIds.length();
        // There is always one more group than the number of full groups of 50. 120 ids give groups
        // of 50, 50 and 20; 100 ids give 50, 50 and an empty third group; 0 ids give one empty
        // group.
        int groupNum = length / 50 + 1;
        for (int i = 0; i < groupNum; i++) {
            JSONArray group = new JSONArray();
            for (int j = 0; j < 50; j++) {
                // Copies while the flat index i * 50 + j is still in range, and ends the group at
                // the first index past the end.
                if (length >= (i * 50) + j + 1) {
                    try {
                        group.put(subjectIds.get(i * 50 + j));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
            pageGroups.add(group);
        }
        // Replaces any existing fetcher, so loadPage starts with a fresh one.
        subjectRequest = new UnreadCountFetcher();
    }
}
