/*
 * Callback fired once an uninstalled row's removal animation ends.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

public interface PackageRemovedListener {

	/**
	 * 卸载App标识
	 * */
	void onPackageRemoved(String packageName);
}
