/*
 * Converts names to phone-keypad digit strings and to pinyin for search. toKeypadDigits maps the
 * letters of a pinyin string directly. toPinyinAbbrev uses pinyin4j to take the first pinyin
 * letter of each Han character, feeds it through pinyinToDigits and also returns a one-letter
 * initial. toPinyin gives full pinyin without tones.
 */
package com.garneno.app.tools;

import com.garneno.app.util.CarrierUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 将汉字转换成拼音 全拼 首字母
 */
public final class PinyinUtil {

	/**
	 * 将拼音转换成对应的数字
	 */
	public static String toKeypadDigits(String pinyin) {
		StringBuffer buffer = new StringBuffer();
		// Only lowercase a to z map to digits, and uppercase letters, digits and other characters
		// are dropped: "zhang" gives "94264" and "Zhang" gives "4264". Null or empty input gives
		// "".
		if (pinyin != null && !"".equals(pinyin)) {
			char[] chars = pinyin.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				String letter = chars[i] + "";
				if ("abc".contains("" + letter)) {
					buffer.append("2");
				} else if ("def".contains("" + letter)) {
					buffer.append("3");
				} else if ("ghi".contains("" + letter)) {
					buffer.append("4");
				} else if ("jkl".contains("" + letter)) {
					buffer.append("5");
				} else if ("mno".contains("" + letter)) {
					buffer.append("6");
				} else if ("pqrs".contains("" + letter)) {
					buffer.append("7");
				} else if ("tuv".contains("" + letter)) {
					buffer.append("8");
				} else if ("wxyz".contains("" + letter)) {
					buffer.append("9");
				}
			}
		}

		String result = buffer.toString();

		if (result != null && !"".equals(result)) {
			result = result.trim();
		}
		return result;
	}

	/**
	 * 取汉字的首字母缩写，并将其转换成对应的数字
	 * @param name
	 * @return [0] 首字母缩写, [1] 对应的数字
	 */
	public static String[] toPinyinAbbrev(String name) {
		String[] result = new String[2];
		String abbrev = "";
		String digits = "";
		if (name != null && !"".equals(name)) {
			// The name is trimmed first, so a blank name such as "  " yields two empty strings,
			// while null or "" yields "#" and "".
			char[] chars = name.trim().toCharArray();
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			for (int i = 0; i < chars.length; i++) {
				// Characters above 128 go through pinyin4j and use their first pinyin reading;
				// characters with no reading add nothing.
				if (chars[i] > 128) {
					try {
						String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
						if (pinyins != null) {
							// Only the first character contributes a pinyin initial, so the
							// abbreviation holds at most one letter.
							if (i == 0) {
								abbrev += pinyins[0].charAt(0);
							}
							digits += pinyinToDigits(pinyins[0].charAt(0) + "");
						}
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
				} else {
					// An ASCII character becomes the abbreviation only while the abbreviation is
					// still empty and CarrierUtils.isDigits rejects it. Letters also add their
					// keypad digit, so "Li" gives abbreviation "l" and digits "54".
					if (abbrev.length() == 0 && !CarrierUtils.isDigits("" + chars[i])) {
						abbrev += chars[i];
					}
					digits += pinyinToDigits(chars[i] + "");
				}
			}
			// \W strips everything except letters, digits and underscore, so a first character
			// such as "-" leaves the abbreviation empty.
			String abbrevResult = abbrev.replaceAll("\\W", "");
			if (abbrevResult != null && !"".equals(abbrevResult)) {
				abbrevResult = abbrevResult.trim();
			}
			result[0] = abbrevResult.toLowerCase();
			String digitsResult = digits.replaceAll("\\W", "");
			if (digitsResult != null && !"".equals(digitsResult)) {
				digitsResult = digitsResult.trim();
			}
			result[1] = digitsResult;
		} else {
			result[0] = "#";
			result[1] = "";
		}
		return result;
	}

	/**
	 * 将汉字转成对应拼音
	 */
	public static String toPinyin(String name) {
		String pinyins = "";
		if (name != null && !"".equals(name)) {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			try {
				// Syllables are joined with no separator and lower-cased; a format error leaves
				// the result "".
				pinyins = PinyinHelper.toHanyuPinyinString(name, format, "").toLowerCase();
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}

		String result = pinyins;

		if (result != null && !"".equals(result)) {
			result = result.trim();
		}
		return result;
	}

	private static String pinyinToDigits(String string) {
		StringBuffer buffer = new StringBuffer();
		// Only even-indexed space-separated tokens count, so "ab cd ef" gives "23"; callers in
		// this class pass a single character.
		String[] workArray = string.split(" ");
		for (int i = 0; i < workArray.length; i++) {
			if (i % 2 == 0) {
				String letter = workArray[i].substring(0, 1).toLowerCase();
				if ("abc".contains("" + letter)) {
					buffer.append("2");
				} else if ("def".contains("" + letter)) {
					buffer.append("3");
				} else if ("ghi".contains("" + letter)) {
					buffer.append("4");
				} else if ("jkl".contains("" + letter)) {
					buffer.append("5");
				} else if ("mno".contains("" + letter)) {
					buffer.append("6");
				} else if ("pqrs".contains("" + letter)) {
					buffer.append("7");
				} else if ("tuv".contains("" + letter)) {
					buffer.append("8");
				} else if ("wxyz".contains("" + letter)) {
					buffer.append("9");
				}
			}
		}
		return buffer.toString();
	}
}
