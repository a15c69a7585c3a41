/*
 * Shows a grid of image buttons whose normal and pressed images come from two resource arrays, and
 * makes four of them open WebViewActivity. onCreate picks a layout through CheckDisplay and
 * registers the activity with SysApplication. init then gathers the buttons and loads the images,
 * and setListener attaches one touch listener per button. Each listener works out the image index
 * from the touched button's id, shows the pressed image on touch-down and the normal one on any
 * other action. For the four linked buttons it also passes a link key as the "gongnengname" extra
 * and finishes this screen. picIds and picClickIds are shared by init and every listener, so
 * getPic must run before any touch arrives.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckBottom;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckDisplay;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.SysApplication;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class GongZhongFuWuActivity05 extends Activity {
	/**
	 * Passed to CheckDisplay.checkDisplay together with the display to choose which layout
	 * resource to inflate.
	 */
	private String activityname = "GongZhongFuWuActivity05";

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
	 * Buttons in the order their image indexes run; setListener attaches listeners only to buttons
	 * held in this list, and CheckBottom.setGongzhongPic receives it along with picIds.
	 */
	public List<ImageButton> imagebuttons;

	/**
	 * One Intent reused by every listener; its target class and "gongnengname" extra are
	 * overwritten on each launch, and it stays null until setListener runs.
	 */
	private Intent it;
	
    /**
     * Normal-image resource ids indexed by grid position: button topNN_button0M maps to (NN - 2) *
     * 3 + (M - 1), so top03_button02 uses index 4.
     */
    private int[] picIds;
    /**
     * Pressed-image ids with the same indexing; getPic fills both arrays in one loop sized by
     * picIds, so this array must be at least as long.
     */
    private int[] picClickIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int layout = CheckDisplay.checkDisplay(mDisplay, activityname);
		setContentView(layout);
		SysApplication.getInstance().addActivity(this);

		// init needs the layout already set for findViewById to find the buttons, and setListener
		// must follow init because it iterates imagebuttons and its handlers read the image
		// arrays.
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
		
		TextView toptitle = (TextView) findViewById(R.id.toptitle);
		toptitle.setText(getResources().getString(R.string.pagetitle5));

		imagebuttons = new ArrayList<ImageButton>();
		imagebuttons.add(gongneng11_imagebutton);
		imagebuttons.add(gongneng12_imagebutton);
		imagebuttons.add(gongneng13_imagebutton);

		imagebuttons.add(gongneng21_imagebutton);
		imagebuttons.add(gongneng22_imagebutton);
		imagebuttons.add(gongneng23_imagebutton);
		
		// Fills picIds before CheckBottom reads it on the last line of init.
		getPic(R.array.nav5_pic, R.array.nav5_click_pic);
		gongzhong_lanmu_sum= getString(R.string.nav5_sum);
		// parseInt throws NumberFormatException if the nav5_sum string is not a plain integer,
		// which would abort onCreate.
		gongzhong_sum = Integer.parseInt(gongzhong_lanmu_sum);
		CheckBottom.setGongzhongPic(gongzhong_sum, imagebuttons, picIds);
	}

	private void setListener() {
		it = new Intent();
		// A separate anonymous listener is created for each button, but all share one body that
		// dispatches on the touched view's id.
		for (int i = 0; i < imagebuttons.size(); i++) {
			imagebuttons.get(i).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (v.getId()) {
					case R.id.top02_button01:
						// The link opens on touch-down, without waiting for release; for example,
						// touching top02_button02 shows picClickIds[1], sends "nav5_link02" and
						// calls finish so back does not return here.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[0]);
							it.setClass(GongZhongFuWuActivity05.this,
									WebViewActivity.class);
							it.putExtra("gongnengname", "nav5_link01");
							startActivity(it);
							finish();
						} else
							v.setBackgroundResource(picIds[0]);						
						break;
					case R.id.top02_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[1]);
							it.setClass(GongZhongFuWuActivity05.this,
									WebViewActivity.class);
							it.putExtra("gongnengname", "nav5_link02");
							startActivity(it);
							finish();
						} else
							v.setBackgroundResource(picIds[1]);
						break;
					case R.id.top02_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[2]);
							it.setClass(GongZhongFuWuActivity05.this,
									WebViewActivity.class);
							it.putExtra("gongnengname", "nav5_link03");
							startActivity(it);
							finish();							
						} else
							v.setBackgroundResource(picIds[2]);
						break;
					case R.id.top03_button01:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[3]);
							it.setClass(GongZhongFuWuActivity05.this,
									WebViewActivity.class);
							it.putExtra("gongnengname", "nav5_link04");
							startActivity(it);
							finish();
						} else
							v.setBackgroundResource(picIds[3]);
						break;
					case R.id.top03_button02:
						// From this case on, touches only swap images and nothing is launched.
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
					// Returning false leaves the event to the button's own touch handling instead
					// of consuming it.
					return false;
				}
			});
		}
	}
    
    /**
     * Copies two typed arrays into picIds and picClickIds; an entry that is not a resource
     * reference becomes 0 through getResourceId's default.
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
        // Recycling happens only after every id has been copied out, since a recycled TypedArray
        // must not be read again.
        imageArray01.recycle();
        imageArray02.recycle();
    }	
}
