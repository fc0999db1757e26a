/*
 * Orders AppSummary objects by whether their identifier is a key in UserAccount.notifiedApps. The
 * fragment field is not used by compare.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.Comparator;

final class InstalledFirstComparator implements Comparator<AppSummary> {
    final AppListFragment fragment;

    InstalledFirstComparator(AppListFragment owner) {
	this.fragment = owner;
    }

    @Override
    public final int compare(AppSummary lhs, AppSummary rhs) {
	// Because a stable sort keeps equal elements in place, entries found as keys move after those
	// that are not, and each group keeps its previous order.
	boolean installed1 = UserAccount.notifiedApps.containsKey(lhs.identifier);
	boolean installed2 = UserAccount.notifiedApps.containsKey(rhs.identifier);
	// 0 when both or neither are keys; 1 when only lhs is; -1 when only rhs is.
	return (installed1 == installed2) ? 0 : installed1 ? 1 : -1;
    }
}
