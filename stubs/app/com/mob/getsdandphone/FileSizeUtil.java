// Stand-in for the free-space helper com.mob.getsdandphone, which no registry serves: see README.
package com.mob.getsdandphone;

import android.os.Environment;

/**
 * Free space of the storage areas, in bytes, read from the file system.
 */
public class FileSizeUtil {
	public static long getAvailableExternalMemorySize() {
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	public static long getAvailableInternalMemorySize() {
		return Environment.getDataDirectory().getUsableSpace();
	}
}
