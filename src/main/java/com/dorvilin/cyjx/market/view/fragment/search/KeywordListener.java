/*
 * Receives the recommendation grid's events: keywords filled in, and a keyword tapped.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

public interface KeywordListener {

    /**
     * 数据加载完成
     * */
    void onKeywordsLoaded();

    /**
     * 关键字选中事件
     * */
    void onKeywordSelected(String keyword);
}
