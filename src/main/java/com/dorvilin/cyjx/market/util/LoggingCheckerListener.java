/*
 * Implements every NetworkChecker callback as a debug log line under the tag "checker test",
 * appending the boolean result for each completion callback, so a run's progress can be followed
 * in the log without any UI.
 */
package com.dorvilin.cyjx.market.util;

import android.util.Log;

/**
 * Holds no state, so one instance can serve several NetworkChecker runs.
 */
final class LoggingCheckerListener implements NetworkChecker.CheckerListener {

	@Override
	public void onServerCheckComplete(boolean state) {
		Log.d("checker test","onServerCheckComplete:"+state);
	}

	@Override
	public void onServerCheck() {
		Log.d("checker test","onServerCheck");
	}

	@Override
	public void onNetworkCheckComplete(boolean state) {
		Log.d("checker test","onNetworkCheckComplete:"+state);
	}

	@Override
	public void onNetworkCheck() {
		Log.d("checker test","onNetworkCheck");
	}

	@Override
	public void onCdnSpeedCheckComplete(boolean state) {
		Log.d("checker test","onCdnSpeedCheckComplete:"+state);
	}

	@Override
	public void onCdnSpeedCheck() {
		Log.d("checker test","onCdnSpeedCheck");
	}

	@Override
	public void onCdnCheckComplete(boolean state) {
		Log.d("checker test","onCdnCheckComplete:"+state);
	}

	@Override
	public void onCdnCheck() {
		Log.d("checker test","onCdnCheck");
	}

	@Override
	public void onApiCheckComplete(boolean state) {
		Log.d("checker test","onApiCheckComplete:"+state);
	}

	@Override
	public void onApiCheck() {
		Log.d("checker test","onApiCheck");
	}

}
