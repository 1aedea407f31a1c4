/*
 * Maps type codes held as strings back to display labels through parallel label and type arrays.
 * Each lookup parses the code, scans the type array and returns the label at the same index. When
 * the code is not numeric or not listed, it falls back to a fixed label.
 */
package com.garneno.app.bean.helper;

/**
 * Label texts and the ContactsContract type codes they stand for, as the old contact screens show
 * them. "Self" rows are postal addresses plus note (997), company (998) and job title (999).
 */
public class ContactDictionary {
	/**
	 * Each labels array must stay index-aligned with its types array, because label reads
	 * labels[i] for the matching types[i].
	 */
	public String[] phoneLabels = { "手机", "住宅", "单位", "单位传真", "住宅传真", "寻呼机", "其他" };
	public int[] phoneTypes = { 2, 1, 3, 4, 5, 6, 7 };
	public String[] selfLabels = { "家庭地址", "工作地址", "备注", "公司", "职务" };
	public int[] selfTypes = { 1, 2, 997, 998, 999 };
	public String[] methodLabels = { "AIM", "MSN", "Yahoo", "Skype", "QQ", "Google Talk", "ICQ", "Jabber" };
	public int[] methodTypes = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public String[] emailLabels = { "住宅", "单位", "其他", "手机" };
	public int[] emailTypes = { 1, 2, 3, 4 };

	/**
	 * Returns null both for a non-numeric code such as null or "abc" and for an unlisted number,
	 * so each caller applies its own default.
	 */
	private static String label(String type, int[] types, String[] labels) {
		try {
			int t = Integer.parseInt(type);
			for (int i = 0; i < types.length; i++)
				if (types[i] == t)
					return labels[i];
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Example: "2" gives phoneLabels[0], while "9" or "abc" falls back to the last phone label.
	 */
	public String getPhoneLabel(String type) {
		String l = label(type, phoneTypes, phoneLabels);
		return l == null ? phoneLabels[phoneLabels.length - 1] : l;
	}

	/**
	 * Unlisted codes fall back to selfLabels[0].
	 */
	public String getSelfLabel(String type) {
		String l = label(type, selfTypes, selfLabels);
		return l == null ? selfLabels[0] : l;
	}

	public String getMethodLabel(String type) {
		String l = label(type, methodTypes, methodLabels);
		return l == null ? methodLabels[0] : l;
	}

	/** Contact methods, or note/company/title for 997-999. */
	public String getInfoLabel(String type) {
		// 997 to 999 are matched as exact strings; any other code, e.g. "1", goes to the method
		// table and gives methodLabels[1].
		if ("997".equals(type) || "998".equals(type) || "999".equals(type))
			return getSelfLabel(type);
		return getMethodLabel(type);
	}

	/** Postal addresses. */
	public String getAddressLabel(String type) {
		return getSelfLabel(type);
	}
}
