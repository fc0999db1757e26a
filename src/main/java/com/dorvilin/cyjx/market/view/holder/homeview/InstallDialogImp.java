/*
 * Supplies the dialog shown before updating all apps when the device is not on Wi-Fi. The title
 * and message come from string resources, and confirming starts UpdateAllTask for the listener's
 * holder. Cancel and dismiss do nothing.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.res.Resources;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

final class InstallDialogImp implements DialogImp {

  final UpdateClickListener updateclicklistener;
  final Resources resources;
  
  InstallDialogImp(final UpdateClickListener updateclicklistener1,Resources res) {
    super();
    updateclicklistener = updateclicklistener1;
    resources = res;
  }
  @Override
  public final String getTitle(){
 	return resources.getString(R.string.home_app_update_notice);
  }
  
  @Override
  public final String getMessage(){
	 return resources.getString(R.string.home_app_update_message);
  }
  
  @Override
  public final void onConfirm(){
	  // A separate thread runs the loop that queues every download, so it does not run on the
	  // dialog's thread.
	  final Thread thread = new Thread(new UpdateAllTask(updateclicklistener.owner));
      thread.start();
  }
  
  @Override
  public final void onCancel() {}
  
@Override
public final void onDismiss() {}
}
