/*
 * Checks amountToChinese on whole amounts, zero runs, empty groups, amounts below one yuan and
 * zero.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyFormatTest {

	@Test
	public void amountsInChineseCapitals() {
		assertEquals("壹仟贰佰叁拾肆元伍角", MoneyFormat.amountToChinese(1234.5));
		assertEquals("壹仟贰佰叁拾肆元伍角陆分", MoneyFormat.amountToChinese(1234.56));
		assertEquals("壹佰元整", MoneyFormat.amountToChinese(100));
		assertEquals("壹仟零伍元整", MoneyFormat.amountToChinese(1005));
		assertEquals("壹拾万零贰佰元整", MoneyFormat.amountToChinese(100200));
		assertEquals("壹拾万伍仟元整", MoneyFormat.amountToChinese(105000));
		// The zeros across the empty 万 group give a single 零 after 亿.
		assertEquals("壹亿零壹元整", MoneyFormat.amountToChinese(100000001));
		assertEquals("壹亿元整", MoneyFormat.amountToChinese(100000000));
		assertEquals("壹拾元零伍分", MoneyFormat.amountToChinese(10.05));
		// Below one yuan, no 元 is written and neither 整 nor 零 is added.
		assertEquals("伍角", MoneyFormat.amountToChinese(0.5));
		assertEquals("伍分", MoneyFormat.amountToChinese(0.05));
		// 0.29 * 100 is 28.999999999999996 in double, and rounding keeps it at 29 cents.
		assertEquals("贰角玖分", MoneyFormat.amountToChinese(0.29));
		assertEquals("零元整", MoneyFormat.amountToChinese(0));
	}
}
