/*
 * Lists the users who praised one message, using the "msgid" and "msgtype" extras and the current
 * account's uid and access key. onCreate starts a LoadingPager that holds the screen.
 * createContentView inflates the list, clears the footer text, wires the back and footer clicks,
 * and binds users through refreshAdapter. loadPraiseList sends a PraiseListRequest for the current
 * page, starting at 1, and DianZanListCallback gets the response.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.request.PraiseListRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserAttention;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailDianZanList;
import com.dorvilin.cyjx.market.view.adapter.FollowListAdapter;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import java.util.ArrayList;
import java.util.List;

public class StarShareDetailDianZanListActivity extends Activity {
    View rootView;
    ImageView backButton;
    DropDownListView listView;
    StarShareDetailDianZanList detailList;
    List<UserAttention> users;
    private FollowListAdapter adapter;
    int userId;
    int msgId;
    int msgType;
    String accessKey;
    LoadingPager loadingPager;
    int page = 1;
    private String title = "明星分享 点赞列表";

    // 将点赞信息转换为列表数据
    List<UserAttention> convertAttentions(List<StarShareDetailDianZanList.AttentionInfo> attentions) {
        // Wraps each AttentionInfo in a UserAttention in the same order. An empty input gives an
        // empty list.
        List<UserAttention> result = new ArrayList<UserAttention>();
        for (StarShareDetailDianZanList.AttentionInfo info : attentions) {
            result.add(new UserAttention(info));
        }
        return result;
    }

    void loadPraiseList() {
        // page, userId, msgId, msgType and accessKey are all read when the request is sent, so
        // changes made before the call are used.
        new PraiseListRequest()
                .send(page, userId, msgId, msgType, accessKey, new DianZanListCallback(this));
    }

    View createContentView() {
        rootView = View.inflate(this, R.layout.star_share_praise_list, null);
        backButton = (ImageView) rootView.findViewById(R.id.praise_back_button);
        listView = (DropDownListView) rootView.findViewById(R.id.praise_list_view);
        listView.setFooterText("");
        backButton.setOnClickListener(new BackClickListener(this));
        listView.setOnFooterClickListener(new RefreshClickListener(this));
        refreshAdapter();
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // The field's own value is the default, which is 0 when the extra is absent.
        msgId = intent.getIntExtra("msgid", msgId);
        msgType = intent.getIntExtra("msgtype", msgType);
        userId = UserAccount.getInstance().uid;
        accessKey = UserAccount.getInstance().accessKey;
        loadingPager = new DianZanLoadingPager(this, this);
        setContentView(loadingPager);
        loadingPager.startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingPager != null) {
            loadingPager.stopLoadingAnimation();
        }
    }

    final void refreshAdapter() {
        // The first call creates the adapter with users, which may still be null, and attaches it.
        // Later calls pass the new list to the same adapter through updateItems.
        if (adapter == null) {
            adapter = new FollowListAdapter(this, users);
            listView.setAdapter(adapter);
        } else {
            adapter.updateItems(users);
        }
    }


}
