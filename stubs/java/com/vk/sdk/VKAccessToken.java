/*
 * Stand-in for the VK SDK's access token (see VKSdk).
 */
package com.vk.sdk;

public class VKAccessToken {

	public static final String ACCESS_TOKEN = "access_token";
	public static final String USER_ID = "user_id";
	public static final String EXPIRES_IN = "expires_in";
	public static final String CREATED = "created";

	public final String accessToken;
	public final String userId;
	/** Seconds the token lives from its creation; 0: for ever. */
	public final int expiresIn;
	public final long created;

	public VKAccessToken(String accessToken, String userId, int expiresIn, long created) {
		this.accessToken = accessToken;
		this.userId = userId;
		this.expiresIn = expiresIn;
		this.created = created;
	}

	public boolean isExpired() {
		return expiresIn > 0 && created + expiresIn * 1000L < System.currentTimeMillis();
	}
}
