/*
 * Shows another user's profile inside PersonalActivity: avatar, nickname, follow counts, a follow
 * button and a menu list that switches the host activity's page. onAttach reads the viewed user
 * from the host activity, and onCreateView then builds and wires the view once, caching it in
 * rootView. Later onCreateView calls reuse that view, refresh the follow label and add the
 * activity's pending followerDelta to the follower count. Following goes straight to FollowApi,
 * while unfollowing first shows a confirmation dialog for which this fragment supplies the title,
 * message and callbacks. Static post helpers let the callback classes queue UI updates through
 * UiThreadHelper.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.FollowApi;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.model.UserInfo;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.ImageLoaderUtil;
import com.dorvilin.cyjx.market.util.LogUtil;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.UiThreadHelper;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.DeleteDialogListener;
import com.dorvilin.cyjx.market.view.MyDialogActivity;
import com.dorvilin.cyjx.market.view.MyDialogActivity_;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.adapter.SubjectRelateAdapter;
import com.dorvilin.cyjx.market.view.customview.SubjectRelateListView;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalOtherCenterFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, VisibilityAware, DeleteDialogListener {

	private TextView backView;
	TextView followButton;
	private RelativeLayout coverLayout;
	private RelativeLayout personalLayout;
	private CircleImageView avatarView;
	SubjectRelateListView menuListView;
	ScrollView scrollView;
	TextView nicknameView;
	private LinearLayout followingLayout;
	private LinearLayout followerLayout;
	/**
	 * Two count labels in lookup order; index 1 is the one the reuse path in onCreateView adjusts
	 * by followerDelta.
	 */
	List<TextView> countViews;
	PersonalActivity personalActivity;
	private View rootView;
	// 头像、背景、昵称和关注状态
    UserInfo profile;
    /**
     * Five slots handed to SubjectRelateAdapter, the same count as the five menu positions
     * onItemClick handles.
     */
    int[] counts = new int[5];
    SubjectRelateAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
	    // The cast throws ClassCastException for any other host; profile is read here so it is set
	    // before onCreateView dereferences it.
	    personalActivity = (PersonalActivity) activity;
	    profile = personalActivity.viewedUser;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view destruction, so inflation and listener wiring happen once per
        // fragment instance and later calls take the else branch.
        if (rootView == null) {
            // Inflated with no parent, so container layout params are not applied; the fragment
            // manager attaches the returned view.
            rootView = inflater.inflate(2130903132, null);
            backView = (TextView) rootView.findViewById(2131492936);
            followButton = (TextView) rootView.findViewById(2131493339);
            menuListView = (SubjectRelateListView) rootView.findViewById(2131493351);
            nicknameView = (TextView) rootView.findViewById(2131493344);
            coverLayout = (RelativeLayout) rootView.findViewById(2131493338);
            personalLayout = (RelativeLayout) rootView.findViewById(2131493341);
            countViews = new ArrayList<TextView>();
            countViews.add((TextView) rootView.findViewById(2131493347));
            countViews.add((TextView) rootView.findViewById(2131493349));
            avatarView = (CircleImageView) rootView.findViewById(2131493343);
            scrollView = (ScrollView) rootView.findViewById(2131493340);
            followingLayout = (LinearLayout) rootView.findViewById(2131493346);
            followerLayout = (LinearLayout) rootView.findViewById(2131493348);

            backView.setOnClickListener(this);
            followButton.setOnClickListener(this);
            followingLayout.setOnClickListener(new FollowListClickListener(this));
            followerLayout.setOnClickListener(new FollowListClickListener(this));
            avatarView.setOnClickListener(this);
            avatarView.setImageResource(2130837742);
            String item = profile.color;
            if (TextUtils.isEmpty(item)){
                // Without a stored color, one of the first seven TAG_COLORS is picked by time
                // modulo 7, e.g. a timestamp ending in ...013 ms gives 13 % 7 = 6.
                item = AppConfig.TAG_COLORS[(int)(System.currentTimeMillis() % 7)];
                avatarView.setCircleColor(Color.parseColor(item));
            } else {
                avatarView.setCircleColor(Color.parseColor(item));
            }
            // 加载关注信息
            if (UserSession.getInstance().userId == profile.userId) {
                // INVISIBLE rather than GONE keeps the button's space, so the header layout is the
                // same on one's own profile.
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
            // The counts arrive asynchronously; GetFollowCountResultHandler holds this fragment to
            // apply them.
            MessageApi.getFollowCount(UserSession.getInstance().userId, profile.userId,
                    new GetFollowCountResultHandler(this, (byte) 0));
            if(adapter == null){
                adapter = new SubjectRelateAdapter(getActivity(), counts, profile);
            }
            menuListView.setAdapter(adapter);
            menuListView.setOnItemClickListener(this);

            // Posting defers the scroll setup until after this method returns and the view is
            // attached.
            scrollView.postDelayed(new ScrollViewInitTask(this), 10);
            LogUtil.log("onCreateView");
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            updateFollowButton();
            // The label must hold a plain integer here or parseInt throws; e.g. "12" with
            // followerDelta -1 becomes "11", and the delta is reset to 0 so it is applied once.
            int m = Integer.parseInt(countViews.get(1).getText().toString());
            m = m + personalActivity.followerDelta;
            countViews.get(1).setText(String.valueOf(m));
            personalActivity.followerDelta = 0;
        }
	    return rootView;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each menu position maps to a page code for the host activity; any other position does
        // nothing.
        switch (position) {
            case 0:
                personalActivity.switchPage(10);
                break;
            case 1:
                personalActivity.switchPage(12);
                break;
            case 2:
                personalActivity.switchPage(11);
                break;
            case 3:
                personalActivity.switchPage(16);
                break;
            case 4:
                personalActivity.switchPage(22);
                break;
            default:
                break;
        }
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same id the back view was looked up with; a synthetic back key-down lets the
            // activity handle it like the hardware key.
            case 2131492936:
            {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                personalActivity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
                break;
            }
            case 2131493339:
            {
                // 未登录
                if (!UserSession.getInstance().loggedIn) {
                    // The static listener must be set before the dialog activity starts so it can
                    // report back.
                    MyDialogActivity.setListener(new LoginRequiredDialogListener(this));
                    Intent intent = new Intent(getActivity(), MyDialogActivity_.class).putExtra("type", 1);
                    startActivity(intent);
                    break;
                }
                // 已关注
                if (profile.followed) {
                    // With this fragment as listener, confirming the dialog calls
                    // onUnfollowConfirmed, which sends the unfollow request.
                    MyDialogActivity.setListener(this);
                    Intent intent = new Intent(getActivity(), MyDialogActivity_.class);
                    startActivity(intent);
                } else {
                    FollowApi.follow(UserSession.getInstance().userId, profile.userId, UserSession.getInstance().token,
                            new FollowResultHandler(this, (byte) 0));
                }
                break;
            }
            case 2131493343:
            {
                // Without an avatar URL the tap does nothing.
                if (!TextUtils.isEmpty(profile.avatarUrl)) {
                    ImagePagerDialog dialog = new ImagePagerDialog(this, personalActivity, profile.avatarUrl);
                    dialog.show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps the session's followingIds in step with profile.followed, adding or removing the
     * viewed user's id with the label.
     */
    final void updateFollowButton() {
        if (profile.followed) {
            followButton.setText("√ 已关注");
            UserSession.getInstance().followingIds.add(profile.userId);
        } else {
            followButton.setText("关注TA");
            UserSession.getInstance().followingIds.remove(profile.userId);
        }
    }

    // 供回调类投递更新任务
    static void postValueUpdate(PersonalOtherCenterFragment fragment, int value, int delay) {
        // value and delay go to ValueUpdateTask, which runs on the UI thread after the delay.
        UiThreadHelper.post(new ValueUpdateTask(fragment, value), delay);
    }

    static void postRefresh(PersonalOtherCenterFragment fragment) {
        UiThreadHelper.post(new RefreshTask(fragment));
    }

    final void updateHeader() {
        // Both header layouts take profile.color, so it must be a string Color.parseColor accepts.
        personalLayout.setBackgroundColor(Color.parseColor(profile.color));
        coverLayout.setBackgroundColor(Color.parseColor(profile.color));
        ImageLoaderUtil.getInstance().displayImage(profile.avatarUrl, avatarView);
        nicknameView.setVisibility(View.VISIBLE);
        nicknameView.setText(profile.nickname);
    }

    static void postResult(PersonalOtherCenterFragment fragment, int value) {
        UiThreadHelper.post(new ResultTask(fragment, value));
    }

    /**
     * The dialog callbacks other than confirm are left empty, so cancelling leaves the follow
     * state unchanged.
     */
    @Override
    public final void onDialogCancel() {
    }

    @Override
    public final void onUnfollowConfirmed() {
        // Uses the same FollowResultHandler as following, so both outcomes are handled in one
        // place.
        FollowApi.unfollow(UserSession.getInstance().userId, profile.userId, UserSession.getInstance().token,
                new FollowResultHandler(this, (byte) 0));
    }

    @Override
    public final String getDialogTitle() {
        return "提醒";
    }

    @Override
    public final String getDialogMessage() {
        return "\t您确定要取消关注对方？\t";
    }

    @Override
    public final void onNeutralAction() {
    }

    @Override
    public final void onDialogDismiss() {
    }

    @Override
    public final void onDialogClosed() {
    }

    @Override
    public final void trackPageStart() {
        // The same page name is used in trackPageEnd so start and end pair up.
        PageStatistics.onPageStart("个人中心");
    }

    @Override
    public final void trackPageEnd() {
        PageStatistics.onPageEnd("个人中心");
    }

}
