/*
 * Receives one page of UserAttention entries for OtherUserFragment, advances the page counter and
 * stores the page in pendingList for OtherUserListUpdateTask to append. It also records each
 * user's relationship in the UserAccount id sets before posting the list task. On failure only the
 * status task is posted.
 */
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

    /**
     * The byte parameter is ignored; this overload behaves exactly like the one-argument
     * constructor.
     */
    OtherUserListCallback(OtherUserFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object data, int requestTaskId) {
        List<UserAttention> users = (List<UserAttention>) data;
        // The page is counted as loaded before its size is known; the update task undoes this when
        // the page is empty.
        fragment.page++;
        fragment.pendingList = users;
        UserAccount account = UserAccount.getInstance(); // 完善ReservedIds和ExtraIds
        for (UserAttention user : fragment.pendingList) {
            // Status 3 puts the uid into both sets. For example, users a, b and c with statuses 1,
            // 2 and 3 give otherIds {a, c} and extraIds {b, c}. Any other status adds nothing.
            if (user.relStatus == 1) {
                account.otherIds.add(user.uid);
            } else if (user.relStatus == 2) {
                account.extraIds.add(user.uid);
            } else if (user.relStatus == 3) {
                account.otherIds.add(user.uid);
                account.extraIds.add(user.uid);
            }
        }
        // pendingList is assigned before posting, so the task sees this page.
        fragment.postListTask();
    }

    @Override
    public final void onFailure(int statusCode) {
        fragment.postStatusTask();
    }
}
