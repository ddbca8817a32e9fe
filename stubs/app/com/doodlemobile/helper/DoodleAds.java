// Stand-in for the ad service's SDK (com.doodlemobile.helper), which no registry serves: see README.
// It shows no ads and reaches no network; it acts like the service toward the app: once set up, an
// interstitial and a video are ready; showing one uses it up, it ends a moment later on the main
// thread through the listener, and another is ready after a short load.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad service: banner, interstitials and rewarded videos for the listener given to onCreate.
 */
public class DoodleAds {
	/** How long a shown ad stays on screen, and how long the next one takes to load. */
	static final long SHOW_MS = 1000, LOAD_MS = 2000;

	static DoodleAdsListener listener;
	static Handler handler;
	static boolean interstitialReady, videoReady, bannerShowing, bannerLoaded;
	static final Runnable showInterstitialNow = new Runnable() {
		@Override
		public void run() {
			showInterstitial();
		}
	};

	public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
		listener = adsListener;
		handler = new Handler(Looper.getMainLooper());
		bannerLoaded = adsListener.getAdmobBannerConfigs().length > 0;
		interstitialReady = adsListener.getInterstitialConfigs().length > 0;
		videoReady = adsListener.getVideoAdsConfigs().length > 0;
	}

	public static void onDestroy(Activity activity) {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		listener = null;
		interstitialReady = videoReady = bannerShowing = bannerLoaded = false;
	}

	public static void showBanner(boolean show) {
		bannerShowing = show && bannerLoaded;
	}

	public static void showBanner(int position, boolean show) {
		showBanner(show);
	}

	public static boolean isBannerShowing() {
		return bannerShowing;
	}

	public static boolean isBannerLoaded() {
		return bannerLoaded;
	}

	public static boolean hasInterstitialAdsReady() {
		return interstitialReady;
	}

	public static void showAdmobInterstitial(int position) {
		showInterstitial();
	}

	public static void showInterstitial() {
		if (!interstitialReady)
			return;
		interstitialReady = false;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				listener.onInterstitialAdClosed();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (listener == null)
							return;
						interstitialReady = true;
						listener.onInterstitialAdLoaded();
					}
				}, LOAD_MS);
			}
		}, SHOW_MS);
	}

	public static void showInterstitial(long delay) {
		if (handler != null)
			handler.postDelayed(showInterstitialNow, delay);
	}

	/** Shows an interstitial after the delay, once one is loaded; minInterval is the service's own pacing. */
	public static void showInterstitialOnLoaded(long minInterval) {
		showInterstitialOnLoaded(minInterval, 0);
	}

	public static void showInterstitialOnLoaded(long minInterval, long delay) {
		showInterstitial(delay);
	}

	public static void cancelInterstitialOnLoaded() {
		if (handler != null)
			handler.removeCallbacks(showInterstitialNow);
	}

	public static boolean isVideoAdsReady() {
		return videoReady;
	}

	public static void showVideoAds() {
		if (!videoReady)
			return;
		videoReady = false;
		final AdsType type = listener.getVideoAdsConfigs()[0].type;
		listener.onVideoShowStart(type);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				listener.onVideoAdsClosed(type);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (listener == null)
							return;
						videoReady = true;
						listener.onVideoAdsReady(type);
					}
				}, LOAD_MS);
			}
		}, SHOW_MS);
	}
}
