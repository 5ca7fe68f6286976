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
		InitJniBrige();
		this.mActivity = activity;
	}

	public void LocalNotificationSchedule(String title, int cancelTime,
			int notificationId) {
		Logger.d("LocalNotificationSchedule: text: " + title + " delay: "
				+ cancelTime + " numberNotification: " + notificationId);
		long r = System.currentTimeMillis() + cancelTime * 1000;
		switch (notificationId) {

		// 1 schedules the fuel notification, 2 the daily reminders
		case 1:
			CreateFuelNotification(title, r);
			break;
		case n_2Daily:
			CreateDailyNotification(title, System.currentTimeMillis());
			break;
		}
	}
	
	public void LocalNotificationsUnscheduleAll() {
		Logger.d("LocalNotificationsUnscheduleAll");
		
		RemoveFuelNotification();
		RemoveDailyNotification();
	}

	public void CreateFuelNotification(String fulliIsFull, long timeEnd) {
		AlarmManager amFuelFull = (AlarmManager) mActivity
				.getSystemService(Context.ALARM_SERVICE);
		Intent intFuelFull = new Intent(mActivity, FuelNotification.class);
		intFuelFull.putExtra(MESSAGE_EXTRA, fulliIsFull);
		
		PendingIntent piFuelFull = PendingIntent.getBroadcast(mActivity, n_Fuel,
				intFuelFull, PendingIntent.FLAG_CANCEL_CURRENT);
		amFuelFull.cancel(piFuelFull);
		amFuelFull.set(
				AlarmManager.RTC_WAKEUP, timeEnd,
				piFuelFull);
	}

	public void RemoveFuelNotification() {
		Log.d("niixon-TAG", "RemoveFuelNotification()");

		AlarmManager amFuelFull = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(mActivity, FuelNotification.class);
		amFuelFull.cancel(PendingIntent.getBroadcast(mActivity, n_Fuel, intent, PendingIntent.FLAG_CANCEL_CURRENT));		

		NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(n_Fuel);
	}

	public void CreateDailyNotification(String message, long pTime) {

		Log.d("niixon-TAG", "CreateDailyNotification()");

		AlarmManager amChickensReady = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intChickensReady = new Intent(mActivity, DailyNotification.class);
		intChickensReady.putExtra(MESSAGE_EXTRA, message);
		intChickensReady.putExtra(REQUEST_CODE_EXTRA, n_1Daily);

		PendingIntent piChickens1Ready = PendingIntent.getBroadcast(mActivity, n_1Daily, intChickensReady, PendingIntent.FLAG_CANCEL_CURRENT);
		amChickensReady.cancel(piChickens1Ready);
		amChickensReady.set(AlarmManager.RTC_WAKEUP, pTime + AlarmManager.INTERVAL_DAY, piChickens1Ready);


		AlarmManager amChickensReady2 = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intChickensReady2 = new Intent(mActivity, DailyNotification.class);
		intChickensReady2.putExtra(MESSAGE_EXTRA, message);
		intChickensReady2.putExtra(REQUEST_CODE_EXTRA, n_2Daily);

		PendingIntent piChickens2Ready = PendingIntent.getBroadcast(mActivity, n_2Daily,
				intChickensReady2, PendingIntent.FLAG_CANCEL_CURRENT);
		amChickensReady2.cancel(piChickens2Ready);
		amChickensReady2.set(AlarmManager.RTC_WAKEUP, pTime + AlarmManager.INTERVAL_DAY * 3, piChickens2Ready);


		AlarmManager amChickensReady3 = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intChickensReady3 = new Intent(mActivity, DailyNotification.class);
		intChickensReady3.putExtra(MESSAGE_EXTRA, message);
		intChickensReady3.putExtra(REQUEST_CODE_EXTRA, n_3Daily);

		PendingIntent piChickens3Ready = PendingIntent.getBroadcast(mActivity, n_3Daily,
				intChickensReady3, PendingIntent.FLAG_CANCEL_CURRENT);
		amChickensReady3.cancel(piChickens3Ready);
		amChickensReady3.set(AlarmManager.RTC_WAKEUP, pTime + AlarmManager.INTERVAL_DAY * 5, piChickens3Ready);
	}

	public void RemoveDailyNotification() {
		Log.d("niixon-TAG", "RemoveDailyNotification()");

		AlarmManager amChickensReady = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intChickensReady = new Intent(mActivity, DailyNotification.class);
		NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);

		amChickensReady.cancel(PendingIntent.getBroadcast(mActivity, n_1Daily, intChickensReady, PendingIntent.FLAG_CANCEL_CURRENT));
		notificationManager.cancel(n_1Daily);

		amChickensReady.cancel(PendingIntent.getBroadcast(mActivity, n_2Daily, intChickensReady, PendingIntent.FLAG_CANCEL_CURRENT));
		notificationManager.cancel(n_2Daily);

		amChickensReady.cancel(PendingIntent.getBroadcast(mActivity, n_3Daily, intChickensReady, PendingIntent.FLAG_CANCEL_CURRENT));
		notificationManager.cancel(n_3Daily);
	}

}
