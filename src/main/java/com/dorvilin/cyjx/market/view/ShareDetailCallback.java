/*
 * Reloads the share detail's header data. Gson parses the response into the activity's
 * StarShareDetailBean. org.json parses the same response again into a DynamicAllComment and the
 * message's review count, which are then applied on the UI thread. An empty body or a failed
 * request changes nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONObject;

/*************************** 请求头部数据回调 ********************************/
final class ShareDetailCallback implements ResultCallback {
	final StarShareDetailActivity activity;
	ShareDetailCallback(StarShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object, int rescode) {
		String result = (String) object;
		if (!TextUtils.isEmpty(result)) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			try {
				// 详细信息
				activity.shareDetail = gson.fromJson(result, StarShareDetailBean.class);
				// 评论
				JSONObject json = new JSONObject(result);
				final DynamicAllComment commentBean = new DynamicAllComment(json);
				// optInt gives 0 when reviewcnt is missing. A missing msginfo object throws here
				// instead, and the catch below skips the UI update but keeps the bean already
				// assigned.
				final int cnt = json.optJSONObject("msginfo").optInt("reviewcnt");
				UIUtils.runOnUiThread(new ShareDetailUpdateRunnable(this,commentBean, cnt));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(int errorcode) {
	}
}
