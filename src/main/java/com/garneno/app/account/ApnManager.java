/*
 * Switches the preferred APN to the cmwap entry, then fetches the configured entrance URL on a
 * worker thread and keeps the trimmed body as the phone number. setupCmwapApn must run first: it
 * records the previous preferred APN id so revertApn can restore it. getPhoneNumber is meaningful
 * only after message 1.
 */
package com.garneno.app.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * 把首选 APN 切到 CMWAP，让服务器经 WAP 网关从取号入口读出本机号码；结果 1 (取到号码) / 2 (失败) 发给 handler。
 * 写首选 APN 要 WRITE_APN_SETTINGS，只有系统应用有，且只在 API 14 以下可写：设备拒绝时发 2。
 * revertApn 恢复原来的首选 APN。
 */
public final class ApnManager {
	private static final Uri PREFER_APN = Uri.parse("content://telephony/carriers/preferapn");
	private static final Uri APNS = Uri.parse("content://telephony/carriers");

	private Context context;
	private Handler handler;
	private String cmwapEntrance;
	private String oldApnId;
	private String phoneNumber;

	public ApnManager(Context context, Handler handler, String cmwapEntrance) {
		this.context = context;
		this.handler = handler;
		this.cmwapEntrance = cmwapEntrance;
	}

	public void setupCmwapApn() {
		try {
			// Read before any change. It stays null when no preferred APN exists, and then
			// revertApn leaves the setting alone.
			oldApnId = queryId(PREFER_APN, null);
			String cmwapId = queryId(APNS, "apn = 'cmwap'");
			// An update that touches no rows counts as refusal. So a missing cmwap entry, a
			// rejected write and a thrown exception all end in the same message 2.
			if (cmwapId == null || !setPreferred(cmwapId))
				throw new SecurityException("preferred APN not writable");
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
			return;
		}
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(cmwapEntrance).openStream();
					// The \A delimiter makes the scanner return the whole stream as one token. An
					// empty body gives no token, so the number is empty and counts as failure.
					Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
					phoneNumber = s.hasNext() ? s.next().trim() : "";
					in.close();
					handler.sendEmptyMessage(phoneNumber.length() > 0 ? 1 : 2);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	public void revertApn() {
		try {
			if (oldApnId != null)
				setPreferred(oldApnId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	private String queryId(Uri uri, String where) {
		Cursor c = context.getContentResolver().query(uri, new String[] { "_id" }, where, null, null);
		String id = null;
		if (c != null) {
			if (c.moveToFirst())
				id = c.getString(0);
			c.close();
		}
		return id;
	}

	/**
	 * Writes apn_id into the preferred-APN row and reports true only if at least one row changed.
	 */
	private boolean setPreferred(String id) {
		ContentValues values = new ContentValues();
		values.put("apn_id", id);
		return context.getContentResolver().update(PREFER_APN, values, null, null) > 0;
	}
}
