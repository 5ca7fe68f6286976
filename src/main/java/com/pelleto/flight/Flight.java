/*
 * Hosts the game: the native library is loaded with the class, and onCreate builds the
 * local-notification, push and VK wrappers around this activity. Each lifecycle callback is then
 * passed on to the wrappers that take it. Wrappers are told after super on the way up (create,
 * resume) and before super on the way down (pause, destroy).
 */
package com.pelleto.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelleto.core.LocalNotificationsManager.LocalNotificationsManager;
import com.pelleto.core.PushWooshWrapper.PushWooshWrapper;
import com.pelleto.core.VkWrapper.VkWrapper;

public class Flight extends Activity {

	static {
		// Runs once, when the class is first initialized and before any instance exists; if the
		// library cannot be loaded, the class fails to initialize and the activity cannot start.
		System.loadLibrary("game");
	}

	/**
	 * Package-private so that the tests in this package can reach the wrappers of a started
	 * activity.
	 */
	LocalNotificationsManager mLocalNotificationsManager;
	PushWooshWrapper mPushWooshWrapper;
	VkWrapper mVkWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocalNotificationsManager = new LocalNotificationsManager(this);
		mPushWooshWrapper = new PushWooshWrapper(this);
		mVkWrapper = new VkWrapper(this);
		mPushWooshWrapper.onCreate(savedInstanceState);
		mVkWrapper.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mPushWooshWrapper.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPushWooshWrapper.onResume();
		mVkWrapper.onResume();
	}

	@Override
	protected void onPause() {
		mPushWooshWrapper.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mVkWrapper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// VK's sign-in answer comes back to the game through this forwarding.
		mVkWrapper.onActivityResult(requestCode, resultCode, data);
	}
}
