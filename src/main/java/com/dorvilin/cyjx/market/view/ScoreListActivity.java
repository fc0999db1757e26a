/*
 * Shows a paged list of rating users for the app id passed in the intent, fetching each page from
 * the server. onCreate wires the list, the loading helper and the listeners, then calls loadScores
 * for page 1. loadScores sends a JSON body as request type 136 and passes the answer to
 * ListResponseCallback. The body holds the app id, the signed-in account's uid and access key, and
 * the current pageNumber. resetPageNumber and setLoadingStatus change that page and view state
 * from outside the instance.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PassThroughRequest;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.model.RatingUser;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.adapter.UserListAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreListActivity extends Activity{

    private View retryView;
    private int appId;
    private RelativeLayout contentLayout;
    private FrameLayout loadingContainer;

    /**
     * The page argument is ignored; pageNumber is set to 1 and 1 is returned.
     */
    static int resetPageNumber(ScoreListActivity activity, int page) {
        activity.pageNumber = 1;
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);
        retryView = findViewById(R.id.retry_view);
        listView = (DropDownListView) findViewById(R.id.listView);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        loadingContainer = (FrameLayout) findViewById(R.id.container);
        loadingLayout = new LoadingLayoutUtil(this, contentLayout, loadingContainer,new ScoreLoadingCallback(this));

        //接受传递的id
        appId = getIntent().getIntExtra("appId",-1);

        adapter = new UserListAdapter(this,dataList);
        listView.setAdapter(adapter);
        //退出页面
        retryView.setOnClickListener(new CloseClickListener(this));
        listView.setOnFooterClickListener(new NextPageClickListener2(this));

        loadScores();

    }

    /**
     * The page sent is pageNumber as read at call time, so it must be set before calling.
     */
    final void loadScores(){
        int bId = appId;
        int bType = 1;
        int uId = UserAccount.getInstance().uid;
        String uKey = UserAccount.getInstance().accessKey;
        int page = pageNumber;
        ListResponseCallback callBack = new ListResponseCallback(this,(byte)0);

        JSONObject body = new JSONObject();
        // On a JSONException the keys already added are still sent.
        try {
            body.put("busid", bId);
            body.put("bustype", bType);
            body.put("uid",uId);
            body.put("accesskey", uKey);
            body.put("pagenumber", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new PassThroughRequest(callBack), body.toString(), 136);
    }

    /**
     * Status 1 shows the loading view again and hides the error page before a reload.
     */
    final void setLoadingStatus(int status) {
        // Any status other than 1 changes nothing.
        if (status == 1) {
            loadingContainer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    int pageNumber = 1;
    DropDownListView listView;

    UserListAdapter adapter;
    List<RatingUser> dataList = new ArrayList<>();
    LoadingLayoutUtil loadingLayout;


}
