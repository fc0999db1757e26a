/*
 * Rebuilds the hot page once both hot requests succeed: it clears the loaded flags, replaces the
 * list header, fills the rank list, attaches or refreshes the adapter and ends the
 * pull-to-refresh.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.view.adapter.RankListAdapter;

final class HotRefreshCallback implements Handler.Callback {

    /**
     * The Fragment controller.
     */
    final SearchHotFragment owner;

    HotRefreshCallback(SearchHotFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // A detached fragment has no Activity to build views with or pass to the adapter, so the
        // message is dropped.
        if (owner.getActivity() == null) {
            return false;
        }

        // 初始化,数据变化的时候才能更新Header
        owner.keywordsLoaded = false;
        owner.summariesLoaded = false;
        // Removing the old header first keeps repeated refreshes from stacking copies of
        // headerView in the list.
        try {
            if (owner.headerView != null) {
                owner.hotList.removeHeaderView(owner.headerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // showHotApps runs before addHeaderView, so the header already holds the new summaries
        // when it is added back.
        owner.showHotApps(owner.summaries);
        //创建Header
        owner.hotList.addHeaderView(owner.headerView);
        SearchHotFragment.showRankList(owner, 2);
        // The adapter is created on the first success only; later refreshes just notify it of
        // changed data.
        if (owner.adapter == null) {
            owner.adapter = new RankListAdapter(owner.getActivity(), owner.displayItems);
            owner.hotList.setAdapter(owner.adapter);
        } else {
            owner.adapter.notifyDataSetChanged();
        }
        // loaded is cleared here because HotRefreshListener sets it when a pull-to-refresh starts.
        if (owner.loaded) {
            owner.loaded = false;
        }
        owner.loadingLayout.showContent();
        owner.hotList.onRefreshComplete("刷新成功");

        return false;
    }
}
