/*
 * Checks WebViewActivity, which loads the URL held in the string resource named by its
 * "gongnengname" extra, highlights the matching bottom tab and leaves to the hub's pages. start()
 * builds the activity with that extra, and lastUrl() reads what its WebView last loaded.
 * assertOpensHub checks that a started intent targets the hub and names the page it should show.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.nextStartedActivity;
import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.showsDrawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Constant;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	static WebViewActivity start(String gongnengname) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("gongnengname", gongnengname);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	static String lastUrl(WebViewActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.oneWebView)).getLastLoadedUrl();
	}

	private static void assertOpensHub(Intent intent, String item) {
		assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(item, intent.getStringExtra("item"));
	}

	@Test
	public void opensTheKeysPageWithItsTabHighlightedAndTabsGoToTheHub() {
		// The hub is built first so the test can show that leaving through a tab finishes it as
		// well.
		ViewPagerActivity hub = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		WebViewActivity activity = start("nav3_link01");
		assertEquals(activity.getString(R.string.nav3_link01), lastUrl(activity));
		// A nav3 page shows tab 03 highlighted while the other tabs keep their plain icons.
		assertTrue(showsDrawable(activity.findViewById(R.id.bottomTab03), R.drawable.application_bottom_icon013));
		assertTrue(showsDrawable(activity.findViewById(R.id.bottomTab02), R.drawable.application_bottom_icon002));

		// A tab starts a new hub on its page and finishes both this activity and the older hub.
		activity.findViewById(R.id.bottomTab02).performClick();
		assertOpensHub(nextStartedActivity(), "GongZhongFuWuActivity02");
		assertTrue(activity.isFinishing());
		assertTrue(hub.isFinishing());
	}

	@Test
	public void backOpensTheHubOnTheLastPage() {
		WebViewActivity activity = start("nav1_link02");
		// Back opens the hub on page 05, even though the nav1 links sit on page 01.
		TestSupport.pressBack(activity);
		assertOpensHub(nextStartedActivity(), "GongZhongFuWuActivity05");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aNotificationAddsItsId() {
		// XiaoXi_ID is read while the activity is created and is cleared afterwards so it does not
		// reach other tests. With xiaoxiayuan set to "notification", "?txid=" and the id are
		// appended to the page URL.
		Constant.XiaoXi_ID = "42";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("gongnengname", "nav5_link01").putExtra("xiaoxiayuan", "notification");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		Constant.XiaoXi_ID = null;
		assertEquals(activity.getString(R.string.nav5_link01) + "?txid=42", lastUrl(activity));
	}
}
