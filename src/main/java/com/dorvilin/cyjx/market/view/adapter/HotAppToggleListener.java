/*
 * Toggles one app in the selection that HotAppsDialog keeps statically, which is a set of package
 * names plus a list of selected apps. It then redraws the toggle icon and asks the dialog to
 * recompute its total size.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.widget.HotAppsDialog;

final class HotAppToggleListener implements View.OnClickListener {
    final HotAppsAdapter owner;
    final AppSummary item;
    final ImageView toggleIcon;

    HotAppToggleListener(HotAppsAdapter hotAppsAdapter, AppSummary appSummary, ImageView imageView) {
        this.owner = hotAppsAdapter;
        this.item = appSummary;
        this.toggleIcon = imageView;
    }

    public final void onClick(View view) {
        // Membership is judged by the identifier in the package-name set, and both collections are
        // updated together so they stay in step.
        if (HotAppsDialog.getPackageNames().contains(
                this.item.identifier)) {
            HotAppsDialog.removePackageName(this.item.identifier);
            HotAppsDialog.removeSelectedApp(this.item);
        } else {
            HotAppsDialog.addSelectedApp(this.item);
            HotAppsDialog.addPackageName(this.item.identifier);
        }
        // The icon is chosen from a fresh check of the set rather than from the branch taken
        // above.
        if (HotAppsDialog.getPackageNames().contains(
                this.item.identifier)) {
            this.toggleIcon.setImageResource(R.drawable.global_circle_selected);
        } else {
            this.toggleIcon.setImageResource(R.drawable.global_circle_normal);
        }
        this.owner.dialog.updateTotalSize();
    }

}
