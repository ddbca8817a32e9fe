/*
 * Declares banner, interstitial and video ad operations plus one analytics call as abstract
 * methods, so shared game code can call them without a platform dependency; DoodleHelperAndroid is
 * one implementation.
 */
package com.qs.platform;

/**
 * The DoodleHelper abstraction for ads and analytics.
 */
public abstract class DoodleHelper{
	
	//广告显示
	public abstract void showBanner(boolean show);
	public abstract void showBanner(int position,boolean show);
	public abstract void showAdmobInterstitial(int position);
	public abstract void showInterstitial();
	public abstract void showInterstitial(long delay);
	public abstract void showInterstitialOnLoaded(long minInterval);
	public abstract void showInterstitialOnLoaded(long minInterval,long delay);
	public abstract void cancelInterstitialOnLoaded();
	public abstract void showVideoAds();
	public abstract void showVideoAds(String place,Runnable torun);
	public abstract void showVideoAds(String place);
	public abstract boolean isVideoAdsReady(String place);
	public abstract boolean isVideoAdsReady();
	/**
	 * The Android subclass reports false for both when debug3 is set or the library throws.
	 */
	public abstract boolean isBannerShowing();
	public abstract boolean isBannerLoaded();
	// analytics event
	public abstract void flurry(String event_id, String key, String value);

}
