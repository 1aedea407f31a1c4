/*
 * Singleton that checks connectivity through NetworkUtil and shows a message dialog when there is
 * none.
 */
package com.garneno.app.tools;

import android.content.Context;
import android.os.Handler;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

public final class NetworkChecker {
	private static NetworkChecker _instance;
	static Context context;
	CustomDialog cDialog;
	
	//处理有无网络的handler
	private Handler handler = new WirelessHandler(this);
	private NetworkChecker(){}
	/**
	 * Each call replaces the shared static context, even when the instance already exists, so the
	 * dialog uses the most recent caller's context.
	 */
	public static NetworkChecker getInstance(Context c) {
		context = c;
		if (_instance == null) {
			_instance = new NetworkChecker();
		}
		return _instance;
	}

	/**
	 * 判断网络状态
	 * @return true:无网络,false:有网络
	 */
	public final boolean checkNetwork() {
		// Returns true for no network: the stored network type is refreshed, and a type of 0 shows
		// a dialog wired to the WirelessHandler.
		boolean result = false;
		// 判断是否有网络
		NetworkUtil.apnMode = NetworkUtil.getNetworkType(context);
		if (NetworkUtil.apnMode == 0) {// 无网络
			cDialog =  DialogUtils
					.showMessageDialog(context, handler, "提示", context.getResources().getString(R.string.net_is_null), "确定", "取消", 100, -2);
			result = true;
		}
		return result;
	}

}
