package com.alvezo.minipool.pool8ball.listeners;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity lifecycle events that DoodleGame forwards to its own list of callbacks.
 */
public interface ActivityLifecycleCallbacks {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);
}
