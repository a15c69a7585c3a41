/*
 * Shows a screen with no title bar. CheckDisplay picks its layout from the default display and the
 * activity name. The screen has a title and six image buttons, and each button swaps between a
 * normal and a pressed image taken from two parallel resource arrays. onCreate must run init
 * before setListener. init fills picIds and picClickIds through getPic, and the touch listeners
 * read those arrays. A press on any of the first four buttons opens WebViewActivity with a
 * "gongnengname" link key and closes this screen. The other two buttons only change image.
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

public class GongZhongFuWuActivity01 extends Activity{

	/**
	 * Passed with the display to CheckDisplay.checkDisplay to choose the layout id, so it must
	 * match the key that helper uses for this screen.
	 */
	private String activityname="GongZhongFuWuActivity01";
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
	/**
	 * Filled in row order by init. setListener attaches one listener to each entry, and the same
	 * list goes to CheckBottom.setGongzhongPic along with picIds.
	 */
	public List<ImageButton> imagebuttons;
	String gongzhong_lanmu_sum;
	int gongzhong_sum;
	/**
	 * Parallel arrays of drawable ids filled by getPic. Index i is the normal image of the button
	 * whose switch case uses i, for example top03_button01 uses 3.
	 */
	private int[] picIds;
	private int[] picClickIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {   
	        super.onCreate(savedInstanceState);
	        // Must come before setContentView, because Android refuses window feature requests
	        // once content has been set.
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        //设置窗体
	        Display mDisplay = this.getWindowManager().getDefaultDisplay();
	        // The layout resource can differ by display and by activityname, but it must still
	        // contain the top02, top03 and toptitle ids that init looks up.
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
        gongneng21_imagebutton = (ImageButton)this.findViewById(R.id.top03_button01);
        gongneng22_imagebutton = (ImageButton)this.findViewById(R.id.top03_button02);
        gongneng23_imagebutton = (ImageButton)this.findViewById(R.id.top03_button03);
        TextView toptitle =(TextView)this.findViewById(R.id.toptitle);
        toptitle.setText(this.getResources().getString(R.string.pagetitle1));
        imagebuttons = new ArrayList<ImageButton>();
        imagebuttons.add(gongneng11_imagebutton);
        imagebuttons.add(gongneng12_imagebutton);
        imagebuttons.add(gongneng13_imagebutton);
        imagebuttons.add(gongneng21_imagebutton);
        imagebuttons.add(gongneng22_imagebutton);
        imagebuttons.add(gongneng23_imagebutton);

        // Runs before the CheckBottom call so that picIds is already filled; otherwise that call
        // would receive null.
        getPic(R.array.nav1_pic,R.array.nav1_click_pic);
        gongzhong_lanmu_sum = this.getString(R.string.nav1_sum);
        // parseInt throws NumberFormatException, and so aborts onCreate, if nav1_sum is not a
        // plain decimal integer.
        gongzhong_sum = Integer.parseInt(gongzhong_lanmu_sum);
    	CheckBottom.setGongzhongPic(gongzhong_sum,imagebuttons,picIds);
	    }
	
	//设置监听
	private void setListener(){
		
		// One Intent is shared by every listener. Each press sets the target class again and
		// overwrites the "gongnengname" extra, so only the latest link key is sent.
		it = new Intent();
		for (int i = 0;i<imagebuttons.size();i++){			
			// Every listener is identical and switches on the touched view's id, so the id, not
			// the loop index, decides which images and link apply.
			imagebuttons.get(i).setOnTouchListener(new View.OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(v.getId()) {
		        case R.id.top02_button01:
		            // Navigation fires on finger down, not on release. Any other action, such as
		            // move, up or cancel, restores the normal image.
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[0]);
						it.setClass(GongZhongFuWuActivity01.this, WebViewActivity.class);
						it.putExtra("gongnengname", "nav1_link01");
						startActivity(it);
						// Closing this activity right after starting the web page means backing
						// out of the page does not return here.
						finish();
		            } else {
		            	v.setBackgroundResource(picIds[0]);
		            }
		        break;      

		        case R.id.top02_button02:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[1]);
		            	it.setClass(GongZhongFuWuActivity01.this, WebViewActivity.class);
						it.putExtra("gongnengname", "nav1_link02");
						startActivity(it);
						finish();
		            } else {
		            	v.setBackgroundResource(picIds[1]);
		            }
		        break;
		        case R.id.top02_button03:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[2]);
		            	it.setClass(GongZhongFuWuActivity01.this, WebViewActivity.class);
						it.putExtra("gongnengname", "nav1_link03");
						startActivity(it);
						finish();
		            } else {
		            	v.setBackgroundResource(picIds[2]);
		            }
		        break;
		        case R.id.top03_button01:
		            if(event.getAction() == MotionEvent.ACTION_DOWN) {
		                // 把图片设置成选中效果
		            	v.setBackgroundResource(picClickIds[3]);
		            	it.setClass(GongZhongFuWuActivity01.this, WebViewActivity.class);
						it.putExtra("gongnengname", "nav1_link04");
						startActivity(it);
						finish();
		            } else {
		            	v.setBackgroundResource(picIds[3]);
		            }
		        break;
		        case R.id.top03_button02:
		            // From this case on, a press only swaps the image and opens nothing.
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
		        // These cases index picIds up to 11, so each would need twelve-entry arrays to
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
		        break;
		        default:
		        break;
				}				
				// false leaves the event unconsumed, so the button's own touch handling still runs
				// after the image swap.
				return false;         
				
			}		
			});		
		}     
		   
	}
    /**
     * Reads two typed arrays of resource references. picIds is sized from the first and
     * picClickIds from the second, but the loop runs to picIds.length. If the second array is
     * shorter, the assignment throws ArrayIndexOutOfBoundsException. An entry that is not a
     * resource reference becomes 0.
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
        // Recycling returns both typed arrays to the resource system, so they must not be read
        // after this point.
        imageArray01.recycle();
        imageArray02.recycle();
    }
    

}    // 类结束
