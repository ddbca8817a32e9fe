package com.qs.platform.android;

import android.app.Activity;

import com.qs.platform.PlatformAll;

public class PlatformAndroid extends PlatformAll {

	/**
	 * Builds all three Android platform services from the one activity.
	 */
	public PlatformAndroid(Activity sc) {
		doodleHelper = new DoodleHelperAndroid(sc);
		doodle = new DoodleAndroid(sc);
		downloadRelate = new AndDownload(sc);
	}

}
