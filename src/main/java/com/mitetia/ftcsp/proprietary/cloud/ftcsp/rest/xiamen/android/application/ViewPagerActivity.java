/*
 * Starts each class in PAGES as a child activity at creation and hands their decor views to a
 * ViewPager. Page position, tab index and PAGES order all match, so tab i selects page i. Every
 * page change repaints the tabs through CheckBottom.setBottomPic. The hub also records itself in
 * SysApplication and in Constant.viewPagerActivityContext.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity01;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity02;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity03;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity04;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity05;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub: a ViewPager over the service pages GongZhongFuWuActivity01 to 05, each run as a child
 * activity, with the bottom tabs. The "item" extra names the page to show; none means the first.
 */
public class ViewPagerActivity extends ActivityGroup {
	/**
	 * The order sets page positions, and the length must equal the number of bottom tabs, since
	 * tab i calls setCurrentItem(i).
	 */
	private static final Class<?>[] PAGES = { GongZhongFuWuActivity01.class, GongZhongFuWuActivity02.class,
			GongZhongFuWuActivity03.class, GongZhongFuWuActivity04.class, GongZhongFuWuActivity05.class };
	private String activityname = "ViewPagerActivity";
	private ViewPager vPager;
	private List<View> views = new ArrayList<View>();
	public List<ImageButton> imagebuttons;
	int lanmu_sum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		setContentView(CheckDisplay.checkDisplay(mDisplay, activityname));
		SysApplication.getInstance().addActivity(this);
		Constant.viewPagerActivityContext = this;

		imagebuttons = new ArrayList<ImageButton>();
		imagebuttons.add((ImageButton) findViewById(R.id.bottomTab01));
		imagebuttons.add((ImageButton) findViewById(R.id.bottomTab02));
		imagebuttons.add((ImageButton) findViewById(R.id.bottomTab03));
		imagebuttons.add((ImageButton) findViewById(R.id.bottomTab04));
		imagebuttons.add((ImageButton) findViewById(R.id.bottomTab05));
		// The value comes from a string resource, so anything but a plain integer throws
		// NumberFormatException here.
		lanmu_sum = Integer.parseInt(getString(R.string.lanmu_sum));
		CheckBottom.getBottomPic(lanmu_sum, this);

		for (Class<?> page : PAGES) {
			Intent intent = new Intent(this, page);
			// The simple class name is the child's id in the LocalActivityManager, so
			// getActivity("GongZhongFuWuActivity05") finds that page later. All five pages run
			// from the start, not only the visible one.
			views.add(getLocalActivityManager().startActivity(page.getSimpleName(), intent).getDecorView());
		}
		vPager = (ViewPager) findViewById(R.id.vPager);
		vPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same stored view is added each time; destroyItem removes it from the
				// container, but it stays in views for reuse.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				CheckBottom.setBottomPic(lanmu_sum, imagebuttons, position);
			}
		});
		for (int i = 0; i < imagebuttons.size(); i++) {
			final int page = i;
			imagebuttons.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vPager.setCurrentItem(page);
				}
			});
		}

		String item = getIntent().getStringExtra("item");
		// The test expects "GongZhongFuWuActivity03" to map to position 2.
		int current = item == null ? 0 : CheckCurrentItem.checkCurrentItem(item);
		// false skips the scroll animation. ViewPager calls onPageSelected only when the item
		// changes, so for page 0 at start no callback comes, and the tabs are painted directly
		// next.
		vPager.setCurrentItem(current, false);
		CheckBottom.setBottomPic(lanmu_sum, imagebuttons, current);
	}
}
