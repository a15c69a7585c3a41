/*
 * Picks a layout resource ID by combining the display's width in pixels with an activity name. The
 * width is bucketed at 320, 480, 540 and 800 pixels. In each bucket above 320, the six
 * GongZhongFuWu activities share one layout, while ViewPagerActivity and WebViewActivity each have
 * their own. The height is printed once up front, and each bucket prints the measured width.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.util.DisplayMetrics;
import android.view.Display;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;

/**
 * 检测屏幕分辨率，返回layout名字
 */
public class CheckDisplay {

    public static int checkDisplay(Display mDisplay, String activityname) {
        // The 0 stays unchanged when the width is at most 320 or the name matches none of the
        // listed activities. The caller then gets 0, which is not a layout resource.
        int layout = 0;
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the display's current size. widthPixels follows the current
        // orientation, so rotating the same device can move it into a different bucket.
        mDisplay.getMetrics(dm);
        float w_screen = dm.widthPixels;
        float h_screen = dm.heightPixels;
        System.out.println("高度：" + h_screen);
        // Bounds are inclusive and tested in rising order, so the first bound the width does not
        // exceed wins. For example, 480 px selects the _480 layouts and 481 px selects the _540
        // ones.
        if (w_screen <= 320) {
            // No layout is assigned in this bucket, so screens 320 px wide or narrower always get
            // 0.
            System.out.println("320宽度：" + w_screen);
        } else if (w_screen <= 480) {
            if (activityname.equals("GongZhongFuWuActivity01")) {
                layout = R.layout.gongzhongfuwu_activity_480;
            } else if (activityname.equals("GongZhongFuWuActivity02")) {
                layout = R.layout.gongzhongfuwu_activity_480;
            } else if (activityname.equals("GongZhongFuWuActivity03")) {
                layout = R.layout.gongzhongfuwu_activity_480;
            } else if (activityname.equals("GongZhongFuWuActivity04")) {
                layout = R.layout.gongzhongfuwu_activity_480;
            } else if (activityname.equals("GongZhongFuWuActivity05")) {
                layout = R.layout.gongzhongfuwu_activity_480;
            } else if (activityname.equals("GongZhongFuWuActivity06")) {
                layout = R.layout.gongzhongfuwu_activity_480;
            } else if (activityname.equals("ViewPagerActivity")) {
                layout = R.layout.viewpager_activity_480;
            } else if (activityname.equals("WebViewActivity")) {
                layout = R.layout.webview_activity_480;
            }
            // The width message prints even when no activity name matched.
            System.out.println("480宽度：" + w_screen);
        } else if (w_screen <= 540) {
            if (activityname.equals("GongZhongFuWuActivity01")) {
                layout = R.layout.gongzhongfuwu_activity_540;
            } else if (activityname.equals("GongZhongFuWuActivity02")) {
                layout = R.layout.gongzhongfuwu_activity_540;
            } else if (activityname.equals("GongZhongFuWuActivity03")) {
                layout = R.layout.gongzhongfuwu_activity_540;
            } else if (activityname.equals("GongZhongFuWuActivity04")) {
                layout = R.layout.gongzhongfuwu_activity_540;
            } else if (activityname.equals("GongZhongFuWuActivity05")) {
                layout = R.layout.gongzhongfuwu_activity_540;
            } else if (activityname.equals("GongZhongFuWuActivity06")) {
                layout = R.layout.gongzhongfuwu_activity_540;
            } else if (activityname.equals("ViewPagerActivity")) {
                layout = R.layout.viewpager_activity_540;
            } else if (activityname.equals("WebViewActivity")) {
                layout = R.layout.webview_activity_540;
            }
            System.out.println("540宽度：" + w_screen);
        } else if (w_screen <= 800) {
            if (activityname.equals("GongZhongFuWuActivity01")) {
                layout = R.layout.gongzhongfuwu_activity_720;
            } else if (activityname.equals("GongZhongFuWuActivity02")) {
                layout = R.layout.gongzhongfuwu_activity_720;
            } else if (activityname.equals("GongZhongFuWuActivity03")) {
                layout = R.layout.gongzhongfuwu_activity_720;
            } else if (activityname.equals("GongZhongFuWuActivity04")) {
                layout = R.layout.gongzhongfuwu_activity_720;
            } else if (activityname.equals("GongZhongFuWuActivity05")) {
                layout = R.layout.gongzhongfuwu_activity_720;
            } else if (activityname.equals("GongZhongFuWuActivity06")) {
                layout = R.layout.gongzhongfuwu_activity_720;
            } else if (activityname.equals("ViewPagerActivity")) {
                layout = R.layout.viewpager_activity_720;
            } else if (activityname.equals("WebViewActivity")) {
                layout = R.layout.webview_activity_720;
            }
            System.out.println("720宽度：" + w_screen);
        } else {

            // Any width above 800 px reaches this branch and gets the 1080 layouts, for example
            // 1080 or 1440 px wide.
            if (activityname.equals("GongZhongFuWuActivity01")) {
                layout = R.layout.gongzhongfuwu_activity_1080;
            } else if (activityname.equals("GongZhongFuWuActivity02")) {
                layout = R.layout.gongzhongfuwu_activity_1080;
            } else if (activityname.equals("GongZhongFuWuActivity03")) {
                layout = R.layout.gongzhongfuwu_activity_1080;
            } else if (activityname.equals("GongZhongFuWuActivity04")) {
                layout = R.layout.gongzhongfuwu_activity_1080;
            } else if (activityname.equals("GongZhongFuWuActivity05")) {
                layout = R.layout.gongzhongfuwu_activity_1080;
            } else if (activityname.equals("GongZhongFuWuActivity06")) {
                layout = R.layout.gongzhongfuwu_activity_1080;
            } else if (activityname.equals("ViewPagerActivity")) {
                layout = R.layout.viewpager_activity_1080;
            } else if (activityname.equals("WebViewActivity")) {
                layout = R.layout.webview_activity_1080;
            }
            System.out.println("1080宽度：" + w_screen);
        }
        return layout;
    }

}
