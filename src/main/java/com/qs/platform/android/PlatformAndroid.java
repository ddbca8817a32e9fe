/*
 * Fills the inherited doodleHelper, doodle and downloadRelate fields with Android implementations
 * built from one activity.
 */
package com.qs.platform.android;

import android.app.Activity;

import com.qs.platform.PlatformAll;

public class PlatformAndroid extends PlatformAll {

	public PlatformAndroid(Activity activity) {
		doodleHelper = new DoodleHelperAndroid(activity);
		doodle = new DoodleAndroid(activity);
		downloadRelate = new AndDownload(activity);
	}

}
