/*
 * Holder for one parsed page on the result screen: the app list, the banners (null unless the
 * response carries a banner key) and the total hit count.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.service.model.AppSummary;

import java.util.List;

final class SearchResultData {
    List<AppSummary> apps;
    List<AdItem2> banners;
    int numFound;

    private SearchResultData() {
    }

    SearchResultData(byte b) {
        this();
    }
}
