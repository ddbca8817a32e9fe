package com.qs.utils.platform;

/**
 * Downloads single files on the platform and reports progress and free space.
 */
public interface DownloadRelate {
	/**
	 * Downloads prefix + item into savedir, then runs success or fail.
	 */
	public void downloadOneFile(String prefix, String item, String savedir, Runnable success, Runnable fail);

	public long getAvailableMemory();

	public int getDownedlength();

	public int getTodownlength();

	public float getProgress();
}
