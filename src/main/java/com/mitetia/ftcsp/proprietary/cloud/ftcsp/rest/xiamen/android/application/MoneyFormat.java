/*
 * Spells an amount in Chinese capital numerals by walking the whole part's digits from the left.
 * It adds a place unit per nonzero digit and a group unit every four places, then appends 角 and 分.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

/**
 * 金额转换为中文大写
 */
public class MoneyFormat {
	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] GROUPS = { "元", "万", "亿", "万" };

	/**
	 * The amount is rounded to 分. Runs of zeros inside the whole part give one 零, a zero group of
	 * four digits gives no unit, and an amount with no 角 or 分 ends with 整: 1234.5 gives
	 * 壹仟贰佰叁拾肆元伍角, 100200 gives 壹拾万零贰佰元整, 10.05 gives 壹拾元零伍分.
	 */
	public static String amountToChinese(double amount) {
		// Scaling, then rounding, absorbs binary error: 0.29 * 100 is 28.999999999999996, which
		// rounds to 29 cents.
		long cents = Math.round(Math.abs(amount) * 100);
		String yuan = String.valueOf(cents / 100);
		int jiao = (int) (cents / 10 % 10);
		int fen = (int) (cents % 10);
		StringBuilder sb = new StringBuilder(amount < 0 ? "负" : "");
		boolean zero = false;
		boolean groupHasDigit = false;
		for (int i = 0; i < yuan.length(); i++) {
			int pos = yuan.length() - 1 - i;
			int d = yuan.charAt(i) - '0';
			if (d == 0) {
				zero = true;
			} else {
				if (zero) {
					sb.append(DIGITS[0]);
				}
				sb.append(DIGITS[d]).append(UNITS[pos % 4]);
				zero = false;
				groupHasDigit = true;
			}
			// For 100000000, the 1 at position 8 adds 亿 and the empty 万 group adds nothing.
			// Position 0 adds 元 only because the amount is at least one yuan.
			if (pos % 4 == 0 && (groupHasDigit || pos == 0 && cents >= 100)) {
				sb.append(GROUPS[pos / 4]);
				zero = false;
				groupHasDigit = false;
			}
		}
		// This check comes after the loop, which appends nothing for 0. A negative amount that
		// rounds to 0 cents also returns this text, without 负.
		if (cents == 0) {
			return "零元整";
		}
		if (jiao == 0 && fen == 0) {
			return sb.append("整").toString();
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		} else if (cents >= 100) {
			sb.append(DIGITS[0]);
		}
		if (fen > 0) {
			sb.append(DIGITS[fen]).append("分");
		}
		return sb.toString();
	}
}
