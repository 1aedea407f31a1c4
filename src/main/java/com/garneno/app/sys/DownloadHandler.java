/*
 * Turns the download thread's message codes into UI work on the downloader's looper. 103 updates
 * the progress percentage, 100 dismisses the dialog and opens the file with an ACTION_VIEW intent,
 * and 101 toasts the error text and dismisses the dialog. Both 100 and 101 clear downloadStarted,
 * so the next startDownload begins a new download instead of just reshowing the dialog.
 */
package com.garneno.app.sys;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.CustomDialog;

/**
 * 更新现场状态显示在主界面上
 */
final class DownloadHandler extends Handler
{
	private ApkDownloader downloader;

	DownloadHandler(ApkDownloader d)
	{
		this.downloader = d;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		CustomDialog customDialog;
		switch (msg.what)
		{
		// 下载完成时
		case 100:
			// the download is over: a later tap downloads again
			this.downloader.downloadStarted = false;
			customDialog = this.downloader.progressDialog;
			if (customDialog != null && customDialog.isShowing())
			{
				try
				{
					customDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e)
				{
					e.printStackTrace();
				}

			}
			Intent intent = new Intent();
			// 对将要打开的文件名做判断，获取文件将要被打开的方式
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String name = this.downloader.apkFile.getName();
			String subfix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
			String type = "*";
			if (subfix.equals("m4a") || subfix.equals("mp3") || subfix.equals("mid") || subfix.equals("xmf")
						|| subfix.equals("ogg") || subfix.equals("wav"))
			{
				type = "audio";
			}
			else if (subfix.equals("3gp") || subfix.equals("mp4"))
			{
				type = "video";
			}
			else if (subfix.equals("jpg") || subfix.equals("gif") || subfix.equals("png") || subfix.equals("jpeg")
						|| subfix.equals("bmp"))
			{
				type = "image";
			}
			else if (subfix.equals("apk"))
			{
				type = "application/vnd.android.package-archive";
			}
			if (!subfix.equals("apk"))
			{
				type = type + "/*";
			}
			intent.setDataAndType(Uri.fromFile(this.downloader.apkFile), type);
			this.downloader.context.startActivity(intent);
			// 提示对话框消失
			customDialog = this.downloader.progressDialog;
			if (customDialog != null && customDialog.isShowing())
			{
				try
				{
					customDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e)
				{
					e.printStackTrace();
				}

			}

			// 关闭当前的线程
			if (!Thread.currentThread().isInterrupted())
			{
				Thread.currentThread().interrupt();
			}
			break;
		case 101:
			this.downloader.downloadStarted = false;
			new Toaster(this.downloader.context, (String) msg.obj);
			customDialog = this.downloader.progressDialog;
			if (customDialog != null && customDialog.isShowing())
			{
				try
				{
					customDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e)
				{
					e.printStackTrace();
				}

			}
			if (!Thread.currentThread().isInterrupted())
			{
				Thread.currentThread().interrupt();
			}
			break;
		// 显示进度
		case 103:
			// Multiplying by 100L keeps the product in long, so files over about 21 MB don't
			// overflow int; 512,000 of 2,048,000 bytes gives 25.
			int percent = (int) (this.downloader.downloadedSize * 100L / this.downloader.totalSize);
			this.downloader.progressDialog.setPercent(percent);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
