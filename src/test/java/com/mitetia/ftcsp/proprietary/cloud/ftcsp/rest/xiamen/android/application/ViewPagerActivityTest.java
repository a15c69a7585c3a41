/*
 * Starts the hub with or without the item extra and checks the current page and every tab's
 * drawable. The selected tab must show its HIGHLIGHTED image and the rest their NORMAL one.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.showsDrawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
	/**
	 * The three arrays are indexed by tab, which is also the page position.
	 */
	private static final int[] TABS = { R.id.bottomTab01, R.id.bottomTab02, R.id.bottomTab03, R.id.bottomTab04, R.id.bottomTab05 };
	private static final int[] NORMAL = { R.drawable.application_bottom_icon001, R.drawable.application_bottom_icon002,
			R.drawable.application_bottom_icon003, R.drawable.application_bottom_icon004, R.drawable.application_bottom_icon005 };
	private static final int[] HIGHLIGHTED = { R.drawable.application_bottom_icon011, R.drawable.application_bottom_icon012,
			R.drawable.application_bottom_icon013, R.drawable.application_bottom_icon014, R.drawable.application_bottom_icon015 };

	private ViewPagerActivity start(String item) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class);
		if (item != null) {
			intent.putExtra("item", item);
		}
		return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
	}

	private static void assertPage(ViewPagerActivity hub, int page) {
		assertEquals(page, ((ViewPager) hub.findViewById(R.id.vPager)).getCurrentItem());
		for (int i = 0; i < TABS.length; i++) {
			assertTrue("tab " + i, showsDrawable(hub.findViewById(TABS[i]), i == page ? HIGHLIGHTED[i] : NORMAL[i]));
		}
	}

	@Test
	public void theItemPicksThePageAndTabsSwitchIt() {
		ViewPagerActivity hub = start("GongZhongFuWuActivity03");
		assertSame(hub, Constant.viewPagerActivityContext);
		// Positions count from 0, so the third page is 2.
		assertPage(hub, 2);
		// Page five's child activity exists and shows its title while page three is displayed, so
		// all children started at creation.
		TextView title = (TextView) hub.getLocalActivityManager().getActivity("GongZhongFuWuActivity05").findViewById(R.id.toptitle);
		assertEquals(hub.getString(R.string.pagetitle5), title.getText().toString());

		// A tab click moves the pager, and the page change repaints the tabs.
		hub.findViewById(R.id.bottomTab05).performClick();
		assertPage(hub, 4);
	}

	@Test
	public void noItemOpensTheFirstPage() {
		// With no extra, page 0 opens with the first tab highlighted.
		assertPage(start(null), 0);
	}
}
