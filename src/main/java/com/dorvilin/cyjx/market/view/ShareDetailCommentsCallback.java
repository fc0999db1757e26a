/*
 * Fills the share detail activity from one response and moves its loading pager to a final state.
 * Gson builds the StarShareDetailBean. org.json then reads the commentIds array and the comments
 * object, whose keys are comment ids, into the activity's commentIds list and commentSummaries
 * map, and both are merged into the bean. The bean's msginfo, praised, userinfo and recdata values
 * are then copied to activity fields before SUCCESS is set.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*************************** 分享详情及评论数据回调 ********************************/
final class ShareDetailCommentsCallback implements ResultCallback {

	final StarShareDetailActivity activity;

	ShareDetailCommentsCallback(StarShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object, int rescode) {
		String result = (String) object;
		// An empty body shows the empty view and leaves the activity's data untouched.
		if (TextUtils.isEmpty(result)) {
			UIUtils.runOnUiThread(new ShowEmptyRunnable(this));
			return;
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		try {
			activity.shareDetail = gson.fromJson(result, StarShareDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			// The method stops after this, so the EMPTY state stays in place.
			activity.loadingPager.setState(LoadState.EMPTY);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			JSONArray commentIdList = json.optJSONArray("commentIds");
			// Because the condition checks for null, a missing array gives no ids rather than an
			// exception.
			for (int i = 0; commentIdList != null && i < commentIdList.length(); i++) {
				// Ids are appended and the activity's list is not cleared here, so each call adds
				// to what is already there.
				activity.commentIds.add(new CommentId(commentIdList.optJSONObject(i)));
			}
			JSONObject jsonObject = json.optJSONObject("comments");
			// A missing comments object yields the empty key iterator of a fresh JSONObject, so
			// the loop never reads the null jsonObject.
			final Iterator<String> iterator = jsonObject != null ? jsonObject.keys() : new JSONObject().keys();
			while (iterator.hasNext()) {
				String commentId = iterator.next();
				JSONObject commentJson = jsonObject.optJSONObject(commentId);
				CommentSummary commentDetailBean = new CommentSummary(commentJson);
				// Entries are keyed by comment id, so a repeated id replaces the earlier summary.
				activity.commentSummaries.put(commentId, commentDetailBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadingPager.setState(LoadState.EMPTY);
		}
		activity.shareDetail.mCommentIds.addAll(activity.commentIds);
		activity.shareDetail.commentsContent.putAll(activity.commentSummaries);
		activity.msgInfo = activity.shareDetail.msginfo;
		activity.userList = activity.shareDetail.praised;
		// Without msginfo, userInfo and recData keep the values they already had.
		if (activity.msgInfo != null) {
			activity.userInfo = activity.msgInfo.userinfo;
			activity.recData = activity.msgInfo.recdata;
		}
		activity.loadingPager.setState(LoadState.SUCCESS);
	}

	@Override
	public final void onFailure(int errorcode) {
		UIUtils.runOnUiThread(new ShowErrorRunnable2(this));
	}
}
