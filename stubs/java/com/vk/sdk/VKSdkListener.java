/*
 * Stand-in for the VK SDK's listener of sign-in events (see VKSdk).
 */
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKSdkListener {

	void onCaptchaError(VKError captchaError);

	void onTokenExpired(VKAccessToken expiredToken);

	void onAccessDenied(VKError authorizationError);

	void onReceiveNewToken(VKAccessToken newToken);

	void onAcceptUserToken(VKAccessToken token);
}
