/*
 * Shows a twelve-button image grid whose normal and pressed images come from two resource arrays;
 * touching a button only swaps its image and opens nothing. onCreate selects a layout through
 * CheckDisplay and registers with SysApplication. init then gathers all twelve buttons in grid
 * order, loads the images and hands them to CheckBottom, and setListener attaches the touch
 * handlers. The back key is intercepted to open ViewPagerActivity with an "item" extra and close
 * this screen. The image arrays and the shared Intent are set during onCreate, then read later by
 * the handlers and by onKeyDown.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageButton;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckBottom;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckDisplay;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.SysApplication;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.ViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class GongZhongFuWuActivity06 extends Activity {
	/**
	 * Given to CheckDisplay.checkDisplay together with the display to choose the layout resource
	 * for this screen.
	 */
	private String activityname = "GongZhongFuWuActivity06";

	private ImageButton gongneng11_imagebutton;
	private ImageButton gongneng12_imagebutton;
	private ImageButton gongneng13_imagebutton;

	private ImageButton gongneng21_imagebutton;
	private ImageButton gongneng22_imagebutton;
	private ImageButton gongneng23_imagebutton;

	private ImageButton gongneng31_imagebutton;
	private ImageButton gongneng32_imagebutton;
	private ImageButton gongneng33_imagebutton;

	private ImageButton gongneng41_imagebutton;
	private ImageButton gongneng42_imagebutton;
	private ImageButton gongneng43_imagebutton;

	String gongzhong_lanmu_sum;
	int gongzhong_sum;

	/**
	 * All twelve buttons in grid order, so list position i matches image index i; every button in
	 * it gets a touch listener.
	 */
	public List<ImageButton> imagebuttons;

	/**
	 * Created in setListener and reused by onKeyDown, so a back press relies on onCreate having
	 * completed.
	 */
	private Intent it;
	
    /**
     * Normal-image ids indexed as (NN - 2) * 3 + (M - 1) for topNN_button0M; top05_button03 gives
     * 3 * 3 + 2 = 11, so the array needs at least twelve entries or that case throws.
     */
    private int[] picIds;
    /**
     * Pressed-image ids indexed the same way, and they must be at least as many as picIds because
     * getPic reads both in a loop sized by picIds.
     */
    private int[] picClickIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; Android refuses window features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int layout = CheckDisplay.checkDisplay(mDisplay, activityname);
		setContentView(layout);
		SysApplication.getInstance().addActivity(this);

		// The layout must be set before init looks up buttons, and init must run before
		// setListener, which iterates imagebuttons and whose handlers index the image arrays.
		init();
		setListener();
	}

	private void init() {
		gongneng11_imagebutton = (ImageButton) findViewById(R.id.top02_button01);
		gongneng12_imagebutton = (ImageButton) findViewById(R.id.top02_button02);
		gongneng13_imagebutton = (ImageButton) findViewById(R.id.top02_button03);

		gongneng21_imagebutton = (ImageButton) findViewById(R.id.top03_button01);
		gongneng22_imagebutton = (ImageButton) findViewById(R.id.top03_button02);
		gongneng23_imagebutton = (ImageButton) findViewById(R.id.top03_button03);

		gongneng31_imagebutton = (ImageButton) findViewById(R.id.top04_button01);
		gongneng32_imagebutton = (ImageButton) findViewById(R.id.top04_button02);
		gongneng33_imagebutton = (ImageButton) findViewById(R.id.top04_button03);

		gongneng41_imagebutton = (ImageButton) findViewById(R.id.top05_button01);
		gongneng42_imagebutton = (ImageButton) findViewById(R.id.top05_button02);
		gongneng43_imagebutton = (ImageButton) findViewById(R.id.top05_button03);

		imagebuttons = new ArrayList<ImageButton>();
		imagebuttons.add(gongneng11_imagebutton);
		imagebuttons.add(gongneng12_imagebutton);
		imagebuttons.add(gongneng13_imagebutton);

		imagebuttons.add(gongneng21_imagebutton);
		imagebuttons.add(gongneng22_imagebutton);
		imagebuttons.add(gongneng23_imagebutton);

		imagebuttons.add(gongneng31_imagebutton);
		imagebuttons.add(gongneng32_imagebutton);
		imagebuttons.add(gongneng33_imagebutton);

		imagebuttons.add(gongneng41_imagebutton);
		imagebuttons.add(gongneng42_imagebutton);
		imagebuttons.add(gongneng43_imagebutton);	
		
		// Loads the image arrays before CheckBottom reads picIds.
		getPic(R.array.nav5_pic, R.array.nav5_click_pic);
		gongzhong_lanmu_sum= getString(R.string.nav5_sum);
		// A nav5_sum string that is not a plain integer makes parseInt throw and stops onCreate.
		gongzhong_sum = Integer.parseInt(gongzhong_lanmu_sum);
		CheckBottom.setGongzhongPic(gongzhong_sum, imagebuttons, picIds);
	}

	private void setListener() {
		it = new Intent();
		for (int i = 0; i < imagebuttons.size(); i++) {
			// Each button gets its own anonymous listener instance, but they all run the same body
			// and tell buttons apart by view id.
			imagebuttons.get(i).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (v.getId()) {
					case R.id.top02_button01:
						// Touch-down shows the pressed image; any other action, such as move, up
						// or cancel, restores the normal image at the same index.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[0]);
						} else
							v.setBackgroundResource(picIds[0]);
						break;
					case R.id.top02_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[1]);
						} else
							v.setBackgroundResource(picIds[1]);
						break;
					case R.id.top02_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[2]);
						} else
							v.setBackgroundResource(picIds[2]);
						break;
					case R.id.top03_button01:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[3]);
						} else
							v.setBackgroundResource(picIds[3]);
						break;
					case R.id.top03_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[4]);
						} else
							v.setBackgroundResource(picIds[4]);
						break;
					case R.id.top03_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[5]);
						} else
							v.setBackgroundResource(picIds[5]);
						break;
					case R.id.top04_button01:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[6]);
						} else
							v.setBackgroundResource(picIds[6]);
						break;
					case R.id.top04_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[7]);
						} else
							v.setBackgroundResource(picIds[7]);
						break;
					case R.id.top04_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[8]);
						} else
							v.setBackgroundResource(picIds[8]);
						break;
					case R.id.top05_button01:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[9]);
						} else
							v.setBackgroundResource(picIds[9]);
						break;
					case R.id.top05_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[10]);
						} else
							v.setBackgroundResource(picIds[10]);
						break;
					case R.id.top05_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[11]);
						} else
							v.setBackgroundResource(picIds[11]);
						break;
					default:
						break;
					}
					// Returning false leaves the event to the button's own handling rather than
					// consuming it.
					return false;
				}
			});
		}
	}
    
    /**
     * Reads both typed arrays into picIds and picClickIds; getResourceId returns the default 0 for
     * an entry that is not a resource reference.
     */
    public void getPic(int PicID , int clickPicID){
        TypedArray imageArray01 = getResources().obtainTypedArray(PicID);
        TypedArray imageArray02 = getResources().obtainTypedArray(clickPicID);
        picIds = new int[imageArray01.length()];
        picClickIds = new int[imageArray02.length()];
        for(int i=0; i< picIds.length; i++)
        {
        	picIds[i] =imageArray01.getResourceId(i, 0);
        	picClickIds[i] = imageArray02.getResourceId(i, 0);
        }
        // Both arrays are recycled only after their ids are copied, because a recycled TypedArray
        // must not be read again.
        imageArray01.recycle();
        imageArray02.recycle();
    }

	/**
	 * Only the back key is intercepted: the shared Intent opens ViewPagerActivity with "item" set
	 * to "GongZhongFuWuActivity01", this screen finishes, and returning true keeps the default
	 * back handling from also running. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			it.setClass(GongZhongFuWuActivity06.this, ViewPagerActivity.class);
			it.putExtra("item", "GongZhongFuWuActivity01");
			startActivity(it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
