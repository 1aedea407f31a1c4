/*
 * Static helpers for the app-wall download flow: they return the server base URL, create
 * directories under the app's files dir for icons and APKs that other processes can read, read
 * manifest meta-data, hash strings with MD5, and write download rows through TableHelper. A
 * download is inserted into t2 by queueDownload, updated there by saveProgress, and a separate row
 * is added to t4 by saveFinished. Each database method reopens the helper writable, writes one row
 * and closes it, so no connection stays open between calls. saveProgress is the only one that
 * works on a helper the caller made, and it closes that helper too.
 */
package com.lordafen.complete.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lordafen.complete.storage.DownloadRecord;
import com.lordafen.complete.storage.TableHelper;

import java.io.File;
import java.security.MessageDigest;

/**
 * Storage helpers of the app wall: server address, file directories, manifest meta-data, md5 and
 * the t2 (download queue) / t4 (finished downloads) rows.
 */
public final class StorageHelper {

	/** Base URL of the app-wall server. */
	private static final String SERVER_URL = "http://appwall.app-server.example/appwall";

	/** Same table definition as AppWallReceiver reads. */
	private static final String RECORD_TABLE_SQL = "create table if not exists t4 (id INTEGER PRIMARY KEY AUTOINCREMENT,a TEXT,b TEXT,c TEXT,e LONG,f INTEGER,g INTEGER)";

	/** Base URL of the app-wall server: a placeholder address, which stubs/hosts maps to this machine. */
	public static String getServerUrl() {
		return SERVER_URL;
	}

	/**
	 * Directory for icons ("i") or downloaded APKs ("f"), with a trailing "/". It is readable by
	 * everyone so that the package installer can open the APK.
	 */
	public static String getStorageDir(Context context, String type) {
		File dir = new File(context.getFilesDir(), type);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Passing ownerOnly false grants read and execute to all users rather than only the app's
		// own uid.
		dir.setReadable(true, false);
		dir.setExecutable(true, false);
		// Another process must be able to search every directory on the path, so the files dir
		// itself also gets the execute bit, not just the subdirectory.
		context.getFilesDir().setExecutable(true, false);
		// Example: type "f" yields the files dir path followed by "/f/", so callers can append a
		// file name directly.
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * A meta-data value of the application in the manifest, or null when it is missing.
	 */
	public static Object getMetaData(Context context, String key) {
		try {
			// GET_META_DATA is what fills info.metaData; without that flag the bundle stays null
			// and this method would always return null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached when the package is not found or the application has no meta-data bundle; a
		// missing key inside an existing bundle returns null from get above.
		return null;
	}

	/** Lower-case hex md5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// OR-ing with 0x100 always gives three hex digits and substring(1) drops the
				// leading 1, so every byte becomes exactly two digits: byte 0x0a gives "10a", then
				// "0a".
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing algorithm or encoding, gives callers an empty result
			// instead of an exception.
			return "";
		}
	}

	/** Queues a download: inserts the record into t2. */
	public static void queueDownload(Context context, DownloadRecord record) {
		TableHelper helper = new TableHelper(context, "t2", 3, DownloadRecord.createTableSql());
		// The row is written between reopenWritable and close, so the helper holds no open
		// connection once this method returns.
		helper.reopenWritable();
		helper.insert(record.toContentValues());
		helper.close();
	}

	/** Stores the bytes reached by an unfinished download in its t2 row. */
	public static void saveProgress(TableHelper helper, DownloadRecord record) {
		helper.reopenWritable();
		// Every mapped column is rewritten from the record, not only the size, and the row is
		// chosen by keyClause on record.key.
		helper.update(record.toContentValues(), DownloadRecord.keyClause(record.key), null);
		// The caller's helper is closed here, so a caller that keeps using it must reopen it.
		helper.close();
	}

	/**
	 * Records a finished download in t4 (a package, b name, c source id, e time, f status 1 =
	 * downloaded, g notification id), which AppWallReceiver reads when the package is installed.
	 */
	public static void saveFinished(Context context, DownloadRecord record) {
		// t4 has its own column set, different from DownloadRecord's mapping, so its values are
		// put by hand below.
		TableHelper helper = new TableHelper(context, "t4", 3, RECORD_TABLE_SQL);
		helper.reopenWritable();
		ContentValues values = new ContentValues();
		values.put("a", record.packageName);
		values.put("b", record.appName);
		values.put("c", record.sourceId);
		// e holds the time of this insert, not the time the download started.
		values.put("e", Long.valueOf(System.currentTimeMillis()));
		// f is always 1 when written from here.
		values.put("f", Integer.valueOf(1));
		values.put("g", Integer.valueOf(record.notificationId));
		helper.insert(values);
		helper.close();
	}

	/** Makes the file readable by everyone (rw-r--r--). */
	public static void setFileMode(String path) {
		File file = new File(path);
		// ownerOnly false gives read access to every user, so an installer running as another uid
		// can open the file.
		file.setReadable(true, false);
		// ownerOnly true limits the write bit to the app's own uid.
		file.setWritable(true, true);
	}

	/**
	 * Only static members; the private constructor blocks instances.
	 */
	private StorageHelper() {
	}
}
