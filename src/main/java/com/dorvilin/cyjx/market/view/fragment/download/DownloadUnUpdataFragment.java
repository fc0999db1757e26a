/*
 * Shows the second download list and loads it when LazyFragment reports the page visible. The
 * subclass fills in the view fields and then calls setupViews, which builds the loading helper,
 * adapter and click listeners around the shared apps list. onVisible checks the session. With no
 * logged-in user it sends message 0 to the handler. Otherwise it requests the list with the
 * session's uid and token, and the callback wraps this fragment.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.service.request.AppRequest;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.DownCenterActivity;
import com.dorvilin.cyjx.market.view.adapter.AppListAdapter;
import com.dorvilin.cyjx.market.view.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadUnUpdataFragment extends LazyFragment implements VisibilityAware {

    /**
     * Created in onCreate, which runs before the views exist, so setupViews always hands the
     * adapter a non-null list. The adapter shares this same list object, so changes show after
     * notifyDataSetChanged.
     */
    List<AppInfo>          apps;

    ListView               listView;
    FrameLayout            frameLayout;
    LinearLayout           bottomBar;
    RelativeLayout         loadingLayout;

    AppListAdapter         adapter;
    
    LoadingHelper           loadingHelper;

    /**
     * DownloadMainUpdataFragment sets this right after constructing the fragment. It stays null if
     * setListener is never called.
     */
    UnUpdataListener             listener;

    private final  int      stateUnknown = 0;
    private final  int      stateEmpty = 1;
    private final  int      stateLoaded = 2;
    
    
    public DownloadUnUpdataFragment(){
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apps = new ArrayList<AppInfo>();
        
    }

    /**
     * Needs listView, frameLayout, bottomBar and loadingLayout to be bound first. It is called
     * from the subclass's onViewChanged once they are.
     */
    final void setupViews() {

        loadingHelper = new LoadingHelper(getActivity(), loadingLayout, frameLayout, new UnUpdataReloadListener(this));

        adapter = new AppListAdapter(getActivity(), apps, new UnUpdataItemListener(this));

        listView.setAdapter(adapter);
        bottomBar.setOnClickListener(new UnUpdataBottomClickListener(this));

        listView.setOnItemClickListener(new UnUpdataItemClickListener(this));
    }

    public final void setListener(UnUpdataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until setupViews has run, so a resume before the views exist skips the
        // refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public final void onShown() {
        if (getActivity() != null) {
            // Starts page tracking keyed by the page's title string. onHidden ends it with the
            // same key.
            PageStatistics.onPageStart(getActivity().getResources().getString(R.string.dl_nav_title_vg));
        }
    }

    @Override
    public final void onHidden() {
        if (getActivity() != null) {
            PageStatistics.onPageEnd(getActivity().getResources().getString(R.string.dl_nav_title_vg));
        }
    }

    @Override
    protected final void onVisible() {
        onShown();
        // Hides the activity title. The cast throws if the host is not DownCenterActivity; that
        // exception is caught and only printed.
        try {
            ((DownCenterActivity) getActivity()).setTitleVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a login no request is made, and message 0 goes to the handler instead.
        if (!UserSession.getInstance().loggedIn) {
            Message my = Message.obtain();
            my.what = 0;
            handler.sendMessage(my);
        } else {
            AppRequest.loadUnUpdataList(UserSession.getInstance().uid, UserSession.getInstance().token,
                    new UnUpdataLoadCallback(this));
        }

    }

    @Override
    protected final void onInvisible() {
        onHidden();
    }

    /**
     * Receives message 0 when onVisible finds no logged-in user.
     */
    @SuppressLint("HandlerLeak")
    Handler    handler        = new UnUpdataHandler(this);

  
}
