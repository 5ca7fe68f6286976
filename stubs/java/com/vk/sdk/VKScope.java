/*
 * Stand-in for the VK SDK's names of access rights.
 */
package com.vk.sdk;

/**
 * Only four of the VK SDK's scope names are defined here, while the SDK defines more.
 */
public class VKScope {
	public static final String FRIENDS = "friends";
	public static final String WALL = "wall";
	public static final String PHOTOS = "photos";
	public static final String OFFLINE = "offline";
}
