/*
 * Robolectric tests for Flight's startup. start() gives the package one signing certificate and
 * then takes the activity through create, start and resume, and logged() collects the messages
 * logged under a tag; the other test classes reuse both helpers. One test checks the wrappers'
 * startup logs and the logged certificate fingerprint. The other checks that every field of R
 * holds the id that the packaged resources give for that name.
 */
package com.pelleto.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.res.Resources;

import com.pelleto.core.Common.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlightTest {

	/** Starts Flight as the launcher does, the package signed with one certificate as an installed APK is. */
	static ActivityController<Flight> start(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// The startup test expects a fingerprint belonging to this certificate, so the bytes here
		// and the expected string must change together.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
		// setup() runs create, start, post-create, resume and makes the activity visible, so the
		// wrappers have seen onCreate and onResume when this returns.
		return Robolectric.buildActivity(Flight.class, intent).setup();
	}

	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startCreatesTheWrappersAndLogsTheFingerprint() {
		start(null);
		// The list must match exactly and in the order the activity builds the wrappers, so any
		// other startup log under "game" makes this fail.
		assertEquals(Arrays.asList("LocalNotificationsManager.InitJniBrige()", "PushWooshWrapper.InitJniBrige()",
				"VkWrapper.InitJniBrige()"), logged("game"));
		assertTrue(logged(Logger.TAG).contains("Certificate fingerprint: 0CA623E2855F2C75C842AD302FE820E41B4D197D"));
	}

	@Test
	public void packagedResourcesHaveTheIdsOfR() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// Each nested class of R is one resource type (string, id, layout...), and its simple name
		// is the type argument getIdentifier takes; a mismatch fails with the field name as the
		// message.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				assertEquals(field.getName(), field.getInt(null),
						resources.getIdentifier(field.getName(), type.getSimpleName(), "com.pelleto.flight"));
			}
		}
	}
}
