/*
 * Stand-in for the VK SDK's model of wall.post's answer.
 */
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKWallPostResult {
	public int post_id;

	public VKWallPostResult(JSONObject response) {
		post_id = response.optInt("post_id");
	}
}
