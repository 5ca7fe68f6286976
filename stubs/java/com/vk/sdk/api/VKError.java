/*
 * Stand-in for the VK SDK's error: errorCode is VK's API error code, or VK_CANCELED.
 */
package com.vk.sdk.api;

public class VKError {

	public static final int VK_CANCELED = -102;
	public static final int CAPTCHA_NEEDED = 14;

	public final int errorCode;
	public String captchaSid;
	public String captchaImg;
	VKRequest request;

	public VKError(int errorCode) {
		this.errorCode = errorCode;
	}

	/** Sends the request again with the user's answer to the captcha. */
	public void answerCaptcha(String userEnteredCode) {
		request.parameters.put(VKApiConst.CAPTCHA_SID, captchaSid);
		request.parameters.put(VKApiConst.CAPTCHA_KEY, userEnteredCode);
		request.executeWithListener(request.requestListener);
	}
}
