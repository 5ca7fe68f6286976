/*
 * Drives the LocalNotificationsManager of a started Flight and checks the alarms that its
 * scheduling calls set and the notifications those alarms post. Field initializers give each test
 * a fresh activity, plus shadows of its alarm and notification managers. fire() runs an alarm and
 * then idles the main looper, so whatever the alarm's intent starts has run before assertPosted
 * checks the title, the text and the intent that reopens Flight.
 */
package com.pelleto.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelleto.core.LocalNotificationsManager.LocalNotificationsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {

	/**
	 * Field initializers run again for every test, so no test shares an activity, alarms or
	 * notifications with another.
	 */
	private final Flight flight = FlightTest.start(null).get();
	private final LocalNotificationsManager manager = flight.mLocalNotificationsManager;
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) flight.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) flight.getSystemService(Context.NOTIFICATION_SERVICE));

	private void fire(ScheduledAlarm alarm) {
		alarms.fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The title must be the app name and the text must be the scheduled text, and tapping must
	 * open Flight with the launch kind in the StartFromLocalNotification extra.
	 */
	private void assertPosted(int id, String text, String launch) {
		Notification notification = notifications.getNotification(id);
		assertEquals(flight.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Flight.class.getName(), opens.getComponent().getClassName());
		assertEquals(launch, opens.getStringExtra("StartFromLocalNotification"));
	}

	@Test
	public void fuelNotificationOpensTheGameAfterTheDelay() {
		// A third argument of 3 schedules nothing, and scheduling kind 1 twice still leaves a
		// single alarm rather than two.
		manager.LocalNotificationSchedule("Fuel is full", 60, 3);
		assertEquals(0, alarms.getScheduledAlarms().size());
		manager.LocalNotificationSchedule("Fuel is full", 60, 1);
		manager.LocalNotificationSchedule("Fuel is full", 60, 1);
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
		// 60 seconds becomes 60000 ms from now; the 1000 ms delta allows for the time the calls
		// take.
		assertEquals(System.currentTimeMillis() + 60000, scheduled.get(0).triggerAtTime, 1000);
		fire(scheduled.get(0));
		// The kind 1 notification is posted under id 0, with the fuel launch extra.
		assertPosted(0, "Fuel is full", "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_FUEL");
	}

	@Test
	public void dailyRemindersComeAfterOneThreeAndFiveDays() {
		// Kind 2 ignores the delay of 0 and sets three alarms, whose notifications are posted
		// under ids 1 to 3.
		manager.LocalNotificationSchedule("Fly again", 0, 2);
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(3, scheduled.size());
		for (int n = 1; n <= 3; n++) {
			ScheduledAlarm alarm = scheduled.get(n - 1);
			// Reminder n is due after 2n-1 days: n=1 gives 1 day, n=2 gives 3 days, n=3 gives 5
			// days.
			assertEquals(System.currentTimeMillis() + (2 * n - 1) * AlarmManager.INTERVAL_DAY, alarm.triggerAtTime, 1000);
			fire(alarm);
			assertPosted(n, "Fly again", "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_REMINDER");
		}
	}

	@Test
	public void unscheduleAllCancelsTheAlarmsAndNotifications() {
		manager.LocalNotificationSchedule("Fuel is full", 60, 1);
		manager.LocalNotificationSchedule("Fly again", 0, 2);
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			fire(alarm);
		}
		// One fuel notification plus three reminders makes 4.
		assertEquals(4, notifications.size());
		// Cancels the pending alarms and also removes the notifications already shown.
		manager.LocalNotificationsUnscheduleAll();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, notifications.size());
	}
}
