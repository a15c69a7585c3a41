/*
 * Translates a feature key into the string resource ID whose resource name is the same text, so a
 * title can be looked up from the key. Matching is exact and case-sensitive, and a null key throws
 * NullPointerException from equals.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;

/**
 * 匹配功能与strings.xml里的标题
 */
public class CheckGongNeng {
    public static int checkGongNeng(String gongnengname) {
        // Keys outside the fifteen listed ones return 0, which is not a string resource, so a
        // caller must check for 0 before passing the result to getString.
        int key = 0;
        // All keys are distinct, so the order of the checks does not change the result.
        if (gongnengname.equals("index_login")) {
            key = R.string.index_login;
        } else if (gongnengname.equals("fpcy_result")) {
            key = R.string.fpcy_result;
        } else if (gongnengname.equals("nav1_link01")) {
            key = R.string.nav1_link01;
        } else if (gongnengname.equals("nav1_link02")) {
            key = R.string.nav1_link02;
        } else if (gongnengname.equals("nav1_link03")) {
            key = R.string.nav1_link03;
        } else if (gongnengname.equals("nav1_link04")) {
            key = R.string.nav1_link04;
        } else if (gongnengname.equals("nav2_link01")) {
            key = R.string.nav2_link01;
        } else if (gongnengname.equals("nav2_link02")) {
            key = R.string.nav2_link02;
        } else if (gongnengname.equals("nav3_link01")) {
            key = R.string.nav3_link01;
        } else if (gongnengname.equals("nav3_link02")) {
            key = R.string.nav3_link02;
        } else if (gongnengname.equals("nav4_link01")) {
            key = R.string.nav4_link01;
        } else if (gongnengname.equals("nav5_link01")) {
            key = R.string.nav5_link01;
        } else if (gongnengname.equals("nav5_link02")) {
            key = R.string.nav5_link02;
        } else if (gongnengname.equals("nav5_link03")) {
            key = R.string.nav5_link03;
        } else if (gongnengname.equals("nav5_link04")) {
            key = R.string.nav5_link04;
        }

        return key;
    }
}
