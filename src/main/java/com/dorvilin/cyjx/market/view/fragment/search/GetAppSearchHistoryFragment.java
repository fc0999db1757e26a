/*
 * Shows the user's past search keywords as a list under a recommendation header, with an edit
 * toggle, a clear-all action behind a confirmation dialog, and row-removal animations. When logged
 * out, refreshHistory rebuilds the list from the keyword map on the UserAccount singleton. When
 * logged in, it asks MarketApi.getUserApps for page pageIndex and leaves the result to a callback
 * object. historyItems is the same list the EditableListAdapter holds, so it is changed in place
 * and followed by notifyDataSetChanged. Tapping a row passes its keyword to the host activity,
 * which must be an AppSearchActivity or the cast throws ClassCastException.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;
import com.dorvilin.cyjx.market.view.AppSearchActivity;
import com.dorvilin.cyjx.market.view.MyDialogActivity;
import com.dorvilin.cyjx.market.view.adapter.EditableListAdapter;
import com.dorvilin.cyjx.market.view.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class GetAppSearchHistoryFragment extends LazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        IPageStartEnd, DialogImp {

    TextView clearButton;
    ListView historyListView;
    TextView editButton;
    EditableListAdapter historyAdapter;
    /**
     * Created once and handed to the adapter, so later code clears and refills this instance;
     * reassigning it would leave the adapter showing the old list.
     */
    List<SearchKeyword> historyItems = new ArrayList<>();
    LinearLayout historyLayout;
    private UserAccount userConfig;
    /**
     * Page number sent to getUserApps; it is put back to 1 on resume and on view teardown so the
     * next refresh starts from the first page.
     */
    int pageIndex = 1;
    private final int refreshMode = 0;
    private final int loadMoreMode = 1;
    RelativeLayout loadingParent;
    FrameLayout loadingView;
    /**
     * Milliseconds used by both the slide-out and the collapse animation.
     */
    long animDuration = 300L;
    SearchRecommendView headerProvider;
    private View rootView;
    /**
     * Both handlers use the looper of the thread that constructs the fragment, and they pass
     * messages to helper callbacks that hold this fragment.
     */
    Handler deleteHandler = new Handler(new SearchHistoryHandler(this));
    Handler updateHandler = new Handler(new SearchHistoryUpdateHandler(this));

    public GetAppSearchHistoryFragment() {
    }

    /**
     * Puts paging back to the first page and returns 1.
     */
    static int resetPageIndex(GetAppSearchHistoryFragment fragment, int index) {
        fragment.pageIndex = 1;
        return 1;
    }

    // Moves the row out by its own width before it is removed
    static void slideOutItem(GetAppSearchHistoryFragment fragment, View view, int position) {
        // The row's current width is the distance it travels left, so a 480-pixel row ends at
        // translationX -480, fully out of its own bounds and faded to alpha 0; the listener
        // receives the view and position to carry on.
        float width = view.getWidth();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(view).translationX(-width).alpha(0.0F).setDuration(fragment.animDuration)
                .setListener(new HistoryItemRemoveAnimator(fragment, view, position));
    }

    // Animates the row's height down to zero
    static void collapseItem(GetAppSearchHistoryFragment fragment, View view, int position) {
        // The update listener writes each animated height into this same LayoutParams object.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = view.getHeight();
        // The height counts from its measured value to zero, e.g. 120 down to 0 pixels over 300
        // ms.
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{height, 0}).setDuration(fragment.animDuration);
        animator.start();
        // The end listener receives the starting height along with the row and its position.
        animator.addListener(new HistoryItemExpandAnimator(fragment, position, view, height));
        animator.addUpdateListener(new HeightUpdateListener(fragment, layoutParams, view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.app_search_history_fragment, container, false);

        historyLayout = (LinearLayout) rootView.findViewById(R.id.layout_search_history);
        loadingParent = (RelativeLayout) rootView.findViewById(R.id.loading_parent);
        historyListView = (ListView) rootView.findViewById(R.id.personal_pager_listview);
        editButton = (TextView) rootView.findViewById(R.id.search_history_edit_btn);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading_view);
        clearButton = (TextView) rootView.findViewById(R.id.search_history_clear_btn);
        userConfig = UserAccount.getInstance();

        loadingLayout = new LoadingLayoutUtil(getActivity(), loadingParent, loadingView, new SearchHistoryLoadingCallback(this));
        // If items remain from an earlier view of this same fragment instance, the loading
        // indicator is hidden at once instead of waiting for a reload.
        if (historyItems.size() > 0) {
            loadingLayout.hideLoading();
        }

        headerProvider = new SearchRecommendView(getActivity(), new SearchHistoryActionListener(this));
        View header = headerProvider.getView();
        if (header != null) {
            // The header is added before setAdapter below, an order that older ListView versions
            // require for header views.
            historyListView.addHeaderView(header);
        }
        headerProvider.loadData();

        // The adapter is built only once, so its edit mode and item list carry over when the view
        // is recreated.
        if (historyAdapter == null) {
            historyAdapter = new EditableListAdapter(getActivity(), historyItems, new SearchHistoryItemClickListener(this));
        }
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(this);
        clearButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        refreshHistory();
        return rootView;
    }

    @Override
    public final void onPageStart() {
        MAgent.onPageStart("搜索-搜索历史");
    }

    @Override
    public final void onPageEnd() {
        MAgent.onPageEnd("搜索-搜索历史");
    }

    @Override
    public void onResume() {
        // On every return to the foreground, paging restarts and the list is reloaded; the null
        // check skips the reload if the adapter has not been built yet.
        pageIndex = 1;
        if (historyAdapter != null && historyItems != null) {
            refreshHistory();
        }
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageIndex = 1;
    }

    @Override
    public void onClick(View v) {
        if (R.id.search_history_clear_btn == v.getId()) {
            // The dialog activity gets this fragment through a static setter before it is
            // launched, so its title, message and onConfirm/onCancel come from here.
            MyDialogActivity.setDialog(this);
            startActivity(new Intent(getActivity(), MyDialogActivity.class));
        } else if (R.id.search_history_edit_btn == v.getId() && historyAdapter != null) {
            // The adapter flag is flipped and every row is redrawn in the new mode; the button
            // text and icon below then follow the flag's new value.
            historyAdapter.editMode = !historyAdapter.editMode;
            historyAdapter.notifyDataSetChanged();
            if (historyAdapter.editMode) {
                editButton.setText("完成");
                editButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                        R.drawable.search_history_edit_done_btn_selector), null, null);
            } else {
                editButton.setText("编辑");
                editButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                        R.drawable.search_history_edit_btn_selector), null, null);
            }
        }
    }

    public final void refreshHistory() {
        if (!UserAccount.getInstance().loggedIn) {
            // Logged-out path: the list is refilled from the locally stored keywords.
            historyItems.clear();
            historyItems.addAll(UserAccount.getInstance().searchHistory.values());
            if (historyItems.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
                historyAdapter.notifyDataSetChanged();
                loadingLayout.hideLoading();
            } else {
                // With no history, the empty view appears only if the recommendation header also
                // has nothing, so a page with recommendations still shows them.
                historyLayout.setVisibility(View.GONE);
                if (headerProvider == null || headerProvider.isEmpty()) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }
        } else {
            // Logged-in path: nothing changes here, and the list is updated later by
            // SearchHistoryDataCallback.
            MarketApi.getUserApps(userConfig.uid, userConfig.accessKey, pageIndex, new SearchHistoryDataCallback(this));
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        if (historyAdapter != null) {
            if (userConfig.loggedIn) {
                // 登陆状态，远程清空
                int[] ids = new int[historyItems.size()];
                for (int i = 0; i < historyItems.size(); i++) {
                    ids[i] = historyItems.get(i).getId();
                }
                MarketApi.getAppsByIds(userConfig.uid, userConfig.accessKey, ids,
                        new SearchHistoryEmptyCallback(this));
            } else {
                // 未登录状态，本地清空
                UserAccount.getInstance().searchHistory.clear();
            }
            // The local list and view are emptied immediately in both branches, without waiting
            // for the remote call to return.
            historyItems.clear();
            historyLayout.setVisibility(View.GONE);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getTitle() {
        return "提醒";
    }

    @Override
    public final String getMessage() {
        return "是否清空历史记录？";
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    protected final void onVisible() {
        // Reports the same analytics page name as onPageStart when the lazy fragment becomes
        // visible.
        MAgent.onPageStart("搜索-搜索历史");
    }

    @Override
    protected final void onInvisible() {
        MAgent.onPageEnd("搜索-搜索历史");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView) view.findViewById(R.id.edit_title_text);
        // Rows without this text view, such as the header, give null and are ignored.
        if (textView != null) {
            String keyword = textView.getText().toString();
            ((AppSearchActivity) getActivity()).showSearchResult(keyword);
        }
    }

}
