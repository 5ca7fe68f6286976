/*
 * Stand-in for the VK SDK 1.x (VKSdkVersion), which no registry serves: sign-in and the session.
 * VK's sign-in page is not rebuilt: authorize() asks for it with startActivityForResult, and its
 * answer (access_token, user_id, expires_in) comes back through VKUIHelper.onActivityResult.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vk.sdk.api.VKError;

public class VKSdk {

	public static final int VK_SDK_REQUEST_CODE = 0xf228;
	public static final String AUTHORIZE_ACTION = "com.vk.sdk.action.AUTHORIZE";

	private static VKSdkListener sListener;
	private static String sAppId;
	private static VKAccessToken sAccessToken;

	public static void initialize(VKSdkListener listener, String appId) {
		sListener = listener;
		sAppId = appId;
	}

	public static VKSdkListener getListener() {
		return sListener;
	}

	public static VKAccessToken getAccessToken() {
		return sAccessToken;
	}

	/**
	 * forceOAuth is ignored in this stub, whereas in the VK SDK it makes sign-in use the web page
	 * even where the VK app is installed.
	 */
	public static void authorize(String[] scope, boolean revokeAccess, boolean forceOAuth) {
		Intent intent = new Intent(AUTHORIZE_ACTION);
		intent.putExtra("client_id", sAppId);
		intent.putExtra("scope", TextUtils.join(",", scope));
		intent.putExtra("revoke", revokeAccess);
		VKUIHelper.getTopActivity().startActivityForResult(intent, VK_SDK_REQUEST_CODE);
	}

	static void processActivityResult(int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(VKAccessToken.ACCESS_TOKEN)) {
			sListener.onAccessDenied(new VKError(VKError.VK_CANCELED));
			return;
		}
		sAccessToken = new VKAccessToken(data.getStringExtra(VKAccessToken.ACCESS_TOKEN),
				data.getStringExtra(VKAccessToken.USER_ID), data.getIntExtra(VKAccessToken.EXPIRES_IN, 0),
				System.currentTimeMillis());
		preferences().edit()
				.putString(VKAccessToken.ACCESS_TOKEN, sAccessToken.accessToken)
				.putString(VKAccessToken.USER_ID, sAccessToken.userId)
				.putInt(VKAccessToken.EXPIRES_IN, sAccessToken.expiresIn)
				.putLong(VKAccessToken.CREATED, sAccessToken.created)
				.apply();
		sListener.onReceiveNewToken(sAccessToken);
	}

	/** Loads the saved token: false when there is none or it has expired. */
	public static boolean wakeUpSession() {
		SharedPreferences saved = preferences();
		if (!saved.contains(VKAccessToken.ACCESS_TOKEN)) {
			return false;
		}
		VKAccessToken token = new VKAccessToken(saved.getString(VKAccessToken.ACCESS_TOKEN, null),
				saved.getString(VKAccessToken.USER_ID, null), saved.getInt(VKAccessToken.EXPIRES_IN, 0),
				saved.getLong(VKAccessToken.CREATED, 0));
		if (token.isExpired()) {
			sListener.onTokenExpired(token);
			return false;
		}
		sAccessToken = token;
		return true;
	}

	public static void logout() {
		sAccessToken = null;
		preferences().edit().clear().apply();
	}

	private static SharedPreferences preferences() {
		return VKUIHelper.getTopActivity().getSharedPreferences("com.vk.sdk", Context.MODE_PRIVATE);
	}
}
