/*
 * Stand-in for the Pushwoosh client's PushManager and the push service behind it, which can't be
 * had here: registration gives this device a new random id and broadcasts it as the service would.
 */
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

	public static final String REGISTER_BROAD_CAST_ACTION = "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION";

	private static PushManager instance;

	private Context context;

	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void onStartup(Context context) throws Exception {
		this.context = context;
	}

	public void registerForPushNotifications() {
		Intent intent = new Intent(context.getPackageName() + "." + REGISTER_BROAD_CAST_ACTION);
		intent.putExtra("REGISTER_EVENT", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}
}
