/*
 * Runs on UpdateFragment's handler and rebuilds its update list from UserAccount state. Message 1
 * removes one app whose appId is given as a String in obj. Messages 2 and 3 (after a fetch or from
 * the cache) and 4 (after error code 101 or 107) rebuild the list from updateTasks minus ignored
 * ids, refresh the header views and the activity's tab titles, and move pendingItem to the top.
 * Unless the fragment is detached, the loading layout is then switched and the adapter reset and
 * redrawn; false lets the Handler's own handleMessage run too.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

/**
 * 更新界面Handler的消息处理
 */
final class UpdateHandlerCallback implements Handler.Callback {
    final UpdateFragment fragment;

    UpdateHandlerCallback(UpdateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 根据不同的Message的what，提供了对应的逻辑操作
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // A detached fragment ignores the message and touches no view.
        if (fragment.getActivity() == null) {
            return false;
        } else {
            switch (msg.what) {
                case 1:
                    if (fragment.getActivity() != null) {
                        String nameString = (String) msg.obj;
                        for (int i = 0; i < fragment.updateList.size(); i++) {
                            // Matches by the appId's decimal string, so appId 42 matches obj "42";
                            // only the first match is removed.
                            if (("" + fragment.updateList.get(i).appId).equals(nameString)) {
                                fragment.updateList.remove(i);
                                break;
                            }
                        }
                        break;
                    }
                    return false;
                case 2:
                case 3:
                    fragment.updateList.clear();
                    fragment.updateList.addAll(UserAccount.updateTasks.values());
                    // Each ignored id removes at most one row, and the break right after remove
                    // leaves the for-each before its iterator can throw
                    // ConcurrentModificationException.
                    for (Integer appId : UserAccount.ignoredUpdateIds) {
                        for (AppSummary as : fragment.updateList) {
                            if (as.appId == appId) {
                                fragment.updateList.remove(as);
                                break;
                            }
                        }
                    }
                    fragment.updateHeaderViews();
                    fragment.activity.updateTabTitles();
                    // The pending app is moved to index 0 if present; pendingItem is cleared even
                    // when no row matched.
                    if(UpdateFragment.pendingItem!=null){
                        for(AppSummary as:fragment.updateList){
                            if(as.appId== UpdateFragment.pendingItem.appId){
                                fragment.updateList.remove(as);
                                fragment.updateList.add(0, as);
                                break;
                               }
                            }
                        UpdateFragment.pendingItem = null;
                    }
                    break;
                // Same rebuild as 2 and 3; only the empty case below differs.
                case 4:
                    fragment.updateList.clear();
                    fragment.updateList.addAll(UserAccount.updateTasks.values());
                    for (Integer appId : UserAccount.ignoredUpdateIds) {
                        for (AppSummary as : fragment.updateList) {
                            if (as.appId == appId) {
                                fragment.updateList.remove(as);
                                break;
                            }
                        }
                    }
                    fragment.updateHeaderViews();
                    fragment.activity.updateTabTitles();
                    //失败的情况也分别判断一下
                    if (UpdateFragment.pendingItem != null ) {
                        for (AppSummary as : fragment.updateList) {
                            if (as.appId == UpdateFragment.pendingItem.appId) {
                                fragment.updateList.remove(as);
                                fragment.updateList.add(0, as);
                                break;
                            }
                        }
                        UpdateFragment.pendingItem = null;
                    }
                    break;
            }
            // With no rows, message 4 offers a retry and other messages show the empty view; for
            // example, a successful fetch where every update is ignored shows the empty view.
            if (fragment.updateList.size() == 0 && msg.what == 4) {
                fragment.loadingLayout.showRetryView();
            } else if (fragment.updateList.size() == 0 && msg.what != 4) {
                fragment.loadingLayout.showEmptyView();
            } else {
                fragment.loadingLayout.hideLoading();
            }
            if (fragment.adapter != null) {
                // Checked state is cleared on every pass that reaches here, then the list is
                // redrawn.
                fragment.adapter.resetChecked();
                fragment.adapter.notifyDataSetChanged();
            }
            return false;
        }
    }
}
