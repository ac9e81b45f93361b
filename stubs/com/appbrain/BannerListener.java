package com.appbrain;

/**
 * Stand-in for AppBrain's banner callback.
 */
public interface BannerListener {
	void onClick();

	void onAdRequestDone(boolean adShown);
}
