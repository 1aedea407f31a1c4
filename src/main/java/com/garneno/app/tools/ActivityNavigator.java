/*
 * Static screen navigation helpers: switchActivity starts a target activity from the calling one
 * and finishes the caller first when swapping between the record and setting screens, while
 * finishCurrent closes whatever activity currentContext holds.
 */
package com.garneno.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garneno.app.Logger;
import com.garneno.app.main.HBRecordScreen;
import com.garneno.app.main.HBSettingScreen;

public final class ActivityNavigator {

	/**
	 * Must hold an Activity whenever it is non-null, because finishCurrent casts it.
	 */
	private static Context currentContext;

	/** Handler registered for the current screen; nothing registers one. */
	public static Handler getHandler() {
		return null;
	}

	public static void finishCurrent() {
		if (currentContext != null) {
			((Activity) currentContext).finish();
		}
	}

	/**
	 * @param anyContext
	 *            any current context
	 * @param targetClass
	 *            the target class
	 */
	public static void switchActivity(Context anyContext, Class targetClass, Bundle bundle) {
		Class currentClass = anyContext.getClass();
		
		// Asking for the screen already shown does nothing, so no duplicate is stacked.
		if (currentClass == targetClass) {
			return;
		}
		
		// Moving between HBRecordScreen and HBSettingScreen finishes the caller, so the two
		// replace each other instead of piling up.
		if((currentClass == HBRecordScreen.class  || currentClass==HBSettingScreen.class)
				&& ( targetClass == HBRecordScreen.class ||  targetClass==HBSettingScreen.class)){
			((Activity) anyContext).finish();
		}

		try {
			Intent intent = new Intent();
			intent.setClass(anyContext, targetClass);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			((Activity) anyContext).startActivityForResult(intent, 0);
		} catch (Exception e) {
			Logger.error("switchActivity", e.toString());
			Logger.debug("tag--------------------------->", "erro");
		}
	}

}
