package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK, which is an outside ad service: only the members this app
 * calls. It shows no ads; the AdService it hands out logs what was asked.
 */
public class AppBrain {
	private static final AdService ads = new AdService();

	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ads;
	}

	public static void getSettings() {
	}
}
