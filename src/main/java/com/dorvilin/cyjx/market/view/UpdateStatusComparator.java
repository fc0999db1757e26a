/*
 * Orders AppSummary entries in two tiers. Entries whose identifier is a key of
 * UserAccount.activeTasks come first. Within the same tier, entries found in userPackages or
 * systemPackages come before entries found in neither. Entries that match on both tests compare
 * equal, so Collections.sort keeps their relative order.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.Comparator;

/**
 * 比较
 */
final class UpdateStatusComparator implements Comparator {
	final IgnoreUpdateActivity activity;

	private UpdateStatusComparator(IgnoreUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		AppSummary p1 = (AppSummary) o1;
		AppSummary p2 = (AppSummary) o2;
		boolean ut1 = UserAccount.activeTasks.containsKey(p1.identifier);
		boolean ut2 = UserAccount.activeTasks.containsKey(p2.identifier);
		boolean hasData1, hasData2;
		hasData1 = UserAccount.userPackages.containsKey(p1.identifier);
		if (!hasData1) {
			hasData1 = UserAccount.systemPackages.containsKey(p1.identifier);
		}
		hasData2 = UserAccount.userPackages.containsKey(p2.identifier);
		if (!hasData2) {
			hasData2 = UserAccount.systemPackages.containsKey(p2.identifier);
		}
		// For example, if both are active but only p1 is in a package map, the result is -1; if
		// both are active and both are in a map, the result falls through to 0.
		if (ut1 && ut2) {
			if (!hasData1 || !hasData2) {
				if (hasData1 && !hasData2) {
					return -1;
				}
				if (!hasData1 && hasData2) {
					return 1;
				}
			}
		} else if (ut1 && !ut2) {
			return -1;
		} else if (!ut1 && ut2) {
			return 1;
		} else {
			if (!hasData1 || !hasData2) {
				if (hasData1 && !hasData2) {
					return -1;
				}
				if (!hasData1 && hasData2) {
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Delegates to the private constructor; the byte argument is ignored.
	 */
	@SuppressWarnings("unused")
	UpdateStatusComparator(IgnoreUpdateActivity activity, byte unused) {
		this(activity);
	}
}
