/*
 * Applies an AppSearchResultData to the result screen, and skips everything when the fragment is
 * detached. what 0 and 2 replace the list: the first banner, if any, becomes a clickable list
 * header in place of any earlier one. The results are swapped, the hit count goes to the activity
 * and is kept for paging, and the list scrolls to the top after 200 ms. what 1 appends a page. In
 * every case load-more stays on only while the hit count exceeds the rows held.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SearchResultActivity;

final class SearchResultMessageHandler implements Handler.Callback {
    final GetAppSearchResultFragment fragment;

    SearchResultMessageHandler(GetAppSearchResultFragment getAppSearchResultFragment) {
        this.fragment = getAppSearchResultFragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        AppSearchResultData appSearchResultData = (AppSearchResultData) message.obj;
        if (this.fragment.getActivity() != null) {
            switch (message.what) {
                case 0:
                case 2:
                    // Only the first banner is shown, and any others in the list are ignored.
                    if (appSearchResultData.banners != null && appSearchResultData.banners.size() > 0) {
                        Context applicationContext = this.fragment.getActivity().getApplicationContext();
                        AdItem2 banner = appSearchResultData.banners.get(0);
                        ImageView imageView = (ImageView) View.inflate(applicationContext, R.layout.search_result_banner, null);
                        UMImageLoader.getInstance().displayImage(banner.getPicUrl(), imageView, UMImageLoader.getDisplayOptions());
                        imageView.setOnClickListener(new SearchResultItemClickListener(this, banner, applicationContext));
                        // The previous banner header is removed before the new one is added, so
                        // repeated searches do not stack headers.
                        if (this.fragment.footerView != null) {
                            this.fragment.resultListView.removeHeaderView(this.fragment.footerView);
                        }
                        this.fragment.footerView = imageView;
                        this.fragment.resultListView.addHeaderView(imageView);
                    } else if (this.fragment.footerView != null) {
                        this.fragment.resultListView.removeHeaderView(this.fragment.footerView);
                    }
                    this.fragment.results.clear();
                    // Fewer than 30 apps turns auto-load off. With 30 or more, or a null list, the
                    // current setting is kept.
                    if (appSearchResultData.apps != null && appSearchResultData.apps.size() < 30) {
                        this.fragment.resultListView.setAutoLoadEnabled(false);
                    }
                    // apps must be non-null here, because addAll throws on a null collection.
                    this.fragment.results.addAll(appSearchResultData.apps);
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity instanceof SearchResultActivity) {
                        ((SearchResultActivity) activity).searchHelper.showResultCount(appSearchResultData.numFound);
                    }
                    // The total hit count is stored in requestType and compared with the number of
                    // rows held further down.
                    this.fragment.requestType = appSearchResultData.numFound;
                    // The scroll to the first row runs 200 ms later on the list's own queue, after
                    // notifyDataSetChanged below has run.
                    this.fragment.resultListView.postDelayed(new ScrollToTopTask(this), 200);
                    break;
                case 1:
                    this.fragment.results.addAll(appSearchResultData.apps);
                    break;
            }
            this.fragment.resultAdapter.notifyDataSetChanged();
            // Example: with 45 hits and 30 rows, 45 > 30, so load-more and its footer are turned
            // on. After a page of 15 more rows, 45 is not greater than 45, so both are turned off.
            if (this.fragment.requestType > this.fragment.results.size()) {
                this.fragment.resultListView.setLoadMoreEnabled(true);
                this.fragment.resultListView.getFooterView().setVisibility(View.VISIBLE);
            } else {
                this.fragment.resultListView.setLoadMoreEnabled(false);
                this.fragment.resultListView.getFooterView().setVisibility(View.GONE);
            }
            // Ends the list's loading indicator for every what value, including ones the switch
            // ignores.
            this.fragment.resultListView.stopLoadMore();
            this.fragment.loadingLayout.showContent();
        }
        return false;
    }
}
