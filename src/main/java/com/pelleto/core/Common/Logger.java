/*
 * Sends debug messages, and exceptions with their stack traces, to the Android log under one fixed
 * tag, which the tests also read.
 */
package com.pelleto.core.Common;

import android.util.Log;

public class Logger {

	public static final String TAG = "Flight";

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void e(Throwable e) {
		Log.e(TAG, e.toString(), e);
	}
}
