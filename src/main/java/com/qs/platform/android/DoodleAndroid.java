package com.qs.platform.android;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.qs.platform.Doodle;

/**
 * The Doodle interface on Android.
 */
public class DoodleAndroid implements Doodle {
	Activity mainActivity;

	public DoodleAndroid(Activity activity) {
		mainActivity = activity;
	}

	@Override
	public void cancelNotifications() {
		NotificationManager nm = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

	/**
	 * Opens the store page of this app.
	 */
	@Override
	public void rate() {
		// startActivity is posted to the UI thread, so rate can be called from another thread,
		// such as the render thread.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + mainActivity.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mainActivity.startActivity(intent);
			}
		});
	}

	@Override
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network the call returns null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
