/*
 * Handles the personal info reply for HomeActivity. A non-empty string is saved under
 * "personal_basic_info" through SpUtils, parsed with the activity's Gson into BasicPersonalInfo,
 * and shown through PersonalInfoRefreshTask. An empty reply or a failure only hides the loading
 * progress.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.BasicPersonalInfo;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 载入个人信息
 */
final class PersonalInfoCallback implements ResultCallback {
	final HomeActivity activity;

	PersonalInfoCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result, int statusCode) {
		String personalData = (String) result;
		if (TextUtils.isEmpty(personalData)) {
			ToastUtils.show(activity, "用户信息为空", true, AndroidUtil.dpToPx(activity, 10.0F));
			UIUtils.runOnUiThread(new HideLoadingTask(this));
		} else {
			// The raw JSON is stored before parsing, so it is kept even if fromJson throws.
			SpUtils.putString(
					UIUtils.getContext(),
					"personal_basic_info",
					personalData);
			activity.personalInfo = activity.gson
					.fromJson(personalData, BasicPersonalInfo.class);
			UIUtils.runOnUiThread(new PersonalInfoRefreshTask(this));
		}
	}

	@Override
	public final void onFailure(int errorCode) {
		UIUtils.runOnUiThread(new HideLoadingTask(this));
	}
}
