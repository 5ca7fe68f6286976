/*
 * Stand-in for the VK SDK's UI helper: keeps the activity in front and hands the sign-in page's
 * result to VKSdk.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

public class VKUIHelper {

	private static Activity topActivity;

	public static Activity getTopActivity() {
		return topActivity;
	}

	public static void onCreate(Activity activity) {
		topActivity = activity;
	}

	public static void onResume(Activity activity) {
		topActivity = activity;
	}

	public static void onDestroy(Activity activity) {
		if (topActivity == activity) {
			topActivity = null;
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == VKSdk.VK_SDK_REQUEST_CODE) {
			VKSdk.processActivityResult(resultCode, data);
		}
	}
}
