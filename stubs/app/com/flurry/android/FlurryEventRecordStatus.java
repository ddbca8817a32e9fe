// Stand-in for the Flurry analytics SDK (com.flurry.android:analytics): see README.
package com.flurry.android;

/**
 * Whether an event was recorded.
 */
public enum FlurryEventRecordStatus {
	kFlurryEventFailed, kFlurryEventRecorded
}
