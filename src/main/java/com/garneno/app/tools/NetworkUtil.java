/*
 * Classifies the current connection and the SIM operator. getNetworkType checks Wi-Fi first and
 * then the mobile network. On mobile it reads the preferred APN's proxy on old platform versions
 * to tell type 1 from type 2, and along the way it stores getSimType's result in simType.
 * isWifiConnected asks WifiManager through the application instance instead of a passed context.
 */
package com.garneno.app.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garneno.app.Logger;

import jzt.max.MaxApplication;

public final class NetworkUtil {
	/**
	 * Content URI of the preferred APN row, queried only when SDK_INT is at most JELLY_BEAN.
	 */
	private static Uri preferredApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	public static int apnMode = 0;

	/**
	 * 获取当期网络状态下是那种连接
	 * 
	 * @return int 0 表示网络不可用 1表示wifi网络连接或无代理的移动网络 2表示其他移动网络连接
	 */
	public static int getNetworkType(Context c) {
		int netType = 0;
		if (c == null) {
			return 0;
		}
		// 检查网络类型，wifi or not?
		NetworkInfo networkInfo = ((ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing NetworkInfo counts as not connected.
		NetworkInfo.State state = networkInfo == null ? null : networkInfo.getState();
		boolean isWifiConnected = state == NetworkInfo.State.CONNECTED;
		if (isWifiConnected) {
			netType = 1;
		} else {

			// 如果没有wifi则使用network网络
			networkInfo = ((ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			state = networkInfo == null ? null : networkInfo.getState();
			boolean isAPNConnected = state == NetworkInfo.State.CONNECTED;
			if (isAPNConnected) {
				simType = NetworkUtil.getSimType(c);
				// Android 4.1 及以下版本读取首选 APN 的代理
				String proxy = null;
			    int jbValue = Build.VERSION.SDK_INT;
				// Above JELLY_BEAN the APN is not read and proxy stays null, so any connected
				// mobile network yields 2.
				if(jbValue <= Build.VERSION_CODES.JELLY_BEAN){
					// 需要 android.permission.READ_APN_SETTINGS 权限
					Cursor ct = null;
					if (c == null) {
						proxy = "";
					} else {
						ct = c.getContentResolver().query(preferredApnUri,
								new String[] { "_id", "apn", "type", "proxy" },
								null, null, null);
						// A missing preferred APN row, or no answer at all, is treated as an empty
						// proxy, so the connection counts as type 1.
						if (ct != null && ct.moveToFirst()) {
							// Index 3 is the proxy column of the projection above.
							proxy = ct.getString(3);
							proxy = (proxy == null ? "" : proxy);
						} else {
							proxy = "";
						}
						if (ct != null) {
							ct.close();
						}
					}
				}
				else {
					proxy = null;
				}
				
				// 是否是CMWAP
				boolean isCMWAP = (proxy != null && proxy.equals(""));
				if (isCMWAP) {
					netType = 1;
				} else {
					netType = 2;
				}
			} else {
				netType = 0;
			}
		}
		return netType;
	}

	/**
	 * 检测WIFI连接
	 */
	public static boolean isWifiConnected() {
		WifiManager wifiManager = (WifiManager) MaxApplication.getInstance()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			// OBTAINING_IPADDR counts as connected, so this returns true before an address has
			// been assigned.
			if (WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.OBTAINING_IPADDR
					|| WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	private static int simType;

	/**
	 * 获取sim卡的类型
	 */
	public static int getSimType(Context c) {
		// Starts at 3, the value returned for an empty operator code or any code not listed below;
		// for example, "46001" yields 1 and "" yields 3.
		int type = 3;
		TelephonyManager telManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSimOperator();
		Logger.info("sim卡编码=" + imsi);
		if (imsi.length() > 0) {
			if (imsi.equals("46000") || imsi.equals("46002")
					|| imsi.equals("46007")) { // 中国移动
				type = 0;
			} else if (imsi.equals("46001")) {// 中国联通
				type = 1;
			} else if (imsi.equals("46003")) {
				type = 2;
			} else {
				type = 3;
			}
		} else {
			type = 3;
		}
		return type;
	}
}
