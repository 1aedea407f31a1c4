/*
 * Watches the radio log in its own thread until the tracked call goes active, then hands control
 * back to the service. run starts logcat and reads it line by line. It tests each line against the
 * service's numberPattern. On the first hit it may turn on the speakerphone, then calls
 * stopCalling. It gives up after five minutes or once running is cleared.
 */
package com.garneno.app.myapp;

import android.content.Context;
import android.media.AudioManager;

import com.garneno.app.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;

/**
 * logcat日志扫描，如果得到拨打电话状态为ACTIVE则说明已经接通
 *
 */
final class CallStateChecker extends Thread {

	boolean running = true; //是否继续运行
	private LoopCallService service; //循环拨打电话服务对象

	public CallStateChecker(LoopCallService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		Logger.info("checkCallActive", "开始.........."
				+ Thread.currentThread().getName());
		Process process = null;
		long start = System.currentTimeMillis();
		BufferedReader reader = null;
		try {
			// -b radio读取RADIO相关的缓冲区
			process = Runtime.getRuntime().exec("logcat -b radio -s RILJ:D");
			reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// 超过五分钟没有等到“通话已接通”提示，关闭logcat
				if ((System.currentTimeMillis() - start) > 5 * 60 * 1000) {
					break;
				}

				if (!running)
					break;

				Matcher matcher = service.numberPattern.matcher(line);
				// 得到拨打电话状态为ACTIVE
				if (matcher.find()) {
					Logger.info("checkCallActive",
							"--------this call state change to active");
					if(service.responseWay){
						// 打开免提模式
						try {
							AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
							if (!audioManager.isSpeakerphoneOn()) {
								audioManager.setSpeakerphoneOn(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					service.stopCalling(); //停止拨打
					break;
				}
			}
			Logger.info("checkCallActive", "结束.........."
					+ Thread.currentThread().getName());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed and the logcat child process is destroyed on every exit path: a
			// match, the timeout, the flag, or an exception.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
	}
}
