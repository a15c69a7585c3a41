/*
 * Calls small public helpers under Robolectric and checks each with a known input and one that has
 * no match.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript.FpTemplate;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallCallsTest {

	@Test
	public void thePublicHelpersAnswerTheirCallers() {
		String template = new FpTemplate().getTemplate(1);
		// Template 1 starts with an ideographic space, and any other number, here 2, gives an
		// empty string.
		assertTrue(template.startsWith("\u3000") && template.contains("合计（大写）") && template.endsWith("盖章："));
		assertEquals("", new FpTemplate().getTemplate(2));

		assertTrue(StringUtil.isEmpty(null));
		assertTrue(StringUtil.isEmpty(""));
		// The literal text "null" counts as empty, while "0" does not.
		assertTrue(StringUtil.isEmpty("null"));
		assertFalse(StringUtil.isEmpty("0"));

		Constant.user_id = "13800000000";
		Constant.ZL_fileIDs_list = new java.util.ArrayList<java.util.List<String>>();
		Constant.XiaoXi_ID = "7";
		// init clears user_id to an empty string and the file list to null, but leaves XiaoXi_ID
		// as it was.
		Constant.init();
		assertEquals("", Constant.user_id);
		assertEquals(null, Constant.ZL_fileIDs_list);
		assertEquals("7", Constant.XiaoXi_ID);
		// The field is static, so it is set back to null to keep the value from lingering for
		// later code.
		Constant.XiaoXi_ID = null;

		assertEquals("信息技术服务", new Func().getXmdlByCode(6));
		assertEquals("", new Func().getXmdlByCode(12));
		assertEquals("美元", new FpPrint().getHbmcByCode("840"));
		assertEquals("", new FpPrint().getHbmcByCode("840a"));
	}
}
