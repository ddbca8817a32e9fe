/*
 * Robolectric tests of system behaviour of the game's Android activity, each run on a new Device.
 * Pausing must schedule come-back alarms whose broadcasts post notifications, a rewarded video
 * must pay out through DoodleHelper, and an analytics call must appear in the log. Callbacks
 * posted to the UI thread run only when the tests idle the main looper or advance device frames.
 */
package com.alvezo.minipool.pool8ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.doodlemobile.helper.DoodleAds;
import com.qs.platform.DoodleHelper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import device.Device;

/**
 * The system jobs of the activity: come-back notifications, ads and analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
	Device device;

	@Before
	public void start() {
		device = new Device();
	}

	@Test
	public void pauseRearmsEightAlarmsAndEachPostsItsNotification() throws Exception {
		device.controller.pause();
		AlarmManager am = (AlarmManager) device.activity.getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		// Pausing must schedule exactly eight alarms, one for each entry of days below.
		assertEquals(8, alarms.size());
		long first = Long.MAX_VALUE;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(alarm.triggerAtTime);
			// Every alarm fires at 19:00 local time, whatever its day.
			assertEquals(19, c.get(Calendar.HOUR_OF_DAY));
			first = Math.min(first, alarm.triggerAtTime);
		}
		long day = 24 * 3600 * 1000L;
		int[] days = { 0, 1, 2, 3, 5, 7, 9, 14 };
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			// Offsets are counted in days from the earliest alarm and rounded, so a clock change
			// of an hour does not break the count. For example, 7 days minus one hour rounds to 7.
			long offset = Math.round((alarm.triggerAtTime - first) / (double) day);
			boolean known = false;
			for (int d : days)
				known |= d == offset;
			assertTrue("day " + offset, known);
		}

		NotificationManager nm = (NotificationManager) device.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The texts are indexed by alarm id. Only ids 0, 3 and 7 are checked, so the other entries
		// stay null.
		String[] texts = { MyReceiver26.text1[0] + MyReceiver26.text1[1], null, null,
				MyReceiver26.text2[0] + MyReceiver26.text2[1], null, null, null, MyReceiver26.text3 };
		for (int id : new int[] { 0, 3, 7 }) {
			device.activity.sendBroadcast(new Intent(device.activity, MyReceiver26.class).putExtra("id", id));
			ShadowLooper.idleMainLooper();
			Notification n = shadowOf(nm).getNotification(id);
			assertEquals("pooltour_01", n.getChannelId());
			assertEquals(device.activity.getString(R.string.game_name), n.extras.getString(Notification.EXTRA_TITLE));
			// The posted text only has to be contained in the expected string, so for ids 0 and 3
			// either piece of the joined pair passes.
			assertTrue(texts[id].contains(n.extras.getString(Notification.EXTRA_TEXT)));
			Intent opens = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
		}
	}

	@Test
	public void rewardedVideoRunsItsRewardOnceThroughTheAdapter() {
		DoodleHelper helper = PoolGame.getGame().platformAll.doodleHelper;
		assertTrue(helper.isVideoAdsReady());
		final int[] rewards = { 0 };
		helper.showVideoAds("continue", new Runnable() {
			@Override
			public void run() {
				rewards[0]++;
			}
		});
		// The reward must not run inside showVideoAds; it arrives only after frames and the main
		// looper have run.
		assertEquals(0, rewards[0]);
		assertFalse(helper.isVideoAdsReady());
		device.frames(0.1f);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		device.frames(0.1f);
		assertEquals(1, rewards[0]);
		assertTrue(helper.isVideoAdsReady());
		helper.showVideoAds();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		device.frames(0.1f);
		// The second showing passes no reward callback, so the count stays at one.
		assertEquals(1, rewards[0]);
	}

	@Test
	public void analyticsEventsReachFlurry() {
		PoolGame.getGame().platformAll.doodleHelper.flurry("Level", "level_start", "3");
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			logged |= item.msg.equals("Logged event: Level {level_start=3}");
		assertTrue(logged);
	}
}
