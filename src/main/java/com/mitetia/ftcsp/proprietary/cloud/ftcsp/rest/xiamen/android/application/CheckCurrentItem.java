/*
 * Maps an activity's simple name to a position index and to its Class object. Names are compared
 * exactly and case-sensitively, and a null name throws NullPointerException from equals.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity01;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity02;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity03;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.GongZhongFuWuActivity04;

public class CheckCurrentItem {
    public static int checkCurrentItem(String activityname) {
        // A name that matches none of the listed ones falls through to 0, the same value as
        // GongZhongFuWuActivity01, so the result alone does not tell the two apart.
        int item = 0;
        if (activityname.equals("GongZhongFuWuActivity01")) {
            item = 0;
        } else if (activityname.equals("GongZhongFuWuActivity02")) {
            item = 1;
        } else if (activityname.equals("GongZhongFuWuActivity03")) {
            item = 2;
        } else if (activityname.equals("GongZhongFuWuActivity04")) {
            item = 3;
        } else if (activityname.equals("GongZhongFuWuActivity05")) {
            item = 4;
        }
        return item;
    }

    /**
     * Only names 01 to 04 map to a class. Any other name, including GongZhongFuWuActivity05,
     * returns null, so the result must be checked before use.
     */
    public static Class<?> checkCurrentClass(String activityname) {
        Class<?> cla = null;
        if (activityname.equals("GongZhongFuWuActivity01")) {
            cla = GongZhongFuWuActivity01.class;
        } else if (activityname.equals("GongZhongFuWuActivity02")) {
            cla = GongZhongFuWuActivity02.class;
        } else if (activityname.equals("GongZhongFuWuActivity03")) {
            cla = GongZhongFuWuActivity03.class;
        } else if (activityname.equals("GongZhongFuWuActivity04")) {
            cla = GongZhongFuWuActivity04.class;
        }
        return cla;
    }
}
