/*
 * Removes one download row. doInBackground calls removeUserItem for the given position, sets busy
 * to pause the periodic refresh, and returns the position. onPostExecute plays the removal
 * animation on that row, and SingleRemoveAnimationListener deletes the task when the animation
 * ends.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvilin.cyjx.market.R;

final class SingleUpdateTask extends AsyncTask<Integer, Void, Integer> {

    final DownloadAdapter owner;

    SingleUpdateTask(DownloadAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected final Integer doInBackground(Integer... params) {
        owner.removeUserItem(params[0]);
        owner.busy = true;
        return params[0];
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.app_remove_animation);
        animation.setAnimationListener(new SingleRemoveAnimationListener(this, result));
        DownloadAdapter.getChildViewAt(result, owner.listView).startAnimation(animation);
    }

}
