/*
 * Removes every download task whose installRequested flag is set, in two phases. doInBackground
 * scans DownloadAdapter.items and records each flagged task's position and object. For each one it
 * calls removeUserItem, cancels the task's notification and sets busy, which pauses the periodic
 * row refresh. onPostExecute then plays the removal animation on the visible rows.
 * BatchRemoveAnimationListener removes the recorded tasks from the list when the animation ends,
 * and finally the progress dialog is dismissed.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.DownloadNotifier;
import com.dorvilin.cyjx.market.service.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

final class BatchUpdateTask extends AsyncTask<Object, Void, Object> {

    final DownloadAdapter owner;
    /**
     * Positions are collected in ascending order and index the list as it stood during the scan.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();
    List<DownloadTask> selectedItems = new ArrayList<DownloadTask>();

    BatchUpdateTask(DownloadAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        for (int i = 0; i < owner.items.size(); i++) {
            DownloadTask item = owner.items.get(i);
            if (item.installRequested) {
                selectedPositions.add(i);
                selectedItems.add(item);
                owner.removeUserItem(i);
                DownloadNotifier.cancelNotification(owner.context, item);
                owner.busy = true;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // One Animation instance is shared by all animated rows, so the listener set on the last
        // index fires once for the whole batch.
        Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.app_remove_animation);
        boolean animationStarted = false;
        for (int i = 0; i < selectedPositions.size(); i++) {
            // The last row's animation finishes the removal
            if (i == selectedPositions.size() - 1)
                animation.setAnimationListener(new BatchRemoveAnimationListener(this));
            if (DownloadAdapter.getChildViewAt(selectedPositions.get(i), owner.listView) != null) {
                DownloadAdapter.getChildViewAt(selectedPositions.get(i), owner.listView).startAnimation(animation);
                animationStarted = true;
            }
        }
        // With no visible row to animate, the removal is finished at once.
        if (!animationStarted && !selectedPositions.isEmpty())
            new BatchRemoveAnimationListener(this).onAnimationEnd(animation);
        if (owner.progressDialog != null && !owner.activity.isFinishing()) {
            owner.progressDialog.dismiss();
        }
    }

}
