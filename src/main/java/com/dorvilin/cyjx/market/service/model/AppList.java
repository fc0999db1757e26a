/*
 * Wraps a growable list of AppSummary entries, started empty or with one app, and offers append,
 * size and lookup by index.
 */
package com.dorvilin.cyjx.market.service.model;

import java.util.ArrayList;
import java.util.List;

public final class AppList {
    private List<AppSummary> apps = new ArrayList<AppSummary>();

    public AppList(AppSummary app) {
        this.apps.add(app);

    }

    public AppList() {
    }

    public final void add(AppSummary app) {
        this.apps.add(app);
    }

    public final int size() {
        return this.apps.size();
    }

    /**
     * An index at or past the end returns null instead of throwing; for example, get(2) on two
     * entries gives null. A negative index still reaches the list and throws.
     */
    public final AppSummary get(int index) {
        if (this.apps.size() > index) {
            return this.apps.get(index);
        } else {
            return null;
        }
    }
}
