/*
 * Ties the ad helper to the activity's life: creation hands the activity and a new
 * DoodleAdsAdapter to DoodleAds.onCreate, destruction calls DoodleAds.onDestroy, and the other
 * five lifecycle events do nothing.
 */
package com.alvezo.minipool.pool8ball.listeners;

import android.app.Activity;
import android.os.Bundle;

import com.alvezo.minipool.pool8ball.DoodleAdsAdapter;
import com.doodlemobile.helper.DoodleAds;

/**
 * Sets the ad service up for the activity, with DoodleAdsAdapter as its listener, and ends it with
 * the activity.
 */
public class ListenerDoodleAds implements ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A new adapter is built for each created activity, so the listener the ad helper receives
        // belongs to that activity.
        DoodleAds.onCreate(activity, new DoodleAdsAdapter(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DoodleAds.onDestroy(activity);
    }
}
