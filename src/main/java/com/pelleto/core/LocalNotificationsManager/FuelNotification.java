/*
 * Posts the fuel notification when the alarm set by CreateFuelNotification fires, reading only the
 * message extra. Tapping it opens Flight with an extra that marks a launch from the fuel alert.
 */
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
		String message = intent.getExtras().getString(
				LocalNotificationsManager.MESSAGE_EXTRA);

		Notification notification = new Notification(R.drawable.icon,
				message, System.currentTimeMillis());
		Intent notIntent = new Intent(context, Flight.class);
		notIntent.putExtra("StartFromLocalNotification", "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_FUEL");
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				LocalNotificationsManager.n_Fuel, notIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.setLatestEventInfo(context, title, message,
				contentIntent);
		// Auto-cancel removes the notification once it is tapped, and insistent repeats its sound
		// until the user deals with it.
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

		// Because the id is fixed at n_Fuel (0), a newer fuel alert replaces an older one still
		// showing, and RemoveFuelNotification cancels it by that same id.
		notificationManager.notify(LocalNotificationsManager.n_Fuel, notification);
	}

}
