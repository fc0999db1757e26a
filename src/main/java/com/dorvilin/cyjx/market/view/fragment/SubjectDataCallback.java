/*
 * Turns a subject-list JSON response into TopicInfo objects and updates the owning fragment. It
 * reads topiclist into topics and attaches each topic's entry from reviewlist. It rebuilds
 * fragment.readSubjectIds from praisedata for logged-in users, or from the local favourSubjectIds
 * for guests, and marks matching topics as selected. It then moves fragment.pageIndex by load mode
 * and posts the topics to loadMoreHandler with what set to that mode. Parse failures and request
 * errors go to refreshHandler with arg1 set to 1.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubjectDataCallback implements ResultCallback {
	final SubjectFragment fragment;
	/**
	 * Modes 0 and 2 replace the list and 1 appends; the value also becomes the posted message's
	 * what.
	 */
	int loadMode;

	@Override
	public final void onSuccess(Object result, int taskId) {

		String responseJson = (String) result;

		try {
			List<TopicInfo> topics = new ArrayList<TopicInfo>();

			JSONObject jsonObject = new JSONObject(responseJson);

			JSONArray topicsArray = jsonObject.getJSONArray("topiclist");

			// A topic that fails to parse is logged and skipped, so the rest of the page still
			// loads.
			for (int i = 0; i < topicsArray.length(); i++) {
				try {
					topics.add(new TopicInfo(topicsArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// getJSONObject throws if reviewlist is missing, so such a response takes the error
			// path even after the topics have parsed.
			JSONObject reviews = jsonObject.getJSONObject("reviewlist");

			// An append keeps the ids gathered for earlier pages; every other mode starts with an
			// empty set.
			if (loadMode != 1) {
				fragment.readSubjectIds.clear();
			}

			if (UserAccount.getInstance().loggedIn) {
				JSONArray userReadIds = jsonObject.optJSONArray("praisedata");

				if (userReadIds != null) {
					for (int i = 0; i < userReadIds.length(); i++) {
						int readId = userReadIds.optInt(i);
						if (!fragment.readSubjectIds.contains(readId)) {
							fragment.readSubjectIds.add(readId);
						}
					}
				}
			} else {
				fragment.readSubjectIds.addAll(UserAccount.getInstance().favourSubjectIds);
			}

			for (TopicInfo topicItem : topics) {

				// Reviews are keyed by the topic id as a string; for example, topicId 42 looks up
				// "42".
				JSONObject reviewItem = reviews.optJSONObject(""
						+ topicItem.topicId);

				if (reviewItem != null) {
					topicItem.subtitle = reviewItem.optString("content");
					topicItem.shareUrl = reviewItem.optString("devicemodel");
					JSONObject userInfo = reviewItem.optJSONObject("userinfo");
					if (userInfo != null) {
						topicItem.authorUid = userInfo.optInt("uid");
						topicItem.description = userInfo.optString("avatar");
						topicItem.link = userInfo.optString("nickname");
					}
				}

				if (fragment.readSubjectIds.contains(topicItem.topicId)) {
					topicItem.selected = true;
				}
			}

			// Modes 0 and 2 reset the page through resetPageIndex with 2, mode 1 advances
			// pageIndex by one, and any other value leaves it as it is.
			switch (loadMode) {
			case 0:
			case 2:
				SubjectFragment.resetPageIndex(fragment, 2);
				break;
			case 1:
				++fragment.pageIndex;
				break;

			default:
				break;
			}

			Message message = Message.obtain();
			message.what = loadMode;
			message.obj = topics;

			fragment.loadMoreHandler.sendMessage(message);

		} catch (JSONException e) {
			// A parse failure reports on refreshHandler with arg1 1 and what 0, the same shape
			// onError uses with the error code as what.
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.arg1 = 1;
			msg.what = 0;

			fragment.refreshHandler.sendMessage(msg);
		}

	}

	public SubjectDataCallback(SubjectFragment subjectFragment, int mode) {
		fragment = subjectFragment;
		loadMode = mode;
	}

	@Override
	public final void onError(int errorCode) {
		Message msg = Message.obtain();
		msg.arg1 = 1;
		msg.what = errorCode;

		fragment.refreshHandler.sendMessage(msg);
	}
}
