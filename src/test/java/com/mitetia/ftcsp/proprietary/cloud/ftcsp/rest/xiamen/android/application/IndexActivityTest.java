/*
 * Robolectric tests of IndexActivity's start and back key. The update check points at a closed
 * port before each test, so no server answer can add a dialog or toast.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.nextStartedActivity;
import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript.JavaScriptObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	@Before
	public void setUp() {
		TestSupport.updateServiceOffline();
	}

	@Test
	public void startOpensTheLoginPageWithTheBridgeAndTheProgressBarFollowsLoading() {
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview_index);
		ShadowWebView web = shadowOf(webView);
		// The first URL loaded is the login page from resources, and the bridge object is
		// registered under the name android.
		assertEquals(activity.getString(R.string.index_login), web.getLastLoadedUrl());
		assertTrue(web.getJavascriptInterface("android") instanceof JavaScriptObject);

		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.mProgress);
		// The test calls the attached clients directly, as a page load would: start shows the bar,
		// 40 percent moves it and finish hides it.
		web.getWebViewClient().onPageStarted(webView, "http://page", null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		web.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(40, bar.getProgress());
		web.getWebViewClient().onPageFinished(webView, "http://page");
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void backOnceWarnsAndTwiceGoesHome() {
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		pressBack(activity);
		// The first back press only warns, and the activity stays open.
		assertEquals("再按一次退出厦门发票！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		// The second press starts the home screen and finishes the activity, so the order of the
		// two presses matters.
		Intent home = nextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}
}
