/*
 * A Robolectric shadow for a platform class outside the public SDK, named by string. Its static
 * isSdkSandboxActivityIntent is replaced so that every intent counts as not a sandbox one and the
 * check passes.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric leaves the system context null, so on SDK 35 LocalActivityManager.startActivity (the
 * hub's child pages) fails in this check; no intent here is an SDK sandbox activity's.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
