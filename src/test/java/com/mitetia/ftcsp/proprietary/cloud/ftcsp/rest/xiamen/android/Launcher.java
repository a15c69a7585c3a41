/*
 * A Robolectric test that also runs as a program: main runs it through JUnitCore and exits with 0
 * on success and 1 otherwise. The test sets both update URLs and builds IndexActivity through its
 * whole start-up. It then drains the main looper, draws the window's root view into a bitmap, and
 * prints the PNG path and the WebView's last loaded URL.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Constant;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, in Robolectric: the launcher activity, IndexActivity. Its update
 * check goes to 127.0.0.1 (port from -Dupdate.port, 6879 by default, where the stub update server
 * may run). Saves the screen to target/screen.png and prints the URL that the WebView opened.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		String server = "http://127.0.0.1:" + System.getProperty("update.port", "6879");
		// Both URLs are set before the activity is built, because its start-up reads these static
		// fields.
		Constant.UPDATE_SERVICE_URL = server + "/omni/services/CoreService?wsdl";
		Constant.REQUEST_APK_URL = server + "/res";
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// This runs work posted to the main thread during start-up, so the drawing includes its
		// result.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The bitmap is sized from the laid-out root view; createBitmap throws if either side is
		// 0.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WebView webView = (WebView) activity.findViewById(R.id.webview_index);
		System.out.println("screen: " + png.getAbsolutePath());
		System.out.println("opened: " + shadowOf(webView).getLastLoadedUrl());
	}
}
