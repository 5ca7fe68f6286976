/*
 * Schedules and cancels local notifications through AlarmManager. The fuel alarm broadcasts to
 * FuelNotification and the three staggered daily alarms broadcast to DailyNotification, and those
 * receivers post the visible notifications. Each alarm is keyed by a request code from the n_
 * constants, which also serve as notification ids, so creating and removing must use the same code
 * and receiver class. The held Activity is used for every system-service call.
 */
package com.pelleto.core.LocalNotificationsManager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelleto.core.Common.Logger;

public class LocalNotificationsManager {

	public static final String MESSAGE_EXTRA = "message";
	public static final String REQUEST_CODE_EXTRA = "requestCode";

	public static final int n_Fuel = 0;
	public static final int n_1Daily = 1;
	public static final int n_2Daily = 2;
	public static final int n_3Daily = 3;

	
	// native interface
	
	public native void InitJniBrige();
	

	Activity mActivity = null;

	public LocalNotificationsManager(Activity activity) {
		// InitJniBrige is native, so the library that implements it must be loaded before
		// construction, or this call throws UnsatisfiedLinkError.
		InitJniBrige();
		this.mActivity = activity;
	}

	public void LocalNotificationSchedule(String text, int delay,
			int notificationId) {
		Logger.d("LocalNotificationSchedule: text: " + text + " delay: "
				+ delay + " numberNotification: " + notificationId);
		// The delay is in seconds, and delay * 1000 is computed as an int before it is widened, so
		// delay 60 gives now + 60000 ms, while a delay above 2,147,483 seconds overflows.
		long triggerTime = System.currentTimeMillis() + delay * 1000;
		// Only ids 1 and 2 do anything, and id 2 ignores delay and counts its reminders from now.
		// Any other id, including n_Fuel and n_3Daily, schedules nothing.
		switch (notificationId) {

		// 1 schedules the fuel notification, 2 the daily reminders
		case 1:
			CreateFuelNotification(text, triggerTime);
			break;
		case n_2Daily:
			CreateDailyNotification(text, System.currentTimeMillis());
			break;
		}
	}
	
	public void LocalNotificationsUnscheduleAll() {
		Logger.d("LocalNotificationsUnscheduleAll");
		
		RemoveFuelNotification();
		RemoveDailyNotification();
	}

	public void CreateFuelNotification(String message, long timeEnd) {
		AlarmManager amFuelFull = (AlarmManager) mActivity
				.getSystemService(Context.ALARM_SERVICE);
		Intent intFuelFull = new Intent(mActivity, FuelNotification.class);
		intFuelFull.putExtra(MESSAGE_EXTRA, message);
		
		PendingIntent piFuelFull = PendingIntent.getBroadcast(mActivity, n_Fuel,
				intFuelFull, PendingIntent.FLAG_CANCEL_CURRENT);
		// Cancelling first clears any earlier fuel alarm, so calling this again moves the alarm
		// instead of adding a second one.
		amFuelFull.cancel(piFuelFull);
		amFuelFull.set(
				AlarmManager.RTC_WAKEUP, timeEnd,
				piFuelFull);
	}

	public void RemoveFuelNotification() {
		Log.d("niixon-TAG", "RemoveFuelNotification()");

		AlarmManager amFuelFull = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(mActivity, FuelNotification.class);
		// This Intent carries no extras, yet it still matches the scheduled one because
		// PendingIntent matching ignores extras. Cancelling the notification as well clears one
		// that is already showing.
		amFuelFull.cancel(PendingIntent.getBroadcast(mActivity, n_Fuel, intent, PendingIntent.FLAG_CANCEL_CURRENT));		

		NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(n_Fuel);
	}

	/**
	 * Sets three one-shot alarms at pTime plus 1, 3 and 5 days, so pTime = now gives reminders on
	 * days 1, 3 and 5. Each alarm has its own request code, so none replaces another.
	 */
	public void CreateDailyNotification(String message, long pTime) {

		Log.d("niixon-TAG", "CreateDailyNotification()");

		AlarmManager amDaily = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intDaily = new Intent(mActivity, DailyNotification.class);
		intDaily.putExtra(MESSAGE_EXTRA, message);
		intDaily.putExtra(REQUEST_CODE_EXTRA, n_1Daily);

		PendingIntent piDaily1 = PendingIntent.getBroadcast(mActivity, n_1Daily, intDaily, PendingIntent.FLAG_CANCEL_CURRENT);
		amDaily.cancel(piDaily1);
		amDaily.set(AlarmManager.RTC_WAKEUP, pTime + AlarmManager.INTERVAL_DAY, piDaily1);


		AlarmManager amDaily2 = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intDaily2 = new Intent(mActivity, DailyNotification.class);
		intDaily2.putExtra(MESSAGE_EXTRA, message);
		intDaily2.putExtra(REQUEST_CODE_EXTRA, n_2Daily);

		PendingIntent piDaily2 = PendingIntent.getBroadcast(mActivity, n_2Daily,
				intDaily2, PendingIntent.FLAG_CANCEL_CURRENT);
		amDaily2.cancel(piDaily2);
		amDaily2.set(AlarmManager.RTC_WAKEUP, pTime + AlarmManager.INTERVAL_DAY * 3, piDaily2);


		AlarmManager amDaily3 = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intDaily3 = new Intent(mActivity, DailyNotification.class);
		intDaily3.putExtra(MESSAGE_EXTRA, message);
		intDaily3.putExtra(REQUEST_CODE_EXTRA, n_3Daily);

		PendingIntent piDaily3 = PendingIntent.getBroadcast(mActivity, n_3Daily,
				intDaily3, PendingIntent.FLAG_CANCEL_CURRENT);
		amDaily3.cancel(piDaily3);
		amDaily3.set(AlarmManager.RTC_WAKEUP, pTime + AlarmManager.INTERVAL_DAY * 5, piDaily3);
	}

	public void RemoveDailyNotification() {
		Log.d("niixon-TAG", "RemoveDailyNotification()");

		AlarmManager amDaily = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intDaily = new Intent(mActivity, DailyNotification.class);
		NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);

		amDaily.cancel(PendingIntent.getBroadcast(mActivity, n_1Daily, intDaily, PendingIntent.FLAG_CANCEL_CURRENT));
		notificationManager.cancel(n_1Daily);

		amDaily.cancel(PendingIntent.getBroadcast(mActivity, n_2Daily, intDaily, PendingIntent.FLAG_CANCEL_CURRENT));
		notificationManager.cancel(n_2Daily);

		amDaily.cancel(PendingIntent.getBroadcast(mActivity, n_3Daily, intDaily, PendingIntent.FLAG_CANCEL_CURRENT));
		notificationManager.cancel(n_3Daily);
	}

}
