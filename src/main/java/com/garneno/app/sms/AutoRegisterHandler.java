/*
 * Drives automatic registration on the Handler's thread. A 4224 switch reply either sets up a
 * CMWAP APN to fetch the phone number or falls back to manual registration. Message 1 reads the
 * fetched number, and message 2 means fetching failed. An 11-character number queues a
 * RegisterRequest whose 4116 reply stores the credentials and refreshes the main screen.
 */
package com.garneno.app.sms;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.garneno.app.Logger;
import com.garneno.app.TaskManager;
import com.garneno.app.account.ApnManager;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.NetworkUtil;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.net.RegisterRequest;
import jzt.max.net.AutoRegisterSwitchRequest;

final class AutoRegisterHandler extends Handler 
{
	private AutoRegisterManager manager;
	
	AutoRegisterHandler(AutoRegisterManager manager)
	{
		super();
		this.manager = manager;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 1:
		{
			String phone = this.manager.apnManager.getPhoneNumber();
			// Only an 11-character number starts registration, and any other value just restores
			// the APN.
			if (phone != null && phone.length() == 11)
			{
				TaskManager taskManager = TaskManager.getInstance();
				// If a query_server_information task exists, no register task is added, and the
				// APN is restored now instead of on the 4116 reply.
				if (taskManager.getTask("query_server_information") == null)
				{
					RegisterRequest infoRequest = new RegisterRequest(taskManager.getHandler(), phone);
					// The reply goes to manager.handler, which is this handler, with what 4116.
					taskManager.addTask("auto_register", infoRequest, this.manager.handler, 4116);
				}
				else
				{
					Logger.info("Auto obtain phone number success, AutoRegister Task has been launched somewhere else");
					this.manager.apnManager.revertApn();
				}
			}
			else
			{
				this.manager.apnManager.revertApn();
			}
		}
		break;
		case 2:
		{
			Logger.info("Auto obtain phone number failed");
			this.manager.apnManager.revertApn();
		}
		break;
		case 4116:
		{
			Logger.info("Auto register response coming");
			// apnManager exists only after the CMWAP APN path, hence the null check.
			if (this.manager.apnManager != null)
			{
				this.manager.apnManager.revertApn();
			}
			RegisterRequest infoRequest = (RegisterRequest) message.obj;
			if (infoRequest.isSuccess())
			{
				Logger.info("TalkMain-------->", "Auto register success.");
				if (infoRequest.getAccount() != null)
				{
					SystemConfig.setAccount(infoRequest.getAccount());
				}
				// The account alone was already saved above, and the password is saved only when
				// both values are present.
				if (infoRequest.getAccount() != null && infoRequest.getPassword() != null)
				{
					Logger.info("TalkMain------->", "Auto register success. "+"account is:  "+infoRequest.getAccount());
					SystemConfig.setAccount(infoRequest.getAccount());
					SystemConfig.setPassword(infoRequest.getPassword());
				
				}
				 HBMainScreen mainScreen = MaxApplication.getInstance().
					getMainScreen();
				 if (mainScreen != null)
				 {
				     mainScreen.refreshAccountAndContacts();
				 }
			}
			else
			{
				Logger.info("TalkMain------->", "Auto register failed. " + infoRequest.getErrorText(infoRequest.getErrorCode()));
			}
		}
		break;
		case 4224:
		{
			AutoRegisterSwitchRequest switchRequest = (AutoRegisterSwitchRequest) message.obj;
			if (switchRequest.isSuccess())
			{
				// The APN route needs fetchingPhone set, flag 0, a non-empty CMWAP entrance, Wi-Fi
				// off, isCmcc true and an SDK level below 14.
				if (this.manager.fetchingPhone && "0".equals(switchRequest.getFlag()) && switchRequest.getCmwapEntrance() != null 
						&& !"".equals(switchRequest.getCmwapEntrance()) && !NetworkUtil.isWifiConnected())
				{
					TelephonyManager teleManager = (TelephonyManager) manager.context.getSystemService(Context.TELEPHONY_SERVICE);
					String carrier = teleManager.getSimOperator();
					boolean isCmcc = false;
					if (carrier.length() > 0)
					{
						isCmcc = carrier.equals("46000") || carrier.equals("46002");
					}	
					if (isCmcc && Integer.parseInt(Build.VERSION.SDK) < 14)
					{
						this.manager.apnManager = new ApnManager(manager.context, manager.handler, switchRequest.getCmwapEntrance());
						this.manager.apnManager.setupCmwapApn();
						// This break leaves the switch, so the APN route skips notifyEnabled and
						// the manual-registration fallback.
						break;
					}
				}
				// notifyEnabled is true only when regSwitch is 0. A missing or empty register URL,
				// or regSwitch 1, sends message 35 to callbackHandler.
				MaxApplication.getInstance().notifyEnabled = "0".equals(switchRequest.getRegSwitch());
				if (switchRequest.getRegisterUrl() == null || "".equals(switchRequest.getRegisterUrl()) || "1".equals(switchRequest.getRegSwitch()))
				{
					new Toaster(this.manager.context, "启用手动免费注册方式");
					this.manager.callbackHandler.sendEmptyMessage(35);
				}
			}
			else
			{
				new Toaster(this.manager.context, switchRequest.getErrorDesc());
			}
		}
		break;
		default:
		{
			break;
		}
		}
	}
}
