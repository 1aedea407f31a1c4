/*
 * Holds one process-wide map that is returned by reference, so every caller reads and changes the
 * same instance.
 */
package com.garneno.app.bean.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of the phone's contacts by number (number → list of ContactInfo), read by the old keypad.
 */
public class ContactCache {
	private static Map contactMap = new HashMap();

	public static Map getContactMap() {
		return contactMap;
	}
}
