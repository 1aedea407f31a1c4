/*
 * Downloads a file from a URL to external storage, or to an internal fallback path when no card is
 * mounted, on a worker thread. startDownload prepares the file and the progress dialog, then
 * starts a DownloadThread that calls downloadFile. downloadFile posts numbered messages to a
 * DownloadHandler, which updates the dialog and finally opens the file. downloadStarted, apkFile,
 * progressDialog and the two size counters are shared between those threads. While downloadStarted
 * is true, a repeat startDownload only reshows the dialog.
 */
package com.garneno.app.sys;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载Apk的类
 */
public final class ApkDownloader
{
	// 上下文环境
	Context context;
	
	// 下载的文件
	File apkFile;
	
	public ApkDownloader(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 更新现场状态显示在主界面上
	 */
	private Handler handler = new DownloadHandler(this);
	
	boolean downloadStarted = false;
	
	/**
	 * Byte length reported by the server; downloadFile rejects zero or negative values before any
	 * progress message is posted, so the handler's percentage division never divides by zero.
	 */
	int totalSize;
	
	int downloadedSize;
	
	CustomDialog progressDialog;
	
	/**
	 * 通过传入的URL地址，解析出随机生成的文件名，并且生成指定格式的文件
	 * 
	 * @param url
	 * @return 生成的文件
	 */
	private File createDownloadFile(String url)
	{
		// Base name and extension are cut at the last '/' and the last '.', and only the extension
		// is lowercased; a URL ending in /files/App-2.APK gives App-2 and apk.
		String subfix = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
		String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
		File file = null;
		// 如果SD卡存在，下载到SD卡，否则下载到内部存储
		try
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
				file = new File(dir + "/" + name + "." + subfix);
				if (file.exists())
				{
					file.delete();
				}
			}
			else
			{
				file = new File("/data/data/com.garneno.app/" + name + "." + subfix);
				if (file.exists())
				{
					file.delete();
				}
				file.createNewFile();
				
				// readable by the package installer, writable by this app alone
				String[] command = { "chmod", "644", file.getAbsolutePath() };
				Runtime.getRuntime().exec(command);
			}

		}
		catch (IOException e)
		{

			DialogUtils.showMessageDialog(context, null, null, "下载最新版本失败,请重试", null, null, -1, -2);
			e.printStackTrace();
		}

		return file;
	}
	
	/**
	 * 删除下载的Apk文件
	 */
	public final void deleteApkFile()
	{
		if (apkFile != null && apkFile.exists())
		{
			apkFile.delete();
		}
	}
	
	/**
	 * 启动下载线程下载Apk的方法
	 * 
	 * @param url
	 */
	public final void startDownload(String url)
	{
		if (!"".equalsIgnoreCase(url))
		{
			// 如果已经启动下载，弹出进度条对话框，继续下载
			if (downloadStarted)
			{
				// 显示进度框
				try
				{
					// BadTokenException is caught because the dialog may belong to a window that
					// is no longer attached.
					if (progressDialog != null)
					{
						progressDialog.show();
					}
				}
				catch (WindowManager.BadTokenException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				apkFile = createDownloadFile(url);
				if (apkFile != null)
				{
					// 显示进度框
					progressDialog = DialogUtils.showProgressDialog(context, true, "正在下载最新版本,请稍后", false, false);

					// downloadStarted is set inside the thread's run rather than here, so it
					// becomes true only once the thread is running.
					new DownloadThread(this, url).start();
				}
			}
		}
	}
	
	/**
	 * 文件下载的主方法
	 * 
	 * @param url
	 * @param downloadPath
	 */
	public final void downloadFile(String url, String downloadPath)
	{		
		URLConnection connection = null;
		InputStream inputStream = null;

		FileOutputStream outputStream = null;
		/*
		 * 01：建立IO连接 02：获取文件大小 03：获取输入流，写入输出流 04：下载完成，关闭输入输出流
		 */
		try
		{
			URL u = new URL(url);
			connection = u.openConnection();
			connection.connect();
			inputStream = connection.getInputStream();
			// getContentLength gives -1 when the length is unknown, and such responses are
			// rejected as failures before any bytes are written.
			totalSize = connection.getContentLength();
			// 如果文件没有大小，不进行下载
			if (totalSize <= 0)
			{
				throw new IOException("无法获知文件大小 ");
			}
			if (inputStream == null)
			{
				throw new RuntimeException("stream is null");
			}
			String path = downloadPath;
			// 判断是否重定向
			if (!connection.getURL().toString().equals(url))
			{
				// If the connection ended at a different URL, as after a redirect, a new file
				// named from the final URL is written instead. apkFile is pointed at it, so the
				// handler opens that file.
				apkFile = createDownloadFile(connection.getURL().toString());
				path = apkFile.getAbsolutePath();
			}
						
			outputStream = new FileOutputStream(path);
			// 从输入流中读取数据写入到输出流中
			byte buf[] = new byte[1024];
			// 下载的大小
			downloadedSize = 0;
			// 每读取1024byte数据，刷新进度条
			int numread = 0;
			// 开始下载提示
			Message msg = new Message();
			// DownloadHandler has no case for 102, so this message falls through to its default
			// branch.
			msg.what = 102;
			handler.sendMessage(msg);
			// Every read, of 1024 bytes or fewer, posts a 103 message; a 2 MB file posts about
			// 2,000 percentage updates.
			while ((numread = inputStream.read(buf)) != -1)
			{
				outputStream.write(buf, 0, numread);
				downloadedSize += numread;
				Message message = new Message();
				message.what = 103;
				handler.sendMessage(message);
			}		
			// 下载完成后 ，隐藏进度条 ，弹出安装对话框
			Message message = new Message();
			message.what = 100;
			handler.sendMessage(message);		
			return;
		}
		catch (IOException e)
		{
			// a dead link or a broken connection: the partial file goes, the dialog goes and the user is told
			e.printStackTrace();
			deleteApkFile();
			handler.sendMessage(handler.obtainMessage(101, "下载最新版本失败,请重试"));
		}
		finally
		{
			try
			{

				// 关闭输入流
				if (inputStream != null)
					inputStream.close();

				// 关闭输出流
				if (outputStream != null)
				{
					outputStream.flush();
					outputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
