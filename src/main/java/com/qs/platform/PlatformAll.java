package com.qs.platform;

import com.qs.utils.platform.DownloadRelate;

/**
 * The services of one platform: ads and analytics, the platform's own calls, and downloads.
 */
public abstract class PlatformAll {
	public DoodleHelper doodleHelper;
	public Doodle doodle;
	public DownloadRelate downloadRelate;
}
