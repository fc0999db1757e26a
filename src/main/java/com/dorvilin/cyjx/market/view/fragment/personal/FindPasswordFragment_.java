/*
 * Supplies FindPasswordFragment's layout and fills its web view, back and title fields, following
 * the same notifier steps as the other subclasses here. onCreate registers this instance,
 * onCreateView inflates the layout when the superclass returns no view, and onViewCreated fires
 * onViewChanged. onViewChanged chooses one of two pages from the type field, loads it into the
 * WebView and configures the view. The configuration enables JavaScript and DOM storage, fits the
 * page to the screen width, installs a URL-overriding client and exposes a script bridge.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordFragment_ extends FindPasswordFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public final void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public final View findViewById(int id)
    {
        View view;
        if (rootView == null)
            view = null;
        else
            view = rootView.findViewById(id);
        return view;
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view;
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
            rootView = layoutinflater.inflate(0x7f0300cc, viewgroup, false);
        view = rootView;
        return view;
    }

    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews viewFinder)
    {
        webView = (WebView)viewFinder.findViewById(0x7f0c0001);
        backView = (TextView)viewFinder.findViewById(0x7f0c0106);
        titleView = (TextView)viewFinder.findViewById(0x7f0c0105);
        String url;
        // type 20 selects the fixed find-username page and its title. Any other value builds the
        // security-center page from the configured host plus the current account's user name.
        if (type == 20)
        {
            url = "http://admin.example:8101/aq/findUserName";
            title = "找回密码";
        } else
        {
            // Uri.encode escapes the user name, so characters such as spaces or ampersands cannot
            // split the query parameter.
            url = (new StringBuilder(AppConfig.http("http://portal.example:8101"))).append("/aq/login?userName=").append(Uri.encode(UserAccount.getInstance().userName)).toString();
            title = "安全中心";
        }
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport and overview mode together scale the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new UrlOverrideWebViewClient(this, (byte)0));
        // The bridge is reachable from page scripts under the name given here, so JavaScript must
        // be enabled for the page to call it.
        webView.addJavascriptInterface(new WebJavascriptBridge(this), "haoyong");
        // The superclass handles back clicks in its own onClick.
        backView.setOnClickListener(this);
        // Uses the title chosen above in the type branch.
        titleView.setText(title);
    }
}
