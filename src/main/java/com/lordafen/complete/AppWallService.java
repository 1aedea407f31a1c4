/*
 * Background service that does one of two jobs, chosen by the "typ" extra. "dow" works through the
 * shared download queue with a DownloadTask. "sca" watches the running tasks for a given package
 * and, once it appears, sends an exchange request whose reply is shown as a toast. The channel id
 * and imei are read once from the "mMessage" preferences and reused when building request URLs.
 */
package com.lordafen.complete;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.lordafen.complete.download.RequestTask;
import com.lordafen.complete.listener.DataCallback;
import com.lordafen.complete.storage.DownloadRecord;
import com.lordafen.complete.storage.TableHelper;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWallService extends Service implements Handler.Callback, DataCallback
{
	/**
	 * Created in onCreate on the main thread, so the delayed exchange request that
	 * TaskWatcherThread posts here also runs on the main thread.
	 */
	Handler handler;
	TableHelper dbHelper;
	String channelId;
	NotificationManager notificationManager;
	String imei;
	SharedPreferences preferences;
	private Timer timer;
	/**
	 * This flag is shared by every watcher thread and the stop timer, and either one clearing it
	 * ends the watch.
	 */
	boolean monitoring = false;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		handler = new Handler(this);
		preferences = getSharedPreferences("mMessage", MODE_PRIVATE);
		channelId = preferences.getString("cid", "");
		imei = preferences.getString("imi", "");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (timer != null)
			timer.cancel();

		stopSelf();

		AppWallSDK.SERVICELAUNCHED = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null)
		{
			String type = intent.getStringExtra("typ");
			if (type.equals("dow"))
			{
				// Both the table helper and the notification manager must exist before
				// DownloadTask starts, because it uses them from its background thread.
				dbHelper = new TableHelper(this, "t2", 3, DownloadRecord.createTableSql());
				notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));

				new DownloadTask(this).execute();
			}
			else if (type.equals("sca"))
			{
				String packageName = intent.getStringExtra("pkg");
				String sourceId = intent.getStringExtra("sid");
				if (packageName != null)
				{
					monitoring = true;
					if (timer != null)
						timer.cancel();
					timer = new Timer();
					// stop watching for the launched app after five minutes
					ServiceStopTask stopTimerTask = new ServiceStopTask(this);
					timer.schedule(stopTimerTask, 300000);
					
					new TaskWatcherThread(this, packageName, sourceId).start();
					
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}

	@Override
	public void dataCallback(Object result, Object extra)
	{
		// Only replies tagged "exchang_data", the tag DelayedSendRunnable sends, are handled;
		// other replies such as download statistics are ignored.
		boolean isExchange = extra.equals("exchang_data");

		try
		{
			if (isExchange)
			{
				JSONObject jsonObject = new JSONObject(((String) result));
				String code = jsonObject.getString("code");
				String message = "恭喜您！您的账号已经赠送";
				// With code "1" and integral "5", the toast is the greeting followed by "5" and
				// the minutes suffix. Integral "0" gives an empty toast, and any other code shows
				// a different notice.
				if (code.equals("1"))
				{
					String points = jsonObject.getJSONObject("results").getString("integral");
					if (!points.equals("0"))
					{
						message += points + "分钟通话时间";
					}
					else
					{
						message = "";
					}
				}
				else
				{
					message = "很遗憾，您的账号经已获得过该应用的赠送";
				}
				
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}
	
	final void requestData(String url, String callback, String param, String protocol)
	{	
		RequestTask task = new RequestTask(AppWallService.this, AppWallService.this, null);
		task.execute(new String[] { url, callback, param, protocol });
	}
}
