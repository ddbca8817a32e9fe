/*
 * Android entry activity. It configures libGDX with multisampling, immersive mode and a large
 * sound limit, then starts PoolGame on an Android platform object. Lifecycle events are forwarded
 * to a local list of listener objects, filled during onCreate with an ad listener and an analytics
 * listener. On pause, and on focus changes from API 26 on, it calls MyReceiver.cancelAll then add.
 * onDestroy ends the whole process after notifying the listeners.
 */
package com.alvezo.minipool.pool8ball;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.qs.assets.AssetsValues;
import com.qs.platform.android.PlatformAndroid;
import com.alvezo.minipool.pool8ball.data.AbTestData;
import com.alvezo.minipool.pool8ball.listeners.ActivityLifecycleCallbacks;
import com.alvezo.minipool.pool8ball.listeners.ListenerDoodleAds;
import com.alvezo.minipool.pool8ball.listeners.ListenerFlurry;

import java.util.ArrayList;

public class DoodleGame extends AndroidApplication {
    /**
     * Stays null until onCreate creates it; the null checks in the lifecycle methods guard against
     * calls made before that.
     */
    ArrayList<ActivityLifecycleCallbacks> callbacks;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Two samples of anti-aliasing, turned off for one device model matched case-insensitively
        // by exact name.
        cfg.numSamples = 2;

        // Set before initialize, so code run while the game starts can read the model name.
        AssetsValues.model = android.os.Build.MODEL;

        if(AssetsValues.model.equalsIgnoreCase("MediaPad 10 FHD")) {
            cfg.numSamples = 0;
        }
        cfg.useImmersiveMode = true;
        cfg.maxSimultaneousSounds = 256;
        PlatformAndroid platform = new PlatformAndroid(this);
        initialize(new PoolGame(platform), cfg);

        AbTestData.init();
        // The list must exist before the two registrations below. Listeners receive every event in
        // registration order: the ad listener first, then analytics.
        callbacks = new ArrayList<ActivityLifecycleCallbacks>();
        registerActivityLifecycleCallbacks(new ListenerDoodleAds());
        registerActivityLifecycleCallbacks(new ListenerFlurry());
        super.onCreate(savedInstanceState);
        // The listeners are told of creation only after super.onCreate has returned.
        if(callbacks != null) {
            for (ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityCreated(this, savedInstanceState);
            }
        }
    }
    /**
     * Appends to the local list only; the listeners see just the events these overrides forward.
     * It throws if called before the list is created.
     */
    private void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }
    protected void onStop() {
        super.onStop();
        if(callbacks!= null) {
            for(ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityStopped(this);
            }
        }
    }
    protected void onStart() {
        super.onStart();
        if(callbacks!= null) {
            for(ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityStarted(this);
            }
        }
    }
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(callbacks!= null) {
            for(ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivitySaveInstanceState(this,outState);
            }
        }
    }
    protected void onResume() {
        super.onResume();
        if(callbacks!= null) {
            for(ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityResumed(this);
            }
        }
    }
    protected void onPause() {
        super.onPause();
        try
        {
            // Runs cancelAll before add, and swallows any Throwable, so the pause still completes
            // and the listeners below are still called.
            MyReceiver.cancelAll(this);
            MyReceiver.add(this);
        }
        catch (Throwable t) {
        }
        if(callbacks!= null) {
            for (ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityPaused(this);
            }
        }
    }
    protected void onDestroy() {
        super.onDestroy();
        if(callbacks!= null) {
            for(ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityDestroyed(this);
            }
        }
        // Ends the process once the listeners have been told, so static state such as Config
        // values starts fresh on the next launch.
        System.exit(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only on API 26 and later; earlier versions go straight to the superclass.
        if (Build.VERSION.SDK_INT >= 26) {
            try
            {
                MyReceiver.cancelAll(this);
                MyReceiver.add(this);
            }
            catch (Throwable t) {
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Gives the GL view focus before each key event is dispatched.
        graphics.getView().requestFocus();
        return super.dispatchKeyEvent(event);
    }
}
