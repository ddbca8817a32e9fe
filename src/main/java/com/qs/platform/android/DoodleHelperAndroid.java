/*
 * Implements the ad and analytics calls by forwarding to static DoodleAds methods and to
 * FlurryAgent. Most methods return early when PoolSetting.debug3 is set, and the two showBanner
 * methods and showInterstitial() are further gated on LevelData.instance.unlock. Each library call
 * sits in a try block, so an exception is printed or ignored instead of reaching the game, and the
 * query methods then answer false. showInterstitial() also keeps its own time stamp, lastshow, to
 * limit how often it tries.
 */
package com.qs.platform.android;

import android.app.Activity;

import com.doodlemobile.helper.DoodleAds;
import com.flurry.android.FlurryAgent;
import com.qs.platform.DoodleHelper;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.PoolSetting;
import com.alvezo.minipool.pool8ball.data.LevelData;

import java.util.HashMap;

/**
 * The Doodle Helper on Android.The Android side implementation can call the
 * class directly.
 */
public class DoodleHelperAndroid extends DoodleHelper {

	private static final String TAG = "DoodleHelperAndroid: ";
	public Activity mainActivity;

	public DoodleHelperAndroid(Activity activity) {
		this.mainActivity = activity;
	}

	/**
	 * Static, so shared by all instances; holds the callback of the latest showVideoAds(place,
	 * torun) call.
	 */
	public static Runnable toRun;
	/**
	 * Time in ms of the last showInterstitial() attempt that passed the debug3 and unlock checks;
	 * 0 lets the first such attempt through.
	 */
	long lastshow = 0;

	@Override
	public void showBanner(boolean show) {
		if (PoolSetting.debug3)
			return;
		// Hiding is always forwarded, but showing needs unlock of at least 2; with unlock 1 and
		// show true nothing is called.
		if (show && LevelData.instance.unlock < 2)
			return;
		try {
			DoodleAds.showBanner(show);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("fuck1");
	}

	@Override
	public void showBanner(int position, boolean show) {
		if (PoolSetting.debug3)
			return;
		if (show && LevelData.instance.unlock < 2)
			return;
		try {
			DoodleAds.showBanner(position, show);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAdmobInterstitial(int position) {
		System.out.println("fuck4");
		try {
			// Unlike the other display calls, this one is not gated by debug3 or unlock.
			DoodleAds.showAdmobInterstitial(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("fuck5");
	}

	@Override
	public void showInterstitial() {
		if (PoolSetting.debug3)
			return;
		// Needs unlock of at least 5.
		if (LevelData.instance.unlock < 5)
			return;
		// With a last attempt at 100000 ms, a call at 115000 returns here and one at 120000 goes
		// on.
		if (System.currentTimeMillis() < lastshow + 20000)
			return;
		// The stamp is taken before the readiness check, so an attempt with no ad ready still
		// blocks further attempts for 20 seconds.
		lastshow = System.currentTimeMillis();
		try {
			boolean hasFullScreenAdsReady = DoodleAds.hasInterstitialAdsReady();
			if (hasFullScreenAdsReady) {
				// The Ads event is logged only when an ad is ready, just before it is shown.
				PoolGame.getGame().platformAll.doodleHelper.flurry("Ads", "ads_show", "1");
				DoodleAds.showInterstitial();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showInterstitial(long delay) {
		if (PoolSetting.debug3)
			return;
		try {
			DoodleAds.showInterstitial(delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showInterstitialOnLoaded(long minInterval) {
		if (PoolSetting.debug3)
			return;
		try {
			DoodleAds.showInterstitialOnLoaded(minInterval);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showInterstitialOnLoaded(long minInterval, long delay) {
		if (PoolSetting.debug3)
			return;
		try {
			DoodleAds.showInterstitialOnLoaded(minInterval, delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelInterstitialOnLoaded() {
		if (PoolSetting.debug3)
			return;
		try {
			DoodleAds.cancelInterstitialOnLoaded();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showVideoAds() {
		if (PoolSetting.debug3)
			return;
		try {
			DoodleAds.showVideoAds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isVideoAdsReady() {
		// Under debug3 video ads count as ready, so callers go ahead as if one could be shown.
		if (PoolSetting.debug3)
			return true;
		try {
			return DoodleAds.isVideoAdsReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void showVideoAds(String place) {
		if (PoolSetting.debug3)
			return;
		try {
			DoodleAds.showVideoAds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showVideoAds(String place, Runnable torun) {
		if (PoolSetting.debug3) {
			// In debug mode the callback runs at once, with no ad shown.
			torun.run();
			return;
		}
		try {
			DoodleAds.showVideoAds();
			// Stored only if showVideoAds returned without throwing; a newer call replaces an
			// earlier callback, and this method never runs it.
			toRun = torun;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isVideoAdsReady(String place) {
		if (PoolSetting.debug3)
			return true;
		try {
			return DoodleAds.isVideoAdsReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isBannerShowing() {
		if (PoolSetting.debug3)
			return false;
		// Any exception is dropped without a trace and read as not showing.
		try {
			return DoodleAds.isBannerShowing();
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean isBannerLoaded() {
		if (PoolSetting.debug3)
			return false;
		try {
			return DoodleAds.isBannerLoaded();
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void flurry(String event_id, String key, String value) {
		try {
			// The single key and value go into a one-entry map because FlurryAgent.logEvent takes
			// a map of parameters.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key, value);
			FlurryAgent.logEvent(event_id, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
