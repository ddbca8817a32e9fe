/*
 * Wraps the platform Notification.Builder behind a chainable builder.
 */
package com.qs.compat_app_25_4_0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds notifications on the oldest Android versions, where the support library's builder is not
 * used.
 */
public class NotificationCompat {
	/**
	 * Each setter passes its value to the wrapped platform builder and returns this, so calls can
	 * be chained before build.
	 */
	public static class Builder {
		Notification.Builder builder;

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/**
		 * Calls build on the platform builder.
		 */
		public Notification build() {
			return builder.build();
		}
	}
}
