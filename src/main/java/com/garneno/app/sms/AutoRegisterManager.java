/*
 * Starts automatic registration: startAutoRegister sends an AutoRegisterSwitchRequest carrying the
 * SIM type on a new thread, and AutoRegisterHandler answers the replies, using these package
 * fields as shared state.
 */
package com.garneno.app.sms;

import android.content.Context;
import android.os.Handler;

import com.garneno.app.account.ApnManager;
import com.garneno.app.tools.NetworkUtil;

import jzt.max.net.AutoRegisterSwitchRequest;

public final class AutoRegisterManager
{	
	private static AutoRegisterManager instance;
	
	ApnManager apnManager;
	
	Handler handler;
	
	Context context;
	
	Handler callbackHandler;
	
	boolean fetchingPhone;
	
	public AutoRegisterManager(Context context, Handler callbackHandler) 
	{
		this.handler = new AutoRegisterHandler(this);
		this.context = context;
		this.callbackHandler = callbackHandler;
		// The most recently constructed manager is the one getInstance returns, and it returns
		// null before any construction.
		instance = this;
	}
	
	public static AutoRegisterManager getInstance()
	{
		return instance;
	}

	public final void startAutoRegister()
	{
		String accessType = String.valueOf(NetworkUtil.getSimType(this.context));
		this.fetchingPhone = true;
		new Thread(new AutoRegisterSwitchRequest(this.handler, accessType)).start();
	}
}
