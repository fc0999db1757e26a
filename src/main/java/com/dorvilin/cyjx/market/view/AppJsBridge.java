/*
 * Exposes two methods to JavaScript in the recommendation web page. One opens an app's detail
 * screen. The other asks the service for the app's details and hands the reply to a download
 * callback. Both accept only digit-only id strings, and toasts go through a Handler created in the
 * constructor.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dorvilin.cyjx.market.service.api.ServiceApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;

public final class AppJsBridge {
	final WebRecommend host;
    Handler handler;
	public AppJsBridge(WebRecommend host)
	{
		this.host = host;
        this.handler = new Handler();
	}

	 @JavascriptInterface
	 public final void gotoAppDetail(String appid)
	 {
		 String idString = appid.trim();
		 // Ids containing anything but digits, such as a minus sign, are ignored without feedback.
		 if (TextUtils.isDigitsOnly(idString))
		 {
			 int id = Integer.parseInt(idString);
			 Intent intent = new Intent(host, AppDetailActivity.class);
			 intent.putExtra("appid", id);
			 intent.putExtra("fromWherePager", "独家推荐");
			 host.startActivity(intent);
		 }
	 }
	 
	 @JavascriptInterface
	 public final void downloadApp(String appid)
	 {
		 String idString = appid.trim();
		 if (TextUtils.isDigitsOnly(idString))
		 {
			 int id = Integer.parseInt(idString);
			 final Context context = host.getApplicationContext();

             // Digit-only input can't be negative, so this only rejects an id of 0, for example
             // "0" or "000", which gets a toast instead of a request.
             if (id > 0)
             {
            	 ServiceApi.requestAppDetailByUid(
                         id,
                         UserAccount.getInstance().uid,
                         new DownloadTaskCallback(this, context));
             }
             else
            	 this.showToast("无效的应用", context);
		 }
	 }

    final void showToast(String message, Context context) {
        // JavaScript interface calls arrive on a WebView background thread, so the toast is posted
        // to the handler rather than shown directly.
        this.handler.post(new ShowToastTask2(this, context, message));
    }
}
