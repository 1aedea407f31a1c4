/*
 * Computes a fixed images directory path under external storage once, at class load.
 */
package com.garneno.app.util;

import android.os.Environment;

public final class StoragePaths {
	public final static String imageDir = Environment.getExternalStorageDirectory()
			+ "/kuhuawang/images/";
	private static String titleKey = "title";
}
