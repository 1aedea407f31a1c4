/*
 * Turns strings into escaped or hexadecimal text for use in URLs.
 */
package com.garneno.app.tools;

/*** 处理URL地址字符串 ***/
public final class UrlCodec {
	/** URL地址的字符进行编码 **/
	public static String escape(String src) {

		// Letters and digits pass through unchanged; other chars below 256 become %xx and larger
		// ones become %uxxxx in lowercase hex.
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(src.length() * 6);

		for (int i = 0; i < src.length(); i++) {
			char j = src.charAt(i);

			if (Character.isDigit(j) || Character.isLowerCase(j)
					|| Character.isUpperCase(j))
				tmp.append(j);
			else if (j < 256) {
				tmp.append("%");
				// Pads to two digits: a newline, 0x0a, becomes "%0a", and a space becomes "%20".
				if (j < 16)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			} else {
				tmp.append("%u");
				// Pads chars from 0x100 to 0xfff to four digits, so 0x100 becomes "%u0100", while
				// 0x4e2d stays "%u4e2d".
				if (j < 0x1000)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			}
		}
		return tmp.toString();
	}

	/** 每个字符拆为高、低两个字节后，逐字节转为两位十六进制字符串 **/
	public static String toHex(String str) {

		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(str.length() * 2);

		for (int i = 0; i < str.length(); i++) {
			// Splits each char into its high byte and low byte, each stored as a char of its own,
			// so the intermediate string is twice as long.
			tmp.append(String.valueOf((char) (str.charAt(i) >> 8)) + (char) (str.charAt(i) & 0xff));
		}
		str = tmp.toString();
		tmp = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			char j = str.charAt(i);
			// Each byte gives two digits, so every character gives four. For example, "A" yields
			// "00" + "41" = "0041".
			tmp.append((j > 0xf) ? Integer.toHexString(j) : "0" + Integer
					.toHexString(j));
		}
		return tmp.toString();

	}

}
