package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserAttention;

import java.util.List;

/**
 * 加载更多列表回调
 *
 */
final class OtherUserListCallback implements ResultCallback {

    final OtherUserFragment fragment;

    OtherUserListCallback(OtherUserFragment fragment) {
        this.fragment = fragment;
    }

    OtherUserListCallback(OtherUserFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object data, int requestTaskId) {
        List<UserAttention> users = (List<UserAttention>) data;
        fragment.page++;
        fragment.pendingList = users;
        UserAccount ua = UserAccount.getInstance(); // 完善ReservedIds和ExtraIds
        for (UserAttention object : fragment.pendingList) {
            if (object.relStatus == 1) {
                ua.otherIds.add(object.uid);
            } else if (object.relStatus == 2) {
                ua.extraIds.add(object.uid);
            } else if (object.relStatus == 3) {
                ua.otherIds.add(object.uid);
                ua.extraIds.add(object.uid);
            }
        }
        fragment.postListTask();
    }

    @Override
    public final void onFailure(int statusCode) {
        fragment.postStatusTask();
    }
}
