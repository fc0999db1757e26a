/*
 * Completes the login after user data has been merged. On success it clears the pending update
 * tasks and asks UpdateHelper to refresh and re-request the update list for the current uid and
 * access key. Every path ends by clearing the fragment's logging-in flag.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.util.Log;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.model.UserAccount;

/**
 * 合并用户数据结果回调
 * 
 */
final class UserDataMergeCallback implements ResultCallback {

    final LoginFragment fragment;

    UserDataMergeCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object resultObj, int requestTaskId) {
        Activity activity = fragment.getActivity();
        // A detached fragment skips the refresh but still clears the logging-in flag.
        if (activity == null) {
            LoginFragment.setLoggingIn(fragment, false);
            return;
        }
            // 并且立即更新应用更新列表数据
            activity.getApplicationContext();
            // Cleared before the new list is requested, so entries gathered before this login are
            // not kept.
            UserAccount.updateTasks.clear();
            // The uid and access key are read from the UserAccount singleton, which must already
            // hold the new login.
            int accountId = UserAccount.getInstance().uid;
            String accessToken = UserAccount.getInstance().accessKey;
            UpdateHelper.refreshUpdateList(null, false);

            UpdateHelper.requestUpdateListDefault(accountId, accessToken);

        LoginFragment.setLoggingIn(fragment, false);
    }

    @Override
    public final void onFailure(int statusCode) {
        // A failure is only logged with its status code; the login itself is not undone.
        Log.w(fragment.logTag, "合并用户数据失败 " + statusCode);
        LoginFragment.setLoggingIn(fragment, false);
    }
}
