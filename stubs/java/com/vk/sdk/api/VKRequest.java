/*
 * Stand-in for the VK SDK's API request. It runs at once, on the calling thread, against VKServer,
 * the stand-in for VK's API server.
 */
package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkVersion;

import org.json.JSONObject;

public class VKRequest {

	public enum VKProgressType {
		Download, Upload
	}

	public abstract static class VKRequestListener {
		public void onComplete(VKResponse response) {
		}

		public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
		}

		public void onError(VKError error) {
		}

		public void onProgress(VKProgressType progressType, long bytesLoaded, long bytesTotal) {
		}
	}

	public final String methodName;
	public int attempts = 1;
	final VKParameters parameters;
	VKRequestListener requestListener;
	private Class<?> modelClass;

	public VKRequest(String method) {
		this(method, new VKParameters());
	}

	public VKRequest(String method, VKParameters parameters) {
		this.methodName = method;
		this.parameters = parameters;
	}

	public void setModelClass(Class<?> modelClass) {
		this.modelClass = modelClass;
	}

	/**
	 * Each failed attempt goes to attemptFailed, and the last one's error to onError; a captcha
	 * goes to the SDK listener's onCaptchaError, whose answer sends the request again.
	 */
	public void executeWithListener(VKRequestListener listener) {
		requestListener = listener;
		VKAccessToken token = VKSdk.getAccessToken();
		parameters.put(VKApiConst.ACCESS_TOKEN, token == null ? null : token.accessToken);
		parameters.put(VKApiConst.VERSION, VKSdkVersion.API_VERSION);
		for (int attempt = 1;; attempt++) {
			JSONObject answer = VKServer.answer(methodName, parameters);
			JSONObject error = answer.optJSONObject("error");
			if (error == null) {
				listener.onComplete(response(answer));
				return;
			}
			VKError vkError = new VKError(error.optInt("error_code"));
			vkError.request = this;
			if (vkError.errorCode == VKError.CAPTCHA_NEEDED) {
				vkError.captchaSid = error.optString(VKApiConst.CAPTCHA_SID);
				vkError.captchaImg = error.optString("captcha_img");
				VKSdk.getListener().onCaptchaError(vkError);
				return;
			}
			listener.attemptFailed(this, attempt, attempts);
			if (attempt >= attempts) {
				listener.onError(vkError);
				return;
			}
		}
	}

	private VKResponse response(JSONObject answer) {
		VKResponse response = new VKResponse();
		response.json = answer;
		if (modelClass != null) {
			try {
				response.parsedModel = modelClass.getConstructor(JSONObject.class)
						.newInstance(answer.optJSONObject("response"));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return response;
	}
}
