/*
 * Entry point that stores configuration in the mMessage preferences and holds static state shared
 * across the package: isGoldWall, which picks the reward variant, plus the download key list,
 * record map and service flag that AppWallActivity.downloadSoft fills. init must run first, since
 * it sets the context launchActivity uses and writes the imi and cid values the activity sends
 * with each request.
 */
package com.lordafen.complete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.lordafen.complete.download.StorageHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.UUID;

/**
 * AppWallSDK是SDK入口类。
 */
public class AppWallSDK {
	
	public static boolean isGoldWall;
	
	public static boolean SERVICELAUNCHED=false;
	public static LinkedList downKeyList= new LinkedList();
	public static LinkedHashMap downloadMap= new LinkedHashMap();
	
	private static Context mContext;
	private static View view=null;
	public String labelString;
	private static boolean showing = false;
	
	
	private static Dialog dialog;
	/**
	 * 调用AppWall需要的参数初始化，如果appid和appkey都有值，则isGoldWall为true。
	 * @param context 调用SDK函数的程序上下文，用于调用所需的Android资源
	 * @param appid 应用ID，可为null
	 * @param appkey 应用key，可为null
	 */
	public static void init(Context context,String appid,String appkey) {
		mContext=context;
		SharedPreferences sp = mContext.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		if (appid==null && appkey==null) {
			isGoldWall=false;
		}else if(appid!=null && appkey!=null){
			isGoldWall=true;
			edit.putString("sid", appid);
			edit.putString("aky", appkey);
		}else{
			// When only one of the two is given, isGoldWall keeps its previous value, false on
			// first use, and neither key is stored.
			Log.e(context.getPackageName(), "appid或者appkey没定义好");
		}
		
		String imei = sp.getString("imi", null);
		if(imei == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id=tm.getDeviceId();
			if(id==null||id.equals("")) id=UUID.randomUUID().toString().replace("-", "");
			edit.putString("imi", id);
		}
		
		String channel = sp.getString("cid", null); 
		if(channel == null) {
			// Reads the CN_KEY meta-data and drops its first character; it is written only when no
			// cid is stored, so the first value sticks.
			edit.putString("cid", StorageHelper.getMetaData(context, "CN_KEY").toString().substring(1));
		}
		// One commit saves every edit made above, including the gold wall keys.
		edit.commit();
	}
	
	/**
	 * 展示应用墙Activity
	 */
	static void launchActivity() {
		Intent intent =new Intent(mContext, AppWallActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
	public static void onResume(Context context) {
		// In the gold wall the trigger view is visible only while an acc value is stored; with no
		// gold wall or no trigger view nothing changes.
		if (isGoldWall && view!=null) {
			SharedPreferences sp = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
			  String account = sp.getString("acc", "");
			  if(account.equals("")) {
				  view.setVisibility(View.GONE);
			  }else {
				  view.setVisibility(View.VISIBLE);  
			  }  
		}
		
	}
	/**
	 * 设置触发view
	 */
	public static void setTriggerView(Activity activity,View v) {
		view = v;
		if(view!=null){
			// A null view only clears the stored reference, and no listener is attached.
			view.setOnClickListener(new LaunchClickListener());
		}
	}
	
	
	protected void LableMethod(){
	}
	
}
