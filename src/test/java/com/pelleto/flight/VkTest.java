/*
 * Exercises Flight's VK wrapper against the stub VK SDK: sign-in through an activity started for
 * result, the saved session and its expiry, wall posts with their errors and captcha, and deleting
 * app requests. Each test logs out first so that no session carries over. answerSignIn pauses the
 * activity before returning the result, as a sign-in page covering the game would. login then
 * resumes it, which is the point at which the token reaches the game.
 */
package com.pelleto.flight;

import static com.pelleto.flight.FlightTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.pelleto.core.VkWrapper.VkWrapper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VkTest {

	private final ActivityController<Flight> controller = FlightTest.start(null);
	private final Flight flight = controller.get();
	private final VkWrapper vk = flight.mVkWrapper;

	@Before
	public void forgetEarlierSessions() {
		// The stub VKSdk keeps the token in a static field and in shared preferences, both of
		// which can outlast a test, so each test starts without a session.
		vk.LogoutVKontakte();
	}

	/** Answers VK's sign-in page, which covers the game until it resumes. */
	private void answerSignIn(int resultCode, Intent answer) {
		// The intent that VKSdk.authorize started; if no sign-in was started, this is null and the
		// line throws.
		Intent page = shadowOf(flight).getNextStartedActivityForResult().intent;
		controller.pause();
		shadowOf(flight).receiveResult(page, resultCode, answer);
	}

	private static Intent token(int expiresIn) {
		// expires_in is in seconds, and 0 means the token never expires (see
		// VKAccessToken.isExpired).
		return new Intent().putExtra("access_token", "t0k3n").putExtra("user_id", "42").putExtra("expires_in", expiresIn);
	}

	private void login(int expiresIn) {
		vk.AuthVKontakte();
		answerSignIn(Activity.RESULT_OK, token(expiresIn));
		controller.resume();
	}

	@Test
	public void loginPassesTheTokenOnResumeOrTheRefusal() {
		vk.AuthVKontakte();
		answerSignIn(Activity.RESULT_OK, token(0));
		// The token is held back until the activity resumes.
		assertFalse(logged("game").contains("VkWrapper.vkSdkReceivedNewToken(42, t0k3n)"));
		controller.resume();
		assertTrue(logged("game").contains("VkWrapper.vkSdkReceivedNewToken(42, t0k3n)"));
		vk.LogoutVKontakte();
		vk.AuthVKontakte();
		// A cancelled result without data reaches the game as a denial of access.
		answerSignIn(Activity.RESULT_CANCELED, null);
		assertTrue(logged("game").contains("VkWrapper.vkSdkUserDeniedAccessNative()"));
	}

	@Test
	public void savedSessionIsUsedUntilLogoutOrExpiry() throws InterruptedException {
		login(0);
		ShadowLog.clear();
		vk.AuthVKontakte();
		// With a saved, unexpired session, no sign-in page starts and the saved token goes
		// straight to the game, logged only once.
		assertNull(shadowOf(flight).getNextStartedActivityForResult());
		assertEquals(Arrays.asList("VkWrapper.vkSdkReceivedNewToken(42, t0k3n)"), logged("game"));
		vk.LogoutVKontakte();
		vk.AuthVKontakte();
		assertNotNull(shadowOf(flight).getNextStartedActivityForResult());
		// With expires_in 1, the token dies 1000 ms after it is created; after sleeping 1100 ms it
		// has expired, so sign-in must start again.
		login(1);
		Thread.sleep(1100);
		vk.AuthVKontakte();
		assertNotNull(shadowOf(flight).getNextStartedActivityForResult());
	}

	@Test
	public void wallPostNeedsASessionAndSomethingToPost() {
		// With no session, the request carries a null access_token and the stub server answers
		// error 5.
		vk.VKPostToWall("42", "I flew 300 km", null);
		login(0);
		// With both message and attachments empty, the server answers error 100; the third post
		// succeeds.
		vk.VKPostToWall("42", "", "");
		vk.VKPostToWall("42", "I flew 300 km", null);
		// These strings must match the wrapper's log lines character for character.
		assertEquals(Arrays.asList("VkWrapper.VKPostToWall : errorCod = 5", "VkWrapper.VKPostToWall : errorCod = 100",
				"VkWrapper.VKPostToWall =  ok"), logged("devel-TAG"));
	}

	@Test
	public void repeatedPostIsSentWithTheCaptchaAnswer() {
		login(0);
		vk.VKPostToWall("7", "Same again", null);
		// Repeating the owner's last message without a captcha_key makes the stub server ask for a
		// captcha, and VKRequest hands that to the SDK listener; the test expects the captcha
		// dialog to appear.
		vk.VKPostToWall("7", "Same again", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(flight.getString(R.string.vk_enter_captcha_text), shadowOf(dialog).getTitle());
		((EditText) dialog.findViewById(R.id.captchaAnswer)).setText("x7kq");
		ShadowLog.clear();
		// OK calls answerCaptcha, which sends the same request again with captcha_sid and
		// captcha_key; once a key is present, the server accepts the repeated message.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets anything that the click posted to the main looper run before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("VkWrapper.VKPostToWall =  ok"), logged("devel-TAG"));
		assertTrue(logged("VKServer").get(0).contains("captcha_key=x7kq"));
	}

	@Test
	public void deleteAppRequestsIsTriedThreeTimesWithoutASession() {
		vk.DeleteAppRequests();
		// Without a session, every attempt fails with error 5; three server logs show that the
		// wrapper asks for three attempts before onError.
		assertEquals(3, logged("VKServer").size());
		assertTrue(logged("VKServer").get(2).endsWith("{\"error\":{\"error_code\":5}}"));
		login(0);
		ShadowLog.clear();
		vk.DeleteAppRequests();
		// With a session, the first attempt succeeds and the loop stops there, so only one request
		// is logged.
		assertEquals(1, logged("VKServer").size());
		assertTrue(logged("VKServer").get(0).endsWith("{\"response\":1}"));
	}
}
