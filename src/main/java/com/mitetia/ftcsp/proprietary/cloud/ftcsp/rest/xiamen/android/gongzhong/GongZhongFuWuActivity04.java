/*
 * Builds a menu screen with the same structure as the nav3 screen but fed from the nav4 image
 * arrays, title and count. onCreate requests the untitled window, sets the layout that
 * CheckDisplay returns for the display, then init and setListener run in that order. init loads
 * images through getPic before CheckBottom uses them, and the listeners read those arrays. The
 * first button opens CustomerActivity and closes this screen; the other handlers only swap between
 * pressed and normal images.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckBottom;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckDisplay;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.SysApplication;

import java.util.ArrayList;
import java.util.List;

public class GongZhongFuWuActivity04 extends Activity {
	private ImageButton gongneng11_imagebutton, gongneng12_imagebutton,
			gongneng13_imagebutton, gongneng21_imagebutton,
			gongneng22_imagebutton, gongneng23_imagebutton,
			gongneng31_imagebutton, gongneng32_imagebutton,
			gongneng33_imagebutton, gongneng41_imagebutton,
			gongneng42_imagebutton, gongneng43_imagebutton;
	/**
	 * Shared by every touch handler; it only ever targets CustomerActivity here and carries no
	 * extras.
	 */
	private Intent it;
	/**
	 * Filled by getPic so that index i of each array belongs to the same button slot.
	 */
	private int[] picIds, picClickIds;
	/**
	 * Lets CheckDisplay return the layout resource id for this screen on the current display.
	 */
	private String activityname = "GongZhongFuWuActivity04";
	public List<ImageButton> imagebuttons;
	String gongzhong_lanmu_sum;
	/**
	 * Parsed from nav4_sum and passed to CheckBottom with the button list and the normal images.
	 */
	int gongzhong_sum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 选择窗口风格
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		//判定分辨率，并设置不同的布局,需要布局文件名，layout
		int layout=CheckDisplay.checkDisplay(mDisplay, activityname);
		// Must follow requestWindowFeature, since Android rejects window features requested after
		// the content is set.
		setContentView(layout);
		SysApplication.getInstance().addActivity(this);
		// Runs before setListener so that the image arrays exist when the first touch arrives.
		init();
		setListener();
	}
	/**
	 * 初始化顶部按钮、标题和图片
	 */
	private void init() {
		gongneng11_imagebutton = (ImageButton) findViewById(R.id.top02_button01);
		gongneng12_imagebutton = (ImageButton) findViewById(R.id.top02_button02);
		gongneng13_imagebutton = (ImageButton) findViewById(R.id.top02_button03);
		TextView toptitle = (TextView) findViewById(R.id.toptitle);
		toptitle.setText(getResources().getString(R.string.pagetitle4));
		imagebuttons=new ArrayList<ImageButton>();
		imagebuttons.add(gongneng11_imagebutton);
		imagebuttons.add(gongneng12_imagebutton);
		imagebuttons.add(gongneng13_imagebutton);
		//图片ID的获取
		getPic(R.array.nav4_pic, R.array.nav4_click_pic);
		//查询如果使用9张图片，4张图片，或者其他数字
		gongzhong_lanmu_sum=getString(R.string.nav4_sum);
		// A non-numeric nav4_sum text makes parseInt throw NumberFormatException and stops
		// onCreate.
		gongzhong_sum=Integer.parseInt(gongzhong_lanmu_sum);
		CheckBottom.setGongzhongPic(gongzhong_sum,imagebuttons, picIds);
	}
	private void setListener() {
		it = new Intent();
		// The loop index is not used inside the handler; each handler switches on the touched
		// view's id.
		for (int i = 0; i < imagebuttons.size(); i++) {
			imagebuttons.get(i).setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (v.getId()) {
					case R.id.top02_button01:
						// For this button ACTION_DOWN starts CustomerActivity without changing the
						// image; other actions restore normal image 0.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							it.setClass(GongZhongFuWuActivity04.this,CustomerActivity.class);
							startActivity(it);
							// Closing this screen after the launch keeps it off the back stack.
							finish();
						} else {
							v.setBackgroundResource(picIds[0]);// 设置View的背景图片
						}
						break;
					case R.id.top02_button02:
						// Pressed image on ACTION_DOWN, normal image for MOVE, UP, CANCEL and any
						// other action.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[1]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[1]);// 设置View的背景图片
						}
						break;
					case R.id.top02_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[2]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[2]);// 设置View的背景图片
						}
						break;
					case R.id.top03_button01:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[3]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[3]);// 设置View的背景图片
						}
						break;
					// Index rule: top0R_button0C uses (R-2)*3 + (C-1), so top03_button02 reads
					// slot 4 and top05_button03 reads slot 11.
					case R.id.top03_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[4]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[4]);// 设置View的背景图片
						}
						break;
					case R.id.top03_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[5]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[5]);// 设置View的背景图片
						}
						break;
					case R.id.top04_button01:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[6]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[6]);// 设置View的背景图片
						}
						break;
					case R.id.top04_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[7]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[7]);// 设置View的背景图片
						}
						break;
					case R.id.top04_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[8]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[8]);// 设置View的背景图片
						}
						break;
					case R.id.top05_button01:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[9]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[9]);// 设置View的背景图片
						}
						break;
					case R.id.top05_button02:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[10]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[10]);// 设置View的背景图片
						}
						break;
					case R.id.top05_button03:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(picClickIds[11]);// 设置View的背景图片
						} else {
							v.setBackgroundResource(picIds[11]);// 设置View的背景图片
						}
						break;
					}

					// Returning false lets the button's built-in touch handling run after this
					// listener.
					return false;
				}
			});
		}
	}
	//获取图片Id设置手机或者平板的界面
		public void getPic(int PicID, int clickPicID) {
			TypedArray imageArray01 = getResources().obtainTypedArray(PicID);
			TypedArray imageArray02 = getResources().obtainTypedArray(
					clickPicID);
			picIds = new int[imageArray01.length()];
			picClickIds = new int[imageArray02.length()];
			// Both arrays are indexed by the normal array's length, so the pressed array needs at
			// least that many entries.
			for (int i = 0; i < picIds.length; i++) {
				// getResourceId returns the fallback 0 when an entry is not a resource reference.
				picIds[i] = imageArray01.getResourceId(i, 0);
				picClickIds[i] = imageArray02.getResourceId(i, 0);
			}
			// 用完之后调用recycle()方法，释放资源
			imageArray01.recycle();
			// Both TypedArrays are recycled after copying; only the int arrays are used from here
			// on.
			imageArray02.recycle();
		}
}
