package com.garneno.app.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.KeyValuePair;

public final class NoticeSender {

	/** 上下文对象 */
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            the context
	 */
	public NoticeSender(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 根据 "ad_sdk" 配置项保存开关状态，首次时保存账号并发送 "notice.user.got" 广播
	 * 
	 * @param array
	 *            the array
	 */
	public final void notifyAdSdk(List array) {
		// Only entries keyed "ad_sdk" act. A value of "on" saves iss=false and anything else
		// true. value must be non-null.
		if (array != null && array.size() != 0) {
			for (int i = 0; i < array.size(); i++) {
				if (((KeyValuePair) array.get(i)).key != null && !"".equals(((KeyValuePair) array.get(i)).key)) {
					if (((KeyValuePair) array.get(i)).key.equals("ad_sdk")) {
						SharedPreferences preferences = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = preferences.edit();
						if (((KeyValuePair) array.get(i)).value.equals("on")) {
							edit.putBoolean("iss", false);
						} else {
							edit.putBoolean("iss", true);
						}
						// isSend makes the account save and the broadcast happen once for these
						// preferences. Later calls skip this block.
						boolean isSend = preferences.getBoolean("isSend", false);

						if (!isSend) {
							// acc is written only for a non-empty user id. bra and isSend are
							// written either way.
							if (SystemConfig.getAccount() != null && !"".equals(SystemConfig.getAccount()))
								edit.putString("acc", SystemConfig.getAccount());
							edit.putString("bra", "004");
							edit.putBoolean("isSend", true);
							Intent noticeIntent = new Intent("notice.user.got");
							context.sendBroadcast(noticeIntent);
						}
						edit.commit();
					}
				}
			}
		}
	}
}
