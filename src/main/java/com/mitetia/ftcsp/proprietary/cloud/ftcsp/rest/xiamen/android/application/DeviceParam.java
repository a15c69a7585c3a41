/*
 * Keeps the screen width and height in pixels as static values shared by every caller without an
 * instance; each stays 0 until its setter runs.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

/**
 * The screen's size in pixels, set by IndexActivity at start.
 */
public class DeviceParam {
	private static int width;
	private static int height;

	public static int getWidth() {
		return width;
	}

	public static void setWidth(int width) {
		DeviceParam.width = width;
	}

	public static int getHeight() {
		return height;
	}

	public static void setHeight(int height) {
		DeviceParam.height = height;
	}
}
