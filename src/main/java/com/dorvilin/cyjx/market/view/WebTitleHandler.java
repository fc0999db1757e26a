/*
 * Sets the web view screen's title from the "title" string in a message bundle; an empty or
 * missing title leaves the old text.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class WebTitleHandler implements Handler.Callback {
	final WebViewActivity activity;
	WebTitleHandler(WebViewActivity activity) {
		this.activity = activity;
	}

    @Override
    public final boolean handleMessage(Message msg) {
        String title = msg.getData().getString("title");
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than 7 characters are cut to 7 plus "...", so a 10-character title
            // shows its first 7 characters followed by "...".
            if (title.length() > 7) {
                title = title.substring(0, 7) + "...";
            }
            activity.titleView.setText(title);
        }
        return false;
    }
}
