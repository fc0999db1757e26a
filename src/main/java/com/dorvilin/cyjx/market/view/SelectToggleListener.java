/*
 * Toggles one app's membership in the activity's selectedApps when its badge is clicked, swaps the
 * badge image to match, then asks the activity to recompute the total size.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.service.model.AppSummary;

final class SelectToggleListener implements View.OnClickListener {
    final NecessaryInstallAdapter adapter;
    final AppSummary item;
    final ImageView imageView;

    SelectToggleListener(NecessaryInstallAdapter a, AppSummary i, ImageView iv) {
        adapter = a;
        item = i;
        imageView = iv;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.activity.selectedApps.contains(item)) {
            adapter.activity.selectedApps.remove(item);
            imageView.setImageResource(R.drawable.global_circle_normal);
        }else {
            adapter.activity.selectedApps.add(item);
            imageView.setImageResource(R.drawable.global_circle_selected);
        }
        // Runs after either branch so the total reflects the new selection.
        adapter.activity.updateTotalSize();
    }
}
