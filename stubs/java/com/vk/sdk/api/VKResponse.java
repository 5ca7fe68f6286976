/*
 * Stand-in for the VK SDK's answer to a request.
 */
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
	public JSONObject json;
	/** The answer parsed into the request's model class, if it has one. */
	public Object parsedModel;
}
