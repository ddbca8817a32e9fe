// Stand-in for the Flurry analytics SDK (com.flurry.android:analytics): see README. The served
// SDK runs under Robolectric but reports to its own servers, which this machine must not reach.
// This one keeps the session state and writes each event to the Android log, tag "FlurryAgent".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The analytics agent: set up once with an API key, then a session per activity and events in it.
 */
public final class FlurryAgent {
	static final String TAG = "FlurryAgent";
	static String apiKey;
	static boolean sessionActive;

	public static class Builder {
		public void build(Context context, String key) {
			apiKey = key;
		}
	}

	public static void onStartSession(Context context) {
		sessionActive = apiKey != null;
	}

	public static void onEndSession(Context context) {
		sessionActive = false;
	}

	public static boolean isSessionActive() {
		return sessionActive;
	}

	/**
	 * Records the event in the running session; without one it is refused.
	 */
	public static FlurryEventRecordStatus logEvent(String eventId, Map<String, String> parameters) {
		if (!sessionActive)
			return FlurryEventRecordStatus.kFlurryEventFailed;
		Log.i(TAG, "Logged event: " + eventId + " " + parameters);
		return FlurryEventRecordStatus.kFlurryEventRecorded;
	}
}
