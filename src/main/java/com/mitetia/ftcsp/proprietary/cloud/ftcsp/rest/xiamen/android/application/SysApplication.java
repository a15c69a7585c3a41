/*
 * Creates one shared instance on first request, with the getter synchronized, and its list keeps
 * each activity passed to addActivity in call order; an activity added twice appears twice.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the app's open activities; each screen adds itself in onCreate.
 */
public class SysApplication {
	private static SysApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	// 保存activity
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
