package com.dorvilin.cyjx.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.io.File;

/**
 * Installs the market's own downloaded update, whose APK path comes in the extra "update".
 */
public class MarketUpdateClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String apkPath = intent.getStringExtra("update");
		if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
			AndroidUtil.installApk(context, apkPath);
		}
	}
}
