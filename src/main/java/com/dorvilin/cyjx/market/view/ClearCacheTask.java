/*
 * Clears the app's cache on a background thread, then on the UI thread resets the settings
 * screen's cache size label and shows a completion toast offset by 10 dp.
 */
package com.dorvilin.cyjx.market.view;

import android.os.AsyncTask;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * AsyncTask清理缓存
 * 
 */
final class ClearCacheTask extends AsyncTask<Void, Void, Void> {
	/** Outer pointer */
	final SettingActivity setting;

	ClearCacheTask(SettingActivity setting) {
		this.setting = setting;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// Runs off the UI thread, so no views of the settings screen are touched here.
		AndroidUtil.clearAllCache(UIUtils.getContext());
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Writes a fixed zero label instead of measuring the cache again after clearing.
		setting.cacheSizeText.setText("0.00MB");
		ToastUtils.show(setting, "清理完成", true,
				AndroidUtil.dpToPx(setting, 10));
	}
}
