/*
 * Downloads single files with the FileDownloader library and reports byte progress and free
 * storage through DownloadRelate. downloadOneFile starts a task whose listener runs the caller's
 * success or fail Runnable and records progress in sofarSize and totalSize, which the getters read
 * back. These fields are shared by every task this instance starts.
 */
package com.qs.platform.android;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.getsdandphone.FileSizeUtil;
import com.qs.utils.platform.DownloadRelate;

public class AndDownload implements DownloadRelate {

	 int sofarSize;
	 int totalSize;
	Activity mainActivity;

	public AndDownload(Activity act) {
		mainActivity = act;
		FileDownloader.setup(mainActivity);
	}

	@Override
	public void downloadOneFile(String prefix, String item, String savedir, final Runnable success,
			final Runnable fail) {
		// The URL is prefix directly followed by item, and the file is saved at savedir.
		final BaseDownloadTask task = FileDownloader.getImpl().create(prefix + item).setPath(savedir);
		task.setListener(new FileDownloadSampleListener() {

			@Override
			protected void completed(BaseDownloadTask task) {
				success.run();
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				fail.run();
			}

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				sofarSize = soFarBytes;
				totalSize = totalBytes;
				System.out.println(soFarBytes + "/" + totalBytes);
			}

		});
		// A failing task is retried once before error runs fail.
		task.setAutoRetryTimes(1);
		task.start();
	}

	public int getDownedlength() {
		return sofarSize;
	}

	public int getTodownlength() {
		return totalSize;
	}

	public float getProgress() {
		// Before any progress arrives totalSize is 0, so this returns 0 instead of dividing by
		// zero; 512 of 2048 bytes gives 25.
		if (totalSize == 0)
			return 0;
		return sofarSize * 100f / totalSize;
	}

	@Override
	public long getAvailableMemory() {
		AndroidFiles files = (AndroidFiles) Gdx.files;
		String external = files.getExternalStoragePath();
		// The cast fails unless the Android backend is running; local storage under the external
		// path is measured as external memory.
		if (files.getLocalStoragePath().startsWith(external)) {
			return FileSizeUtil.getAvailableExternalMemorySize();
		} else {
			return FileSizeUtil.getAvailableInternalMemorySize();
		}
	}

}
