/*
 * Runs the security-center flow in one fragment container. It starts on a password-verification
 * fragment and swaps in the security summary, mailbox binding or privacy settings as its public
 * methods are called. Each of those methods replaces the single fragment in
 * security_fragment_layout and records it in currentFragment, which onBackPressed uses to decide
 * how to go back. showSecurityCenter keeps the raw response so verifyAndSubmit can rebuild the
 * summary from it later, so that call must come first.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.RegisterRequest;
import com.dorvilin.cyjx.market.service.model.SecurityCenterSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.fragment.personal.AuthenticationFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.BindingMailboxFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.SecrecySettingsFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.SecurityCenterFragment;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCenterActivity extends FragmentActivity {

    /**
     * Holds the fragment most recently put into the container; onBackPressed dispatches on its
     * runtime type.
     */
    private Fragment currentFragment;
    public int userId;
    public String userName;
    public String userAccount;
    public String token;
    public LoadingDialog loadingDialog;
    private String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);

        // Not cancelable by the back key or an outside touch, so the user cannot dismiss it while
        // the credentials request started in verifyAndSubmit is running.
        loadingDialog = new LoadingDialog(this, "正在加载...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // 验证登录密码界面
        currentFragment = new AuthenticationFragment();
        // Uses add rather than replace because the container starts empty; every later screen
        // change replaces this fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.security_fragment_layout
                , currentFragment).commit();

        // The field userName receives the account's accessKey, while this.userAccount receives the
        // account's userName, which is the value verifyAndSubmit sends.
        UserAccount userAccount = UserAccount.getInstance();
        userId = userAccount.uid;
        userName = userAccount.accessKey;
        this.userAccount = userAccount.userName;
    }

    public final void showSecurityCenter(String response) {
        this.response = response;
        // 安全中心
        currentFragment = new SecurityCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("response", this.response);
        currentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.security_fragment_layout, currentFragment)
                .commit();
    }

    /**
     * Shows the summary fragment again from the stored response, then parses that response into a
     * SecurityCenterSummary. When except is true or the level is anything other than "高", it shows
     * the loading dialog and sends the account name and md5WithSalt(token) through
     * RegisterRequest, and SecurityCenterCallback handles the reply. With except false and level
     * "高", only the fragment is shown again.
     */
    public final void verifyAndSubmit(boolean except) {
        currentFragment = new SecurityCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("response", response);
        currentFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.security_fragment_layout, currentFragment)
                .commit();
        // This local shadows the field, so this.response below refers to the stored string.
        JSONObject response = null;
        try {
            response = new JSONObject(this.response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SecurityCenterSummary csum = new SecurityCenterSummary(response);
        if (except || !csum.level.equals("高")) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            new RegisterRequest().sendCredentials(userAccount,
                    AndroidUtil.md5WithSalt(token), new SecurityCenterCallback(this, (byte) 0));
        }
    }

    public final void showBindingMailbox(String email) {
        // 绑定邮箱
        currentFragment = new BindingMailboxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        currentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.security_fragment_layout, currentFragment)
                .commit();
    }

    public final void showSecrecySettings() {
        // 隐私设置
        currentFragment = new SecrecySettingsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.security_fragment_layout, currentFragment)
                .commit();
    }

    /**
     * The privacy and mailbox screens handle back themselves; any other screen finishes the
     * activity with result code 101.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof SecrecySettingsFragment) {
            SecrecySettingsFragment silenceFragment = (SecrecySettingsFragment) currentFragment;
            silenceFragment.closeActivity();
        } else if (currentFragment instanceof BindingMailboxFragment) {
            BindingMailboxFragment bindingMailboxFragment = (BindingMailboxFragment) currentFragment;
            bindingMailboxFragment.goBack();
        } else {
            setResult(101);
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name "安全中心" here must match the one passed to onPageEnd in onPause so the two
        // calls pair up.
        MAgent.onPageStart("安全中心");
        MAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPageEnd("安全中心");
        MAgent.onPause(this);
    }

}
