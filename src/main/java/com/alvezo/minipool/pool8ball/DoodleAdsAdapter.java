/*
 * Supplies the ad helper library with banner, interstitial and video ad configurations and reacts
 * to its callbacks. Building the banner config also measures the display and stores the screen
 * height and a derived ad height in public statics. getSize computes a separate banner size from a
 * width in bands. When a video ad closes, a runnable left pending in DoodleHelperAndroid.toRun is
 * handed to the libGDX render thread and then cleared. When an interstitial closes, an analytics
 * event is logged through the game's helper.
 */
package com.alvezo.minipool.pool8ball;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAdsListener;
import com.qs.platform.android.DoodleHelperAndroid;

public class DoodleAdsAdapter implements DoodleAdsListener {
	
	public static final boolean PlanA = false;
	public static final boolean PlanB = true;

	Activity activity;

	public DoodleAdsAdapter(Activity act){
		activity = act;
	}
	
	@Override
	public Activity getActivity(){
		return activity;
	}
	
	/**
	 * Both default to 50 until getAdmobBannerConfigs overwrites them from the display metrics.
	 */
	public static int adheight = 50;
	public static int screenHPix = 50;

	@SuppressWarnings("deprecation")
	@Override
	public BannerConfig[] getAdmobBannerConfigs() {
		int wi, hi;
		
		WindowManager windowManager = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        wi = displaymetrics.widthPixels;
        hi = displaymetrics.heightPixels;
        screenHPix = hi;
		float density = displaymetrics.density;
        
		int w, h;
		
		{
			// Reduces to the smaller of height/9 and width/16 in density-independent pixels. For
			// 1920x1080 pixels at density 2, both sides give 60.
			adheight = (int) Math.min(hi / density * 5 / 72 * 8 / 5.0f, wi / density * 5 / 128 * 8 / 5.0f);
			
			{
				// w scales adheight by the 320x50 banner ratio, so 60 gives 384; it is only
				// printed below.
				w = adheight * 320 / 50;
				h = adheight * 480 / 32;
			}

			System.out.println("doodleqs FF1 " + w + " " + adheight);
			
			// The debug6 flag selects the test banner ID instead of the live one; the banner size
			// is always BannerSize.BANNER.
			String b = PoolSetting.debug6 ? "YOUR_ADMOB_TEST_BANNER_ID" : "YOUR_ADMOB_BANNER_ID";
			
			return new BannerConfig[]{
					new BannerConfig(AdsType.Admob, b, PlanB, BannerSize.BANNER),
			};
		}
	}
	
	public BannerSize getSize(int screenWidth) {
		WindowManager windowManager = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        int h = (int) (displaymetrics.heightPixels / displaymetrics.density);
		
		// Caps the banner height at 15% of the screen height in dp, and never above 90.
		int ho = Math.min(90, Math.round(h * 0.15f));
		
		int w, h2;
		w = screenWidth;
		
		// Width bands pick the height. Above 655, 633 to 655, 527 to 632, 433 to 526 and below
		// that map to a 728x90 ratio, a fixed 81, a 468x60 ratio, a fixed 68 and a 320x50 ratio.
		// For example, 800 gives round(800/728*90) = 99.
		if (w > 655) {
			h2 = Math.round(w / 728.0f * 90);
		}
		else if (w > 632) {
			h2 = 81;
		}
		else if (w > 526) {
			h2 = Math.round(w / 468.0f * 60);
		} else if (w > 432) {
			h2 = 68;
		}
		else {
			h2 = Math.round(w / 320.0f * 50);
		}
		
		// The 50 floor is applied last, so it wins even when the 15% cap is below 50. With a width
		// of 800 and a height of 400 dp, 99 is clipped to 60.
		h2 = Math.max(Math.min(h2, ho), 50);
		
		return new BannerSize(w, h2);
	}
	
	@Override
	public DAdsConfig[] getInterstitialConfigs() {
		String c = "YOUR_FACEBOOK_INTERSTITIAL_ID_1";
		
		DAdsConfig startupAdsConfig =
				new DAdsConfig(AdsType.Facebook, c);
		
		String d = "YOUR_FACEBOOK_INTERSTITIAL_ID_2";
		
		String g = "YOUR_ADMOB_INTERSTITIAL_ID_1";
		String f = "YOUR_ADMOB_INTERSTITIAL_ID_2";
		
		String h = "YOUR_FACEBOOK_INTERSTITIAL_ID_3";
		
		String b = "YOUR_ADMOB_INTERSTITIAL_ID_3";
		
		// Six entries, alternating Facebook and Admob and starting with the Facebook entry built
		// above.
		return new DAdsConfig[] {
				startupAdsConfig,
				new DAdsConfig(AdsType.Admob, g),
				new DAdsConfig(AdsType.Facebook, d),
				new DAdsConfig(AdsType.Admob, f),
				new DAdsConfig(AdsType.Facebook, h),
				new DAdsConfig(AdsType.Admob, b),
		};
	}
	
	@Override
	public void onInterstitialAdClosed() {
		PoolGame.getGame().platformAll.doodleHelper.flurry("Ads", "ads_close", "1");
	}

	@Override
	public void onInterstitialAdLoaded() {
		
	}

	@Override
	public DAdsConfig[] getVideoAdsConfigs() {
		String a = "YOUR_FACEBOOK_VIDEO_ID"; 
		
		String b = "YOUR_ADMOB_VIDEO_ID"; 
		
		// Three providers; the Unity entry also carries a placement name.
		return new DAdsConfig[] {
				new DAdsConfig(AdsType.Facebook, a),
				new DAdsConfig(AdsType.Admob, b),
		new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "rewardedVideo")
				};
	}

	@Override
	public void onVideoShowStart(AdsType type) {
		
	}

	@Override
	public void onVideoAdsClosed(AdsType state) {
		// The pending action runs on the render thread and is then cleared, so a later close
		// callback does not run it again unless something sets it anew.
		if(DoodleHelperAndroid.toRun != null )
			Gdx.app.postRunnable(DoodleHelperAndroid.toRun);
		DoodleHelperAndroid.toRun = null;
	}

	@Override
	public void onVideoAdsSkipped(AdsType state) {
		
	}

	@Override
	public void onVideoAdsReady(AdsType state) {
		
	}
}
