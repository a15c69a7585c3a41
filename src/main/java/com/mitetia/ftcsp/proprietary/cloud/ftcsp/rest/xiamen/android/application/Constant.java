/*
 * Holds process-wide state in public static fields that any class can read or overwrite directly.
 * This covers message details, material category and file lists, the logged-in user's identity and
 * profile, update-check settings, a few UI references and a Context. init() clears the material
 * lists, user fields and bitmap. It leaves the message fields, type, num, ZL_WenJianLength,
 * list_url, ZL_fileNames_url_list, ZL_dirNames_list, the ListViews, touxiang, the URLs, the flags,
 * count and the stored Context unchanged.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ListView;

import java.util.List;

public class Constant {

    /**
     * The message fields start null and are not cleared by init(), so readers must null-check
     * them.
     */
    public static String XiaoXi_Content = null;
    public static String XiaoXi_Title = null;
    public static String XiaoXi_ID = null;
    public static String XiaoXi_Time = null;

    public static String type;
    public static String num;
    /**
     * The four category lists start null and init() sets them back to null, so callers need a null
     * check before iterating.
     */
    public static List<String> ZL_list_DaLeiID = null;
    public static List<String> ZL_list_DaLeiName = null;
    public static List<String> ZL_list_CLBM_XiaoLeiID = null;
    public static List<String> ZL_list_CLMC_XiaoLeiName = null;

    public static String ZL_fileID = null;
    public static String ZL_fileName = null;
    public static String ZL_WenJianJiaName = null;
    /**
     * Starts at 0 and is not reset by init(), so it keeps its last value.
     */
    public static int ZL_WenJianLength = 0;

    public static List<List<String>> ZL_fileIDs_list = null;
    public static List<String> list_url = null;

    public static List<List<String>> ZL_fileNames_list = null;
    public static List<List<String>> ZL_fileNames_url_list = null;
    public static List<String> ZL_dirNames_list = null;

    /**
     * 资料文件列表结果集
     */
    public static List<String> ZL_fileid_list = null;

    /**
     * Empty string rather than null, unlike the neighbouring list fields, so string methods can be
     * called on it directly.
     */
    public static String ZL_fileid = "";

    /**
     * 资料大类列表
     */
    public static ListView ziliaotypeListView = null;

    /**
     * 资料小类列表
     */
    public static ListView ziliaonameListView = null;

    /**
     * 登陆个人头像
     */
    public static String touxiang = "";

    /**
     * 用户登陆后的安全码
     */
    public static String enCode = "";

    /**
     * 用户登陆key
     */
    public static String user_id = "";
    public static String user_password = "";

    /**
     * 用户登陆后，个人信息
     */
    public static String mobilePhone = "";
    public static String telePhone = "";
    public static String email = "";
    public static String userName = "";
    public static String sex = "";

    public static String nsrsbh = "";
    public static String nsrmc = "";

    public static String guid = "";
    public static String swjgdm = "";

    /**
     * Set back to null by init() together with the user fields.
     */
    public static Bitmap bitmap;

    /**
     * apk下载 字节读取buffer大小
     */
    public static int IO_BUFFER_SIZE = 2 * 1024;
    public static String REQUEST_URL = "http://app-server.example/appserver/system/checkApkVersion.do";
    /**
     * 更新服务地址 (Func.updateApp)
     */
    public static String UPDATE_SERVICE_URL = "http://203.0.113.1:6879/omni/services/CoreService?wsdl";
    public static String REQUEST_APK_URL = "http://app-server.example/res";
    /**
     * Both flags start true and are not changed by init().
     */
    public static boolean apkaction = true;
    public static boolean xiaoxiaction = true;
    /**
     * Starts at 0 and is not reset by init().
     */
    public static int count = 0;

    /**
     * init() does not clear this, so the stored Context stays until it is overwritten.
     */
    public static Context viewPagerActivityContext = null;

    /**
     * Constant类初始化
     */
    public static void init() {
        // Fields are reset one by one, so a field is cleared here only if it has its own line.
        Constant.ZL_list_DaLeiID = null;
        Constant.ZL_list_DaLeiName = null;
        Constant.ZL_list_CLBM_XiaoLeiID = null;
        Constant.ZL_list_CLMC_XiaoLeiName = null;

        Constant.ZL_fileID = null;
        Constant.ZL_fileName = null;
        Constant.ZL_WenJianJiaName = null;
        Constant.ZL_fileIDs_list = null;
        Constant.ZL_fileNames_list = null;

        Constant.ZL_fileid_list = null;
        Constant.ZL_fileid = "";

        // Credentials and profile fields go back to empty strings, not null, matching their
        // initial values.
        Constant.enCode = "";
        Constant.user_id = "";
        Constant.user_password = "";
        Constant.mobilePhone = "";
        Constant.telePhone = "";
        Constant.email = "";
        Constant.userName = "";
        Constant.sex = "";

        Constant.nsrsbh = "";
        Constant.nsrmc = "";

        Constant.guid = "";
        Constant.swjgdm = "";

        Constant.bitmap = null;
    }
}
