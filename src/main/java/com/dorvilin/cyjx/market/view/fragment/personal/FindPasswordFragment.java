/*
 * Shows a web page inside PersonalActivity for either password recovery or the security center,
 * depending on the type field. setType must be called before the view is created, because
 * onCreateView reads type once to choose both the URL and the title. The WebView runs JavaScript
 * with DOM storage, routes navigation through UrlOverrideWebViewClient and exposes a
 * WebJavascriptBridge to page scripts under the name haoyong, both bound to this fragment. The
 * chosen title also labels the MAgent page events.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

public class FindPasswordFragment extends HYBaseFragment implements OnClickListener{
    private View rootView;
    WebView webView;
    TextView titleView;
    TextView backView;
    int type;
    PersonalActivity personalActivity;
    String title;
    Handler handler = new Handler();
    @Override
    public void onAttach(Activity activity) {
        personalActivity = ((PersonalActivity) activity);
        super.onAttach(activity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.find_password_fragment, container, false);
        webView = (WebView) rootView.findViewById(R.id.find_password_webview);
        backView = (TextView) rootView.findViewById(R.id.find_password_back);
        titleView = (TextView) rootView.findViewById(R.id.find_password_title);
        String url;
        // Type 20 opens the user-name recovery page titled "Find password"; any other value,
        // including the default 0, opens the login page for the current user titled "Security
        // center".
        if (type==20) {
            url=AppConfig.http("http://portal.example:8101") + "/aq/findUserName";
            title="找回密码";
        } else {
            // Uri.encode escapes the user name, so characters such as spaces or & cannot break the
            // query string; for example, "a b" becomes "a%20b".
            url = AppConfig.http("http://portal.example:8101") + "/aq/login?userName="
                    + Uri.encode(UserAccount.getInstance().userName);
            title="安全中心";
        }
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        webView.addJavascriptInterface(new WebJavascriptBridge(this), "haoyong");
        backView.setOnClickListener(this);
        titleView.setText(title);
        return rootView;
    }
    
    public final void setType(int type) {
        this.type=type;
        
    }
    @Override
    public void onClick(View v) {
        if(R.id.find_password_back==v.getId()){
            // Sends a synthetic back key down to the host, which gives the same handling as the
            // hardware back key.
            KeyEvent backEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
            personalActivity.onKeyDown(KeyEvent.KEYCODE_BACK, backEvent);
        }
        
    }
    @Override
    public void onPause() {
        super.onPause();
        MAgent.onPageEnd("个人中心-"+title);
    }

    @Override
    public void onResume() {
        super.onResume();
        MAgent.onPageStart("个人中心-"+title);
    }
}
