/*
 * Downloads every queued APK in turn on a background thread, resuming from saved progress with an
 * HTTP Range request and routing through the system proxy on WAP connections. onPreExecute records
 * the active network, and doInBackground takes keys from AppWallSDK.downKeyList and records from
 * AppWallSDK.downloadMap. downloadFile writes each file while a ProgressNotifyThread refreshes its
 * notification. A finished file has its database row removed and a statistics request sent, and
 * for state "n" the installer is opened. When the queue is empty, the service is shut down through
 * its onDestroy.
 */
package com.lordafen.complete;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.AsyncTask;

import com.lordafen.complete.download.StorageHelper;
import com.lordafen.complete.storage.DownloadRecord;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DownloadTask extends AsyncTask
{
	/**
	 * Set in onPreExecute from the active network; type 0 with extra info containing "wap" selects
	 * the proxy route.
	 */
	private int networkType;
	private String extraInfo;
	final AppWallService service;
	/**
	 * Replaced for each file by downloadFile and read by ProgressNotifyThread to update its text.
	 */
	Notification notification;

	public DownloadTask(AppWallService s)
	{
		service = s;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		String key;
		DownloadRecord record;
		// A key leaves the queue only in the branch below, after its download attempt, whether
		// that attempt succeeded or not.
		while (AppWallSDK.downKeyList.size() > 0)
		{
			key = (String) AppWallSDK.downKeyList.get(0);
			record = (DownloadRecord) AppWallSDK.downloadMap.get(key);

			if (record != null)
			{
				service.dbHelper.reopenReadable();
				Cursor cursor = service.dbHelper.rawQuery(DownloadRecord.selectByKey(record.key));
				// A record that has no saved row yet is first handed to
				// StorageHelper.queueDownload.
				if (cursor != null && cursor.getCount() <= 0)
				{
					StorageHelper.queueDownload(service, record);
					cursor.close();
				}
				service.dbHelper.close();

				if (downloadFile(record))
				{
					StorageHelper.setFileMode(record.filePath);

					StorageHelper.saveFinished(service, record);

					// The row kept for resuming is removed once the file is complete.
					service.dbHelper.reopenWritable();
					service.dbHelper.delete(DownloadRecord.keyClause(record.key));
					service.dbHelper.close();

					// For state "n", the notification becomes a tap-to-install entry with the app
					// icon, the installer is also opened directly, and the "dof" preference is
					// set.
					if (record.state.equals("n"))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse("file://" + record.filePath), "application/vnd.android.package-archive");
						notification.setLatestEventInfo(service, record.appName, "点击安装", PendingIntent.getActivity(service, record.notificationId, intent, PendingIntent.FLAG_ONE_SHOT));

						if (record.iconPath != null)
						{
							Bitmap iconBitmap = BitmapFactory.decodeFile(record.iconPath);
							if (iconBitmap != null && notification.contentView != null)
								notification.contentView.setImageViewBitmap(android.R.id.icon, iconBitmap);
						}

						service.notificationManager.notify(record.notificationId, notification);
						service.startActivity(intent);
						
						service.getSharedPreferences("mMessage", Context.MODE_PRIVATE).edit().putBoolean("dof", true).commit();
						
					}

					//request download statistics
					String url = StorageHelper.getServerUrl() + "?fg=4004" + "&channelid=" + service.channelId + "&sid=" + record.key + "&imei=" + service.imei
							+ "&versionCode=100";

					service.requestData(url, "data", "statistic_data", "get");
				}

				AppWallSDK.downKeyList.remove(key);
				AppWallSDK.downloadMap.remove(key);
			}
		}

		// Calls the service's onDestroy directly, which cancels its timer, stops it and clears
		// AppWallSDK.SERVICELAUNCHED.
		service.onDestroy();

		return true;
	}

	/**
	 * Returns true only when downloadedSize ends equal to totalSize; an incomplete "fil" download
	 * has its notification removed and its progress saved for a later resume.
	 */
	private Boolean downloadFile(DownloadRecord item)
	{
		RandomAccessFile raf = null;
		HttpGet request = null;

		boolean downloaded = false;

		if (networkType == -1)
		{
			return downloaded;
		}

		notification = new Notification(android.R.drawable.stat_sys_download, "正在下载", System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// Shows the resumed percentage at once: 512 of 2048 bytes gives 25.
		if (item.totalSize != 0)
		{
			item.progress = (int) ((((float)item.downloadedSize / (float)item.totalSize)) * 100);
		}

		
		notification.setLatestEventInfo(service, "下载中: " + String.valueOf(item.progress) + "%", item.appName, PendingIntent.getActivity(service, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT));
		service.notificationManager.notify(item.notificationId, notification);
		new ProgressNotifyThread(this, item).start();
		item.stopped = false;

		String url = item.downloadUrl;
		DefaultHttpClient hClient = null;
		HttpResponse hResponse = null;
		int status;
		try
		{
			hClient = new DefaultHttpClient();
			URI uri = URI.create(url);
			// On resume, the Range header below asks for the rest: with 1000 of 5000 bytes written
			// it is "bytes=1000-4999".
			request = new HttpGet(uri);
			// resume from the bytes already written
			if (item.downloadedSize > 0)
				request.addHeader("RANGE", "bytes=" + item.downloadedSize + "-" + (item.totalSize - 1));

			// The request goes out directly unless the connection is type 0 with extra info
			// containing "wap".
			if ((networkType != 0) || (extraInfo == null) || (!extraInfo.contains("wap")))
			{
				hResponse = hClient.execute(request);
			}
			else
			{
				// WAP connections go through the default proxy
				String proxyHost = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				// Without a default proxy no request is made, so nothing is written and the size
				// check in finally decides the result.
				if ((proxyHost == null) || (port == -1))
				{
					hResponse = null;
				}
				else
				{
					HttpHost proxy = new HttpHost(proxyHost, port, "http");
					HttpHost target = new HttpHost(uri.getHost(), uri.getPort(), "http");
					hClient.getParams().setParameter("http.route.default-proxy", proxy);
					hResponse = hClient.execute(target, request);
				}

			}

			if (hResponse != null)
			{
				StatusLine sl = hResponse.getStatusLine();

				status = sl.getStatusCode();
				if ((status == 200) || (status == 206))
				{
					Header[] headers = hResponse.getHeaders("Content-Length");

					// a 206 answer gives the length of the rest, after the bytes already written
					if (headers.length > 0)
					{
						// Continuing the example, a 206 with Content-Length 4000 after 1000 bytes
						// gives a total of 5000; a 200 uses the length as it is.
						item.totalSize = Integer.valueOf(headers[0].getValue()) + (status == 206 ? item.downloadedSize : 0);
					}

					InputStream is = hResponse.getEntity().getContent();
					raf = new RandomAccessFile(item.filePath, "rw");
					// The file is sized to the full length and writing starts at the resume
					// offset, so the bytes already written are kept.
					raf.setLength(item.totalSize);
					raf.seek(item.downloadedSize);
					byte[] buff = new byte[1024];
					while (true)
					{
						int len = is.read(buff, 0, buff.length);
						if (len <= 0)
							break;
						// stopped is checked on every chunk, so setting it ends the transfer; the
						// partial size then goes through the save path in finally.
						if (item.stopped)
							break;
						raf.write(buff, 0, len);
						item.downloadedSize = (item.downloadedSize + len);
						
						// Progress is updated here only for storage type "f"; ProgressNotifyThread
						// keeps polling until it reaches 100.
						if (item.storageType.equals("f"))
							item.progress = (int) ((((float)item.downloadedSize / (float)item.totalSize)) * 100);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			onCancelled();
		}
		finally
		{
			// Marking the record stopped halts the progress thread's notification updates even if
			// progress never reached 100.
			item.stopped = true;
			if (request != null)
				request.abort();

			if (hClient != null)
				hClient.getConnectionManager().shutdown();

			if (raf != null)
				try
				{
					raf.close();
				}
				catch (Exception ignored)
				{
				}

			if (item.downloadedSize != item.totalSize)
			{
				if (item.fileType.equals("fil"))
				{
					service.notificationManager.cancel(item.notificationId);
					
					StorageHelper.saveProgress(service.dbHelper, item);
				}
			}
			else
			{
				downloaded = true;
			}
		}

		return downloaded;
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

		// Runs on the main thread before doInBackground; with no active network, the service is
		// shut down.
		ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null)
		{
			networkType = info.getType();
			extraInfo = info.getExtraInfo();
		}
		else
			service.onDestroy();
	}
}
