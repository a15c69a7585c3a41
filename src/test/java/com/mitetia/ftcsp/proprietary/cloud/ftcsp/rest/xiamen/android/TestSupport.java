/*
 * Static helpers for the Robolectric tests: one points the update URLs at a closed local port, and
 * one drives the main looper until a condition holds. The rest read recorded activity starts and
 * background drawables, or send back and touch events.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Constant;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: the update settings, waiting for background work, and the user's input. */
public class TestSupport {

	/** Points the update check and download at a closed port on this machine. */
	public static void updateServiceOffline() {
		Constant.UPDATE_SERVICE_URL = "http://127.0.0.1:1/omni/services/CoreService?wsdl";
		Constant.REQUEST_APK_URL = "http://127.0.0.1:1/res";
	}

	/** Runs the main looper, 200 ms of its clock a step, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// This uses wall-clock time, not the looper clock, so the 10 s bound holds however far
			// idleFor has advanced the looper.
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// The real sleep lets background threads, such as a download, progress between looper
			// steps.
			Thread.sleep(10);
		}
	}

	public static Intent nextStartedActivity() {
		// This takes the next recorded start off the queue, so repeated calls return different
		// intents, and null once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static boolean showsDrawable(View view, int drawable) {
		return shadowOf(view.getBackground()).getCreatedFromResId() == drawable;
	}

	public static void pressBack(android.app.Activity activity) {
		// Only a key-down is sent; no key-up follows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	public static void touch(View view, int action, float x) {
		// Down time and event time are both 0, and y is fixed at 10, so only x and the action
		// vary.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
