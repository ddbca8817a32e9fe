/*
 * Runs one analytics session for the life of the activity: creation builds the agent with
 * FLURRY_KEY and starts the session, destruction ends it, and the other lifecycle events are
 * ignored.
 */
package com.alvezo.minipool.pool8ball.listeners;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

/**
 * Starts the analytics with the activity and ends its session when the activity is destroyed.
 */
public class ListenerFlurry implements ActivityLifecycleCallbacks {
    static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        new FlurryAgent.Builder().build(activity, FLURRY_KEY);
        FlurryAgent.onStartSession(activity);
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
        // The session is ended here rather than in onActivityStopped, so a single session also
        // spans the time the activity spends stopped in the background.
        FlurryAgent.onEndSession(activity);
    }
}
