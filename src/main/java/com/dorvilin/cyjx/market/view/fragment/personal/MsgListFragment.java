/*
 * Lists the user's messages, with pull-to-refresh, opening an item, and a delete mode with
 * select-all. initList runs after the views are bound. The first time, it captures the user id and
 * token from the session and requests page 1. When an adapter already exists, it reattaches the
 * adapter instead of reloading. Selection is kept as positions in messages, and onConfirm turns
 * those into message ids for deleteMessages. The fragment also acts as the DeleteDialogListener
 * for MyDialogActivity: it supplies the dialog's title and text and receives the confirm.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.model.MessageItem;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.view.DeleteDialogListener;
import com.dorvilin.cyjx.market.view.MyDialogActivity;
import com.dorvilin.cyjx.market.view.MyDialogActivity_;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgListFragment extends Fragment implements AdapterView.OnItemClickListener,
        DeleteDialogListener {
    LinearLayout deleteBar;
    RelativeLayout headerLayout;
    DropDownListView listView;
    TextView editButton;
    FrameLayout loadingContainer;

    private PersonalActivity activity;
    /**
     * userId and token are copied only when no adapter exists, so later session changes are not
     * picked up until the list is rebuilt from scratch.
     */
    private int userId;
    private String token;
    List<MessageItem> messages;
    /**
     * Holds indices into messages, not message ids. The set prevents duplicate positions.
     */
    Set<Integer> selectedPositions;
    MessageListAdapter adapter;
    boolean editMode = false;
    /**
     * Starts at 1 and is reset to 1 only in initList when no adapter exists.
     */
    int page = 1;
    LoadingHelper loadingHelper;
    List<MessageItem> filteredMessages;

    @Override
    public void onAttach(Activity a) {
        activity = (PersonalActivity) a;
        super.onAttach(activity);
    }

    Handler listHandler = new MessageListHandler(this);

    final void initList() {
        // Recreated on every initList because the header and loading container views are new after
        // each view creation.
        loadingHelper = new LoadingHelper(getActivity(), headerLayout,
                loadingContainer, new MsgListReloadListener(this));

        // A null adapter means this fragment instance has not loaded a list yet. Otherwise the
        // existing data is shown without another request.
        if (adapter == null) {
            page = 1;
            selectedPositions = new HashSet<Integer>();
            userId = UserSession.getInstance().userId;
            token = UserSession.getInstance().token;
            loadMessages();
        } else {
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new MsgListRefreshListener(this));
    }

    final void loadMessages() {
        MessageApi.getMessages(userId, page, token, new MessageListListener(this, (byte) 0));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The tapped message becomes the activity's current message and is marked with status 2
        // locally before fragment 9 is shown.
        activity.setCurrentMessage(messages.get(arg2));
        messages.get(arg2).setStatus(2);
        activity.switchFragment(9);
    }

    final void toggleEditMode() {
        if (editMode) {
            editMode = false;
            deleteBar.setVisibility(View.GONE);
            editButton.setText("删除");
        } else {
            editMode = true;
            deleteBar.setVisibility(View.VISIBLE);
            editButton.setText("取消");
        }

        // Rows are redrawn so the adapter can show or hide its delete-mode state. A null adapter
        // before the first load is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final void toggleSelectAll() {
        // If every item is selected, the selection is cleared. Otherwise every index is selected.
        // For example, with three messages and {1} selected, a press gives {0,1,2} and the next
        // press gives {}.
        if (selectedPositions.size() == messages.size()) {
            selectedPositions.clear();
        } else {
            for (int i = 0; i < messages.size(); i++) {
                selectedPositions.add(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    final void openDeleteDialog() {
        // The listener is set statically before starting the dialog activity, because that
        // activity has no other reference to this fragment.
        MyDialogActivity.setListener(this);
        Intent intent = new Intent(getActivity(), MyDialogActivity_.class);
        startActivity(intent);
    }

    Handler deleteHandler = new Handler(new MsgListDeleteCallback(this));

    Handler editHandler = new Handler(new MsgListEditCallback(this));

    final void pressBack() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }

    @Override
    public final void onConfirm() {
        List<Integer> msgIdList = new ArrayList<Integer>();
        // Each selected position is mapped to its message id. An empty selection shows a toast and
        // sends no request.
        for (Integer pos : selectedPositions) {
            msgIdList.add(messages.get(pos).getId());
        }

        if (msgIdList.size() == 0) {
            Toast.makeText(getActivity(), "请选择要删除的列表", Toast.LENGTH_SHORT).show();
        } else {
            MessageApi.deleteMessages(UserSession.getInstance().userId,
                    msgIdList, token, new DeleteMessagesListener(this));
        }
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final String getTitle() {
        // Title and text shown in the delete confirmation dialog.
        return "提醒";
    }

    @Override
    public final String getMessage() {
        return "是否删除已选消息?";
    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd("个人中心-消息列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("个人中心-消息列表");
    }
}
