/*
 * Keeps the Application object in a static field, set in onCreate, so getInstance callers can
 * reach it.
 */
package com.garneno.app;

import android.app.Application;

/**
 * 应用程序类
 */
public class HBApplication extends Application{
	private static HBApplication instance;
	/**
	 * 获取Application实例
	 */
	public static HBApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
