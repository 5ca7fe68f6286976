/*
 * Stand-in for the VK SDK's API method sections; only wall.post is called.
 */
package com.vk.sdk.api;

public class VKApi {

	public static VKApiWall wall() {
		return new VKApiWall();
	}

	public static class VKApiWall {
		public VKRequest post(VKParameters params) {
			return new VKRequest("wall.post", params);
		}
	}
}
