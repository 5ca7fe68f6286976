/*
 * Constants naming the bundled VK SDK release and targeted API version.
 */
package com.vk.sdk;

public class VKSdkVersion {
	public static final String SDK_VERSION = "1.1.6";
	public static final String API_VERSION = "5.21";
}
