/*
 * Stand-in for the VK SDK's names of API parameters.
 */
package com.vk.sdk.api;

/**
 * Holds only eight parameter keys, whereas the VK SDK's VKApiConst defines many more.
 */
public class VKApiConst {
	public static final String OWNER_ID = "owner_id";
	public static final String MESSAGE = "message";
	public static final String ATTACHMENTS = "attachments";
	public static final String SERVICES = "services";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String VERSION = "v";
	public static final String CAPTCHA_SID = "captcha_sid";
	public static final String CAPTCHA_KEY = "captcha_key";
}
