package com.dorvilin.cyjx.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorvilin.cyjx.market.service.model.UserAccount;

/**
 * The app-wide receiver registered at start: keeps UserAccount's package tables right when
 * packages are installed or removed, whichever screen is open.
 */
public class HYReceiver extends BroadcastReceiver {
	private static HYReceiver instance;
	private boolean registered;

	public static void init(Context context) {
		if (instance == null) {
			instance = new HYReceiver();
		}
	}

	/**
	 * Registers the receiver once; a null filter means the package added/removed broadcasts.
	 */
	public static synchronized void register(Context context, IntentFilter filter) {
		if (instance == null || instance.registered) {
			return;
		}
		if (filter == null) {
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");
		}
		context.registerReceiver(instance, filter);
		instance.registered = true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null) {
			return;
		}
		String packageName = intent.getData().getSchemeSpecificPart();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			UserAccount.onPackageAdded(packageName, context);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			UserAccount.onPackageRemoved(packageName, context);
		}
	}
}
