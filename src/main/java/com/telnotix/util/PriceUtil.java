/*
 * Parses and formats price strings and checks a few text formats. Every parser first passes its
 * input through stripSymbols, which removes a listed set of currency marks, spaces and words and
 * turns empty input into "0.00". A parser returns 0 when the remaining text is not a number.
 */
package com.telnotix.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceUtil {

	/**
	 * 要去掉的货币符号
	 */
	private static final String[] currencySymbols = { "¥", "%", "$", "￥", "＄", "元", "yuan", "Yuan", "　", " ", "免费" };

	/**
	 * 将浮点数，结果保留两位小数变成字符串
	 */
	public static String formatFloat(float f) {
		return String.format("%.2f", f);
	}

	/**
	 * 解析浮点型价格数字
	 */
	public static float parseFloatPrice(String sPrice) {
		sPrice = stripSymbols(sPrice);
		float value = 0f;
		try {
			// Example: "¥12.50" strips to "12.50" and parses to 12.5, while "abc" fails and leaves
			// 0.
			value = Float.valueOf(sPrice);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 解析整型价格数字
	 */
	public static int parseIntPrice(String sPrice) {
		sPrice = stripSymbols(sPrice);
		int value = 0;
		try {
			// Empty input becomes "0.00", which Integer.parseInt rejects, so empty input gives 0
			// through the catch; so does any decimal such as "3.5".
			value = Integer.parseInt(sPrice);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 解析浮点型价格数字(双精度)
	 */
	public static double parseDoublePrice(String sPrice) {
		sPrice = stripSymbols(sPrice);
		double value = 0;
		try {
			value = Double.valueOf(sPrice);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 去掉货币符号
	 */
	public static String stripSymbols(String price) {
		if (TextUtils.isEmpty(price)) {
			price = "0.00";
		} else {
			for (int i = 0; i < currencySymbols.length; i++) {
				// Removes every occurrence of each symbol in array order, so "$ 1 000" becomes
				// "1000".
				price = price.replace(currencySymbols[i], "");
			}
		}
		return price;
	}

	/**
	 * 去掉非法字符，单位位数，并四舍六入，保留两位小数,转换为合法数字
	 */
	public static String formatPrice(String price) {
		price = stripSymbols(price);
		price = roundToTwoDecimals(price);

		return price;
	}

	/**
	 * 四舍六入
	 */
	private static String roundToTwoDecimals(String price) {
		float value = 0;
		try {
			value = Float.valueOf(price);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return formatTwoDecimals(value);
	}

	/**
	 * 四舍六入，保留两位小数
	 */
	private static String formatTwoDecimals(float value) {
		// Always prints at least one integer digit and exactly two decimals, using DecimalFormat's
		// default HALF_EVEN rounding, so a tie such as 0.125 gives "0.12".
		DecimalFormat df = new DecimalFormat("#######0.00");
		return df.format(value);
	}

	/**
	 * 判断是否是合法用户名
	 */
	public static boolean isValidUsername(String username) {

		// \P{Cn} admits every assigned Unicode character, so letters in any script, spaces and
		// punctuation all match. Only an empty string or an unassigned code point fails.
		String pattern = "^[A-Za-z0-9_\\P{Cn}-]+$";

		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(username);
		return m.matches();
	}

	/**
	 * 判断是否是一个合法的手机号
	 */
	public static boolean isPhoneNumber(String mobile) {
		// matches() requires the whole input to fit, so only exactly eleven digits starting with 1
		// pass, such as "12345678901".
		String pattern = "(1)\\d{10}$";

		Pattern p = Pattern.compile(pattern);

		Matcher m = p.matcher(mobile);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	public static boolean isDigits(final String src) {
		// The star allows zero digits, so an empty string returns true.
		return Pattern.compile("[0-9]*").matcher(src).matches();
	}

	/**
	 * 手机号脱敏
	 */
	public static String maskPhone(String phone){
		// Keeps the first four and last three characters of an 11-character number, so
		// "12345678901" becomes "1234****901". Any other length, or empty input, gives an empty
		// string.
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			String strPart1 = phone.substring(0, 4);
			String strPart2 = phone.substring(8, phone.length());
			String newStr = strPart1 + "****" + strPart2;
			return newStr;
		} else {
			return "";
		}
	}
}
