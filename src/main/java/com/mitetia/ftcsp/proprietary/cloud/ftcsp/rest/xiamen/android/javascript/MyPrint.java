package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript;

/**
 * The type of JavaScriptObject's myPrint field; nothing calls a member of it.
 */
public class MyPrint {
}
