/*
 * Reacts to a package being installed. It records the package in the installed-apps table that
 * AppWallActivity checks before showing rewards and makes sure a device id is stored. When the dof
 * preference flag is set, it reports the install to the server if it matches a download logged in
 * table t4 within the last hour. A reported match also starts AppWallService in the gold wall,
 * cancels the download notification and deletes the package's t4 rows; dof is removed once t4 is
 * empty.
 */
package com.lordafen.complete;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.telephony.TelephonyManager;

import com.lordafen.complete.storage.FinishedDownload;
import com.lordafen.complete.storage.TableHelper;
import com.lordafen.complete.storage.ApkDbHelper;
import com.lordafen.complete.download.RequestTask;
import com.lordafen.complete.download.StorageHelper;

import java.util.UUID;

public class AppWallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data string has the form package:<name>, so dropping the first 8 characters, the
			// length of "package:", leaves the package name.
			String packageName = intent.getDataString().substring(8);
			SharedPreferences sp = context.getSharedPreferences("mMessage",
					Context.MODE_PRIVATE);
			String imei = sp.getString("imi", null);
			ApkDbHelper dbHelper = new ApkDbHelper(context);
			dbHelper.getReadableDatabase();
			dbHelper.addApk(packageName);
			dbHelper.close();
			// Same fallback as AppWallSDK.init: the device id, or a dash-free random UUID when
			// none is available, so the statistics URL below carries an id.
			if(imei == null) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String id=tm.getDeviceId();
				if(id==null||id.equals("")) id=UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString("imi", id).commit();
			}
			if (sp.getBoolean("dof", false)) {
				// 有下载标记时，查找该包的下载记录并发送安装统计
				TableHelper tableHelper = new TableHelper(context, "t4", 3, "create table if not exists t4 (id INTEGER PRIMARY KEY AUTOINCREMENT,a TEXT,b TEXT,c TEXT,e LONG,f INTEGER,g INTEGER)");
				tableHelper.reopenReadable();
				// Newest row first by e, the download time, so moveToFirst reads the latest
				// download of this package; sqlEscapeString quotes the name.
				Cursor query = tableHelper.rawQuery("select * from t4 where a=" + DatabaseUtils.sqlEscapeString(packageName) + " order by e desc");
				if (query != null && query.moveToFirst()) {
					FinishedDownload _entry = null;
					if (query != null) {
						_entry = new FinishedDownload();
						_entry.packageName = query.getString(query.getColumnIndex("a"));
						_entry.appName = query.getString(query.getColumnIndex("b"));
						_entry.sourceId = query.getString(query.getColumnIndex("c"));
						_entry.downloadTime = query.getLong(query.getColumnIndex("e"));
						_entry.status = query.getInt(query.getColumnIndex("f"));
						_entry.notificationId = query.getInt(query.getColumnIndex("g"));
					}
					
					// A one-hour window in milliseconds: a download at time T installed at T plus
					// 59 minutes is reported, while at T plus 61 minutes nothing happens and the
					// row is kept.
					if (System.currentTimeMillis() - _entry.downloadTime <= 60*60*1000) {
						String channelId = sp.getString("cid", "");
						String url=StorageHelper.getServerUrl() + "?fg=4005&sid=" + _entry.sourceId + "&channelid="
								+ channelId + "&imei="
								+ sp.getString("imi", "") + "&versionCode=100";
						RequestTask task = new RequestTask(
								context, null, null);
						task.execute(new String[] {  url, "data",
										"statistic_data", "post" });
						
						if (AppWallSDK.isGoldWall) {
							Intent intent2 = new Intent(context,
									AppWallService.class);
							intent2.putExtra("pkg", packageName);
							intent2.putExtra("sid", _entry.sourceId);
							intent2.putExtra("typ", "sca");
							context.startService(intent2);
						}
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(_entry.notificationId);
						tableHelper.reopenWritable();
						tableHelper.delete(new StringBuilder("a=").append(DatabaseUtils.sqlEscapeString(packageName)).toString());
						tableHelper.close();
						
						
						tableHelper.reopenReadable();
						query.close();
						query = tableHelper.rawQuery("select * from t4");
						if (query == null || query.getCount() <= 0) {
							sp.edit().remove("dof").commit();
							query.close();
						}
					}
				}
				// 释放sqliteopenhelper、db、cursor资源
				if (query != null)
					query.close();
				tableHelper.close();
			}
			
		}
	}
}
