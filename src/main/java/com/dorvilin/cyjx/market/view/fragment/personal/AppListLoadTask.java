/*
 * Builds the list of apps for one tab from a snapshot of UserAccount.notifiedApps. Category ids
 * are split by their thousands part. The result is sorted with the fragment's comparator and
 * always posted to loadHandler, even when empty, so the empty-list path there runs.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppListLoadTask implements Runnable {
    final AppListFragment fragment;

    AppListLoadTask(AppListFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void run() {
	List<AppSummary> apps = new ArrayList();
	boolean isSoftMail = "soft".equals(this.fragment.tab);
	// The values are copied into a new list so the loop works on a fixed snapshot with a known
	// size.
	List<AppSummary> notifiedApps = new ArrayList(UserAccount.notifiedApps.values());
	int size = notifiedApps.size();
	for (int i = 0; i < size; i++) {
	    if (isSoftMail) {
		// Integer division takes the thousands part of catId. For example, 1005 / 1000 = 1 keeps
		// the app only on the non-soft tab, while 2003 / 1000 = 2 keeps it only on the soft tab.
		if (1 != notifiedApps.get(i).catId / 1000) {
		    apps.add(notifiedApps.get(i));
		}
	    } else if (1 == notifiedApps.get(i).catId / 1000) {
		apps.add(notifiedApps.get(i));
	    }
	}
	Message msg = this.fragment.loadHandler.obtainMessage();
	if (!apps.isEmpty()) {
	    Collections.sort(apps, this.fragment.comparator);
	}
	msg.obj = apps;
	this.fragment.loadHandler.sendMessage(msg);
    }
}
