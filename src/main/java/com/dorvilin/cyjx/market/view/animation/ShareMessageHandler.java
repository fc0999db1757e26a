/*
 * Turns a handler message whose obj is a String-keyed map into a toast posted to the UI thread.
 * Returning false lets the Handler also run its own handleMessage.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.Map;

	final class ShareMessageHandler implements Handler.Callback{
		final ShareDialogHelper owner;

		ShareMessageHandler(ShareDialogHelper owner) {
			this.owner = owner;
		}

		@Override
		public boolean handleMessage(Message msg) {
			Map <String, Object> map = (Map<String , Object>)msg.obj;
			UIUtils.runOnUiThread(new ShareMessageToastRunnable(this, map));
			return false;
		}
	}
