/*
 * Reduces the connectivity service's active network to an int: no active network, or one that is
 * not connected, gives 0, and anything else gives 1. The context serves only to reach that
 * service.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * checkNetWork gives 0 when the phone has no connection and 1 when it has one.
 */
public class CheckNetwork {
	private Context context;

	public CheckNetwork(Context context) {
		this.context = context;
	}

	public int checkNetWork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return 1;
	}
}
