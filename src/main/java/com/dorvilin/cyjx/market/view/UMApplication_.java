package com.dorvilin.cyjx.market.view;

public final class UMApplication_ extends UMApplication {
	private static UMApplication instance;

	@Override
	public final void onCreate() {
		// The instance is stored and init runs before super.onCreate.
		instance = this;
		init();

		super.onCreate();
	}

	/**
	 * No beans are injected into the application, so there is nothing to set up here;
	 * UMApplication.onCreate does the start-up work.
	 */
	private void init() {
	}
}
