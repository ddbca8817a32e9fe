// Stand-in for the ad service's SDK (com.doodlemobile.helper), which no registry serves: see README.
package com.doodlemobile.helper;

import android.app.Activity;

/**
 * What the app hands the ad service: its activity, its ad units, and the callbacks of shown ads.
 */
public interface DoodleAdsListener {
	Activity getActivity();

	BannerConfig[] getAdmobBannerConfigs();

	DAdsConfig[] getInterstitialConfigs();

	void onInterstitialAdClosed();

	void onInterstitialAdLoaded();

	DAdsConfig[] getVideoAdsConfigs();

	void onVideoShowStart(AdsType type);

	void onVideoAdsClosed(AdsType type);

	void onVideoAdsSkipped(AdsType type);

	void onVideoAdsReady(AdsType type);
}
