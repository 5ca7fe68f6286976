/*
 * Stand-in for the VK SDK's request parameters.
 */
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {

	/** Takes key, value pairs. */
	public static VKParameters from(Object... args) {
		VKParameters parameters = new VKParameters();
		for (int i = 0; i + 1 < args.length; i += 2) {
			parameters.put((String) args[i], args[i + 1]);
		}
		return parameters;
	}
}
