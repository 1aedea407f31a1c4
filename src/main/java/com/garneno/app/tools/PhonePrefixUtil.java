/*
 * Strips one known leading prefix, such as 86, +86 or a dial-through code, from a called number.
 */
package com.garneno.app.tools;

import java.util.Arrays;
import java.util.List;

public final class PhonePrefixUtil {
	// 去除被叫号码中的手机号码地区标示IP等
	public static String stripCountryCode(String s) {
		s = s.trim();
		List<String> list = Arrays.asList(new String[] { "86", "+86", "12593",
				"12580", "17951", "17909", "17911" });
		for (int i = 0; i < list.size(); i++) {
			// Only the first matching prefix in list order is removed; for example "+86139"
			// becomes "139".
			if (s.startsWith(list.get(i))) {
				s = s.substring(list.get(i).length());
				break;
			}
		}
		return s;
	}

}
