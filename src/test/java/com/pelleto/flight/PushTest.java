/*
 * Checks how Flight's push wrapper handles push events: registration at startup, pushes arriving
 * while the game is in front, malformed JSON, and a tapped push carried in the launch intent or in
 * a new intent. push() imitates the service and the system by broadcasting the push action with
 * the JSON extra, then idles the main looper so that any registered receiver runs. The game is
 * taken to have received a push when the line ACCEPTED is logged under "game".
 */
package com.pelleto.flight;

import static com.pelleto.flight.FlightTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import com.pelleto.core.Common.Logger;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static final String JSON = "{\"title\":\"Bonus\",\"header\":\"Fly now\"}";
	/**
	 * The title and header from JSON, in the form the game's bridge logs them.
	 */
	private static final String ACCEPTED = "PushWooshWrapper.OnPushAccepted(Bonus, Fly now)";

	/** What the push service and the system do with a push that arrives while the game is in front. */
	private static void push(String json) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.pelleto.flight.action.PUSH_MESSAGE_RECEIVE").putExtra("pw_data_json_string", json));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startRegistersForPushMessages() {
		FlightTest.start(null);
		// The stub PushManager answers registration with a broadcast, and after startup the
		// wrapper is expected to have logged "register".
		assertTrue(logged(Logger.TAG).contains("register"));
	}

	@Test
	public void pushInFrontReachesTheGameOnlyWhileResumed() {
		ActivityController<Flight> flight = FlightTest.start(null);
		push(JSON);
		assertTrue(logged("game").contains(ACCEPTED));
		flight.pause();
		// Cleared so that the check after pause sees only what the second push logged.
		ShadowLog.clear();
		push(JSON);
		// Between pause and resume, a push does not reach the game.
		assertFalse(logged("game").contains(ACCEPTED));
		flight.resume();
		push(JSON);
		assertTrue(logged("game").contains(ACCEPTED));
	}

	@Test
	public void malformedPushIsLoggedAsAnError() {
		FlightTest.start(null);
		push("{\"title\":");
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(Logger.TAG);
		// A parse failure must end in an error under Logger.TAG, and the game must see only its
		// three startup bridge logs.
		assertEquals(Log.ERROR, items.get(items.size() - 1).type);
		assertEquals(3, logged("game").size());
	}

	@Test
	public void tappedPushReachesTheGameAndLeavesTheIntent() {
		ActivityController<Flight> flight = FlightTest.start(new Intent().putExtra("PUSH_RECEIVE_EVENT", JSON));
		// A push in the launch intent reaches the game exactly once, and the extra is then gone
		// from the activity's intent.
		assertEquals(1, Collections.frequency(logged("game"), ACCEPTED));
		assertFalse(flight.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
		// A push delivered through onNewIntent raises the count to 2 and likewise leaves no extra
		// behind.
		flight.newIntent(new Intent().putExtra("PUSH_RECEIVE_EVENT", JSON));
		assertEquals(2, Collections.frequency(logged("game"), ACCEPTED));
		assertFalse(flight.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
	}
}
