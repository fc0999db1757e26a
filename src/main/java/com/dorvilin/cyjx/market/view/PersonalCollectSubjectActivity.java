/*
 * Shows the subject list for a given user in a SubjectFragment below a back button and a title.
 * The user from the "user" extra is passed in the fragment's arguments. Its uid decides which page
 * name MAgent records on resume and pause.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserProfile;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.fragment.personal.SubjectFragment;

public class PersonalCollectSubjectActivity extends FragmentActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView titleView;
    private SubjectFragment subjectFragment;
    private String title;
    private UserProfile user;
    private String pageName = "个人中心-收藏的专题"; // 默认个人的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subject_list);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        user = (UserProfile) intent.getSerializableExtra("user");
        // A null or empty title falls back to "专题列表".
        if (TextUtils.isEmpty(title)) {
            title = "专题列表";
        }

        subjectFragment = new SubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        subjectFragment.setArguments(bundle);
        backButton = (TextView) this.findViewById(R.id.back);
        titleView = (TextView) this.findViewById(R.id.title);
        backButton.setOnClickListener(this);
        titleView.setText(title);

        this.getSupportFragmentManager().beginTransaction()
                .add(R.id.subject_container, subjectFragment).commit();
        // The intent has to carry a UserProfile under "user", since its uid is read here; any uid
        // other than the logged-in one switches the tracked name to the other-user page.
        if (user.uid != UserAccount.getInstance().uid) {
            pageName = "TA人的个人中心-收藏的专题";
        }

    }

    @Override
    public void onClick(View v) {
        if (R.id.back == v.getId()) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageName is settled by now, because onCreate runs before the first resume.
        MAgent.onPageStart(pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPageEnd(pageName);
    }

}
