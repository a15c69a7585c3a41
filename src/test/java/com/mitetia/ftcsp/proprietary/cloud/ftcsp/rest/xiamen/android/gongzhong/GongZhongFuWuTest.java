/*
 * Checks the hub's child pages: how many of the twelve grid buttons each page shows, the image a
 * button shows while pressed, and what it starts. page() builds the hub and takes the named child
 * from its LocalActivityManager, so each page is tested as the hub runs it. Page six is built on
 * its own because its back key is under test.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.nextStartedActivity;
import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.showsDrawable;
import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.ViewPagerActivity;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GongZhongFuWuTest {
	/**
	 * Twelve buttons in grid order, three to a row.
	 */
	private static final int[] BUTTONS = { R.id.top02_button01, R.id.top02_button02, R.id.top02_button03, R.id.top03_button01,
			R.id.top03_button02, R.id.top03_button03, R.id.top04_button01, R.id.top04_button02, R.id.top04_button03,
			R.id.top05_button01, R.id.top05_button02, R.id.top05_button03 };

	/** The hub's child page of that name, as the hub runs it. */
	private static Activity page(String name) {
		ViewPagerActivity hub = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		return hub.getLocalActivityManager().getActivity(name);
	}

	/**
	 * The first count buttons must be VISIBLE and the rest INVISIBLE, so hidden buttons still keep
	 * their grid space. The message names the failing index.
	 */
	private static void assertShown(Activity page, int count) {
		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals("button " + i, i < count ? View.VISIBLE : View.INVISIBLE, page.findViewById(BUTTONS[i]).getVisibility());
		}
	}

	@Test
	public void aButtonShowsItsPressedImageAndOpensItsPage() {
		Activity page = page("GongZhongFuWuActivity01");
		assertShown(page, 6);
		View button = page.findViewById(R.id.top03_button01);
		assertTrue(showsDrawable(button, R.drawable.nav1_bt04));

		// The pressed image appears and the page is started on ACTION_DOWN, before any release.
		touch(button, MotionEvent.ACTION_DOWN, 10);
		assertTrue(showsDrawable(button, R.drawable.nav1_bt04_press));
		Intent intent = nextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("nav1_link04", intent.getStringExtra("gongnengname"));
		// The release puts the normal image back.
		touch(button, MotionEvent.ACTION_UP, 10);
		assertTrue(showsDrawable(button, R.drawable.nav1_bt04));

		// Pressed, this neighbouring button shows nav_tm.
		touch(page.findViewById(R.id.top03_button02), MotionEvent.ACTION_DOWN, 10);
		assertTrue(showsDrawable(page.findViewById(R.id.top03_button02), R.drawable.nav_tm));
	}

	@Test
	public void eachPageShowsItsButtonsRoundedUpToARow() {
		// Every count here is a multiple of three, so a page shows whole rows only.
		assertShown(page("GongZhongFuWuActivity02"), 3);
		assertShown(page("GongZhongFuWuActivity03"), 3);
		assertShown(page("GongZhongFuWuActivity05"), 6);
	}

	@Test
	public void pageFourOpensTheCustomers() {
		Activity page = page("GongZhongFuWuActivity04");
		assertShown(page, 3);
		// On page 04 the first button opens the customer list instead of a WebViewActivity.
		touch(page.findViewById(R.id.top02_button01), MotionEvent.ACTION_DOWN, 10);
		assertEquals(CustomerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pageSixBackOpensTheHub() {
		GongZhongFuWuActivity06 page = Robolectric.buildActivity(GongZhongFuWuActivity06.class).setup().get();
		assertShown(page, 6);
		// Back on page six starts the hub on page 01 and finishes the page.
		TestSupport.pressBack(page);
		Intent intent = nextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("GongZhongFuWuActivity01", intent.getStringExtra("item"));
		assertTrue(page.isFinishing());
	}
}
