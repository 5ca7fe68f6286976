package com.pelleto.core.LocalNotificationsManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelleto.flight.Flight;
import com.pelleto.flight.R;

public class FuelNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = context.getString(R.string.app_name);
		String fulliIsFull = intent.getExtras().getString("message");

		Notification notification = new Notification(R.drawable.icon,
				fulliIsFull, System.currentTimeMillis());
		Intent notIntent = new Intent(context, Flight.class);
		notIntent.putExtra("StartFromLocalNotification", "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_FUEL");
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				0, notIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.setLatestEventInfo(context, title, fulliIsFull,
				contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

		notificationManager.notify(0, notification);
	}

}
