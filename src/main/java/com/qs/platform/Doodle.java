package com.qs.platform;

/**
 * The Doodle interface, which provides the basic APIs.
 */
public interface Doodle {
	

    /**
     * Implemented per platform. On Android, PlatformAndroid assigns an instance to doodle.
     */
    public void cancelNotifications();

    public void rate();

    boolean isNetworkConnected();
}
