/*
 * A background task started by the update button; it calls AppInstallUtil.isRooted off the main
 * thread and returns null.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.os.AsyncTask;

import com.dorvilin.cyjx.market.util.AppInstallUtil;

final class InstallAppTask extends AsyncTask {

final UpdateClickListener updateclicklistener;

InstallAppTask(final UpdateClickListener updateclicklistener1) {
  super();
  updateclicklistener = updateclicklistener1;
}

@Override
protected final Object doInBackground(final Object[] params) {
 AppInstallUtil.isRooted();
 return null;
}
}
