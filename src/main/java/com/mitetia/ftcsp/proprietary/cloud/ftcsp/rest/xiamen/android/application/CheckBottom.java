/*
 * Loads two parallel arrays of drawable IDs from resource arrays into static fields, then paints a
 * row of image buttons from them. The first sum buttons are shown with their normal image, and one
 * overload also switches a selected index to its clicked image. getBottomPic (or getPic) must run
 * before either setBottomPic overload, because those read the static picIds and picClickIds arrays
 * that getPic fills, and both are null until then. setGongzhongPic takes its ID array from the
 * caller and rounds the visible count up to a multiple of three.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageButton;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;

import java.util.List;

public class CheckBottom {

    /**
     * Normal drawable IDs, one per button index. The whole array is replaced each time getPic
     * runs, so every caller sees the most recent load.
     */
    public static int picIds[];
    /**
     * Clicked drawable IDs, parallel to picIds by index.
     */
    public static int picClickIds[];

    /**
     * The sum argument is not used; the arrays always come from the bottom_pic and
     * bottom_click_pic resource arrays.
     */
    public static void getBottomPic(int sum, Context con) {
        getPic(R.array.bottom_pic, R.array.bottom_click_pic, con);
    }

    /**
     * 设置底部图片，并高亮选中项
     */
    public static void setBottomPic(int sum, List<ImageButton> imagebuttons, int item) {
        // Only counts 2 to 5 do anything, and each of those cases makes the same call. Any other
        // sum leaves the buttons untouched.
        switch (sum) {
            case 2:
                setPic(picIds, picClickIds, imagebuttons, item, sum);
                break;

            case 3:
                setPic(picIds, picClickIds, imagebuttons, item, sum);
                break;
            case 4:
                setPic(picIds, picClickIds, imagebuttons, item, sum);
                break;
            case 5:
                setPic(picIds, picClickIds, imagebuttons, item, sum);
                break;
        }
    }

    /**
     * 设置底部图片
     */
    public static void setBottomPic(int sum, List<ImageButton> imagebuttons) {
        // Applies the same 2-to-5 filter, but no button is switched to its clicked image.
        switch (sum) {
            case 2:
                setPic(picIds, picClickIds, imagebuttons, sum);
                break;

            case 3:
                setPic(picIds, picClickIds, imagebuttons, sum);
                break;
            case 4:
                setPic(picIds, picClickIds, imagebuttons, sum);
                break;
            case 5:
                setPic(picIds, picClickIds, imagebuttons, sum);
                break;
        }
    }

    /**
     * 获得底部图片数组
     */
    public static void getPic(int PicID, int clickPicID, Context con) {
        TypedArray imageArray01 = con.getResources().obtainTypedArray(PicID);
        TypedArray imageArray02 = con.getResources().obtainTypedArray(clickPicID);
        // Each array is sized from its own resource array, but the loop runs to picIds.length. The
        // clicked resource array therefore needs at least as many entries as the normal one.
        picIds = new int[imageArray01.length()];
        picClickIds = new int[imageArray02.length()];
        for (int i = 0; i < picIds.length; i++) {
            // getResourceId returns the default 0 when an entry is not a resource reference.
            picIds[i] = imageArray01.getResourceId(i, 0);
            picClickIds[i] = imageArray02.getResourceId(i, 0);
        }

        // The IDs were already copied into plain int arrays, so they stay valid after the
        // TypedArrays are recycled.
        imageArray01.recycle();// 回收
        imageArray02.recycle();
    }

    /**
     * 从底部图片数组里设置图片
     */
    public static void setPic(int[] picIds, int[] picClickIds, List<ImageButton> imagebuttons, int item, int sum) {
        // imagebuttons and picIds must hold at least sum entries. Buttons at index sum and above
        // are not touched and keep their current visibility.
        for (int i = 0; i < sum; i++) {
            imagebuttons.get(i).setVisibility(View.VISIBLE);
            imagebuttons.get(i).setBackgroundResource(picIds[i]);
        }
        // This runs after the loop so the clicked image replaces the normal one just set. For
        // example, sum 4 and item 2 give buttons 0, 1 and 3 their normal image and button 2 its
        // clicked image.
        imagebuttons.get(item).setBackgroundResource(picClickIds[item]);

    }


    /**
     * None of the first sum buttons is highlighted, so a button that was highlighted earlier goes
     * back to its normal image.
     */
    public static void setPic(int[] picIds, int[] picClickIds, List<ImageButton> imagebuttons, int sum) {
        for (int i = 0; i < sum; i++) {
            imagebuttons.get(i).setVisibility(View.VISIBLE);
            imagebuttons.get(i).setBackgroundResource(picIds[i]);
        }
    }

    /**
     * Counts 0 to 12 are passed on with the same arguments; any other count is ignored.
     */
    public static void setGongzhongPic(int sum, List<ImageButton> imagebuttons, int[] picIds) {
        switch (sum) {
            case 0:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;

            case 1:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 2:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 3:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 4:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 5:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 6:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 7:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 8:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 9:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 10:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 11:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
            case 12:
                setGongzhongPic(picIds, imagebuttons, sum);
                break;
        }
    }

    /**
     * 从图片数组里设置图片，个数补足为3的倍数
     */
    public static void setGongzhongPic(int[] picIds, List<ImageButton> imagebuttons, int sum) {
        // Worked cases: sum 4 gives 4 % 3 == 1, so 6. Sum 5 also gives 6, sum 6 stays 6, and sum 0
        // stays 0, so nothing is shown.
        int new_sum = 0;
        if (sum % 3 == 1) {
            new_sum = sum + 2;
        } else if (sum % 3 == 2) {
            new_sum = sum + 1;
        } else {
            new_sum = sum;
        }
        // imagebuttons and picIds must hold new_sum entries, not just sum, because the padding
        // slots also take an image from picIds.
        for (int i = 0; i < new_sum; i++) {
            imagebuttons.get(i).setVisibility(View.VISIBLE);
            imagebuttons.get(i).setBackgroundResource(picIds[i]);
        }
    }

}
