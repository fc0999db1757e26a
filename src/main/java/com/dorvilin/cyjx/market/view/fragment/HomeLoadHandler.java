/*
 * Handles failed home loads. It always ends the pull-to-refresh first. When a context exists, the
 * error code in arg1 selects the toast text and whether the loading layout shows the error view,
 * the empty view or the content. The toast appears only for what 0.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * <br>类描述:首页数据加载的handler</br>
 */
final class HomeLoadHandler implements Handler.Callback {
	
	final HomeFragment fragment;
	
	HomeLoadHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	 @Override
	 public final boolean handleMessage(Message message) {
		 Object complete = new Object();
		 fragment.refreshListView.onRefreshComplete(complete);
		 // Without appContext, only the refresh completion above takes place. Both the layout
		 // change and the toast are skipped.
		 if (fragment.appContext != null) {
			 String toast;
			 switch (message.arg1) {
			 // Codes -1 and 500 behave the same way: the error view appears only when there are no
			 // items, and existing content stays visible.
			 case -1:
				 toast = fragment.resources.getString(R.string.main_refresh_fail);
				 if (fragment.dataItems.size() == 0) {
					 fragment.loadingLayout.showError();
				 } else {
					 fragment.loadingLayout.showContent();
				 }
				 break;
			 // Codes 0, 105 and 106 mean there is nothing more to load. The empty view appears
			 // only when dataItems has no items.
			 case 0:
			 case 105:
			 case 106:
				 toast =fragment.resources.getString(R.string.no_more_data);
				 if (fragment.dataItems.size() == 0) {
					 fragment.loadingLayout.showEmpty();
				 } else {
					 fragment.loadingLayout.showContent();
				 }
				 break;
			 case 500:
				 toast = fragment.resources.getString(R.string.main_refresh_fail);
				 if (fragment.dataItems.size() == 0) {
					 fragment.loadingLayout.showError();
				 } else {
					 fragment.loadingLayout.showContent();
				 }
				 break;
			 // For unknown codes with what 0, the layout is left untouched and only the network
			 // toast is shown.
			 default:
				 toast = fragment.resources.getString(R.string.no_net_work_try_again);
				 if(message.what != 0){
					 if (fragment.dataItems.size() == 0) {
						 fragment.loadingLayout.showError();
					 } else {
						 fragment.loadingLayout.showContent();
					 }
				 }
				 break;
			 }
			 if(message.what == 0){
				 ToastUtils.show(fragment.appContext, toast, true, AndroidUtil.dpToPx(fragment.appContext, 10));
			 }
		 }
		 
		 // Returning false lets the Handler's own handleMessage run after this callback.
		 return false;
	 }
}
