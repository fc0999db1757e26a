/*
 * Runs the installed-package scan for the search results screen, on whichever thread executes this
 * task.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.UserAccount;

final class SearchResultLoadTask implements Runnable {

    final SearchResultActivity activity;


    SearchResultLoadTask(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }


    public final void run() {
        UserAccount.scanInstalledPackages(activity);
    }
}
