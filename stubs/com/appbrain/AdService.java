package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppBrain's ad service: it shows nothing and logs one line, under the tag
 * "AppBrain", for each ad that is asked for.
 */
public class AdService {
	public enum BorderSize { MEDIUM }

	public void setPopupBorder(int color, BorderSize size) {
	}

	public void showInterstitial(Context context) {
		Log.i("AppBrain", "interstitial asked for (stand-in, nothing shown)");
	}

	public void showOfferWall(Context context) {
		Log.i("AppBrain", "offer wall asked for (stand-in, nothing shown)");
	}
}
