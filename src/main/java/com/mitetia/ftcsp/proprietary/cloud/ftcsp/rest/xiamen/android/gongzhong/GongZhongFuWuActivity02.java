/*
 * Second screen of the same kind. Its layout comes from CheckDisplay, and only three image buttons
 * are registered. Their normal and pressed images come from the nav2 arrays through getPic, and
 * the normal images, with a count parsed from nav2_sum, go to CheckBottom.setGongzhongPic.
 * onCreate runs init before setListener because the touch listeners read the arrays that init
 * fills. The first two buttons open WebViewActivity with link keys nav2_link01 and nav2_link02 and
 * then close this screen. The third button only changes image.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class GongZhongFuWuActivity02 extends Activity{

	/**
	 * Key used by CheckDisplay.checkDisplay, together with the display, to choose this screen's
	 * layout id.
	 */
	private String activityname="GongZhongFuWuActivity02";
	private Intent it;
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
	public List<ImageButton> imagebuttons;
	String gongzhong_lanmu_sum;
	int gongzhong_sum;
	private int[] picIds;
	private int[] picClickIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {   
	        super.onCreate(savedInstanceState);
	        // Requested before setContentView, since Android rejects feature requests after the
	        // content has been set.
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        //设置窗体
	        Display mDisplay = this.getWindowManager().getDefaultDisplay();
	        // Whatever layout comes back must define top02_button01 to top02_button03 and
	        // toptitle, because init casts these lookups directly.
	        int layoutid = CheckDisplay.checkDisplay(mDisplay, activityname);
	        this.setContentView(layoutid);
	        SysApplication.getInstance().addActivity(this);
	        //初始化控件
	        init();
			//设置监听
	        setListener(); 
	}
	private void init(){
        gongneng11_imagebutton = (ImageButton)this.findViewById(R.id.top02_button01);
        gongneng12_imagebutton = (ImageButton)this.findViewById(R.id.top02_button02);
        gongneng13_imagebutton = (ImageButton)this.findViewById(R.id.top02_button03);
        TextView toptitle =(TextView)this.findViewById(R.id.toptitle);
        // Title text comes from pagetitle2, which sets this screen apart from the first one.
        toptitle.setText(this.getResources().getString(R.string.pagetitle2));
        imagebuttons = new ArrayList<ImageButton>();
        imagebuttons.add(gongneng11_imagebutton);
        imagebuttons.add(gongneng12_imagebutton);
        imagebuttons.add(gongneng13_imagebutton);

        // Must run first so that picIds is filled before it goes to CheckBottom and before any
        // touch reads it.
        getPic(R.array.nav2_pic,R.array.nav2_click_pic);
        gongzhong_lanmu_sum = this.getString(R.string.nav2_sum);
        // A non-numeric nav2_sum makes parseInt throw NumberFormatException and stops onCreate.
        gongzhong_sum = Integer.parseInt(gongzhong_lanmu_sum);
    	CheckBottom.setGongzhongPic(gongzhong_sum,imagebuttons,picIds);
	    }
	
	//设置监听
	private void setListener(){
		
		// Shared by all three listeners. Each navigating press resets the class and overwrites
		// "gongnengname", so no earlier key is left over.
		it = new Intent();
		for (int i = 0;i<imagebuttons.size();i++){			
			// One listener per registered button. Each switches on the view id, so the image index
			// is fixed per id, for example top02_button03 uses index 2.
			imagebuttons.get(i).setOnTouchListener(new View.OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(v.getId()) {
		        case R.id.top02_button01:
		            // On ACTION_DOWN the pressed image is shown and the link opens immediately.
		            // Every other action restores the normal image.
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[0]);
		            	it.setClass(GongZhongFuWuActivity02.this, WebViewActivity.class);
						it.putExtra("gongnengname", "nav2_link01");
						startActivity(it);
						// Calling finish after startActivity keeps this screen from reappearing
						// when the web page is closed.
						finish();
		            } else {
		            	v.setBackgroundResource(picIds[0]);
		            }
		        break;      

		        case R.id.top02_button02:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[1]);
		            	it.setClass(GongZhongFuWuActivity02.this, WebViewActivity.class);
						it.putExtra("gongnengname", "nav2_link02");
						startActivity(it);
						finish();
		            } else {
		            	v.setBackgroundResource(picIds[1]);
		            }
		        break;
		        // The third button has a pressed image but starts no activity.
		        case R.id.top02_button03:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[2]);
		            } else {
		            	v.setBackgroundResource(picIds[2]);
		            }
		        break;
		        case R.id.top03_button01:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[3]);
		            } else {
		            	v.setBackgroundResource(picIds[3]);
		            }
		        break;
		        case R.id.top03_button02:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[4]);
		            } else {
		            	v.setBackgroundResource(picIds[4]);
		            }
		        break;
		        case R.id.top03_button03:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[5]);
		            } else {
		            	v.setBackgroundResource(picIds[5]);
		            }
		        break;
		        // Cases from here down index the arrays up to 11, so each needs twelve entries to
		        // avoid ArrayIndexOutOfBoundsException.
		        case R.id.top04_button01:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[6]);
		            } else {
		            	v.setBackgroundResource(picIds[6]);
		            }
		        break;
		        case R.id.top04_button02:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[7]);
		            } else {
		            	v.setBackgroundResource(picIds[7]);
		            }
		        break;
		        case R.id.top04_button03:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[8]);
		            } else {
		            	v.setBackgroundResource(picIds[8]);
		            }
		        break;
		        case R.id.top05_button01:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[9]);
		            } else {
		            	v.setBackgroundResource(picIds[9]);
		            }
		        break;
		        case R.id.top05_button02:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[10]);
		            } else {
		            	v.setBackgroundResource(picIds[10]);
		            }
		        break;
		        case R.id.top05_button03:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[11]);
		            } else {
		            	v.setBackgroundResource(picIds[11]);
		            }
				default:
		        break;
				}				
				// Returning false leaves the touch unconsumed, so the button's default handling
				// still follows.
				return false;         
				
			}		
			});		
		}     
		   
	}
    /**
     * Builds the parallel id arrays from two typed arrays. The loop bound is picIds.length, so a
     * shorter pressed-image array overflows picClickIds. An entry that is not a resource reference
     * yields 0.
     */
    public void getPic(int PicID,int clickPicID){
    	TypedArray imageArray01,imageArray02;
    	Resources res = this.getResources();
        imageArray01 = res.obtainTypedArray(PicID);
        imageArray02 = res.obtainTypedArray(clickPicID);
        picIds = new int[imageArray01.length()];
        picClickIds = new int[imageArray02.length()];
    		
        for(int i=0;i<picIds.length;i++) {  
        	picIds[i] = imageArray01.getResourceId(i,0);    
        	picClickIds[i] = imageArray02.getResourceId(i,0); 
        } 
        // Both typed arrays are recycled only after every id has been copied out, because they
        // cannot be read after recycling.
        imageArray01.recycle();
        imageArray02.recycle();
    }
    

}    // 类结束
