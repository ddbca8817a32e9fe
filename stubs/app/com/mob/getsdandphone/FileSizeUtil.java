// Stand-in for the free-space helper com.mob.getsdandphone, which no registry serves: see README.
package com.mob.getsdandphone;

import android.os.Environment;

import java.io.File;

/**
 * Free space of the storage areas, in bytes, read from the file system that holds each area (the
 * nearest folder that exists, as a host may lack the device's own folders such as /data).
 */
public class FileSizeUtil {
	public static long getAvailableExternalMemorySize() {
		return usableSpace(Environment.getExternalStorageDirectory());
	}

	public static long getAvailableInternalMemorySize() {
		return usableSpace(Environment.getDataDirectory());
	}

	static long usableSpace(File folder) {
		while (!folder.exists())
			folder = folder.getAbsoluteFile().getParentFile();
		return folder.getUsableSpace();
	}
}
