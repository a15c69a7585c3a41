/*
 * Treats null, the empty string and the literal text "null" all as empty, using TextUtils plus an
 * equality check.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript;

import android.text.TextUtils;

public class StringUtil {
	/**
	 * 判断字符串是否为空（null、空串或"null"）
	 */
	public static boolean isEmpty( String content )
	{
		if ( TextUtils.isEmpty( content ) )
		{
			return true;
		}
		else if ( content.equals( "null" ) )
		{
			return true;
		}
		
		return false;
	}
	
}
