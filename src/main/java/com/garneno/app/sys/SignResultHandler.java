/*
 * Applies request results, passed as the request object in obj, to HBEveryDaySignActivity. Two
 * cases read sign info from a SignRewardRequest or a SignInRequest, mark today as signed when
 * error is "0", copy it into MaxApplication's shared signInfo and refresh the buttons. A third
 * case dismisses the progress dialog and shows a BalanceRequest result, either in HBQueryBalance
 * or in an error dialog. Any exception during handling is caught and only logged.
 */
package com.garneno.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.garneno.app.account.HBQueryBalance;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

import jzt.max.MaxApplication;
import jzt.max.net.BalanceRequest;
import jzt.max.net.SignInRequest;
import jzt.max.net.SignRewardRequest;

final class SignResultHandler extends Handler
{
	private HBEveryDaySignActivity	activity;

	SignResultHandler(HBEveryDaySignActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message m)
	{
		try
		{
			CustomDialog customDialog;
			switch (m.what)
			{
			case 4352:
				// Same flow as the sign-in case below, but on success it also toasts the
				// description.
				SignRewardRequest req = (SignRewardRequest) m.obj;
				// QUERY_STATUS
				this.activity.tipView.setText(req.description);// 首先要先设置是否签到上，上面的提示语可以刷新。
				if (req.getSignInfo() != null)
				{
					this.activity.signInfo = req.getSignInfo();
					if (req.error.equals("0"))// 如果当天签到了，将数据修改为1
					{
						this.activity.signInfo.setIssign("1");
					}
					MaxApplication.getInstance().signInfo = this.activity.signInfo;// 同时修改存储区的数据。不再查询
					this.activity.refreshSignState();// 最后对按钮状态的改变进行判断
					Toast.makeText(this.activity, req.description, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(this.activity, "亲，您的网络不给力，请检查网络无误后再试。", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4240:
				SignInRequest signInReq = (SignInRequest) m.obj;
				this.activity.tipView.setText(signInReq.description);// 首先要先设置是否签到上，上面的提示语可以刷新。
				if (signInReq.getSignInfo() != null)
				{
					this.activity.signInfo = signInReq.getSignInfo();
					if (signInReq.error.equals("0"))// 如果当天签到了，将数据修改为1
					{
						this.activity.signInfo.setIssign("1");
					}
					MaxApplication.getInstance().signInfo = this.activity.signInfo;// 同时修改存储区的数据。不再查询
					this.activity.refreshSignState();// 对状态和按钮和签到提示语进行操作
				}
				else
				{
					Toast.makeText(this.activity, "亲，您的网络不给力，请检查网络无误后再试。", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4127:
				customDialog = this.activity.progressDialog;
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
				BalanceRequest balanceRequest = (BalanceRequest) m.obj;
				// An arg1 of 0 opens the balance screen; any other value shows getErrorDesc in a
				// message dialog.
				if (m.arg1 == 0)
				{
					Bundle bundle = new Bundle();
					String title = "查询余额";
					String header = balanceRequest.getHeader();
					String body = balanceRequest.getBody();
					bundle.putString("CONTENT", header);
					// A null or empty body is stored as an empty string, so HBQueryBalance always
					// receives a NEWS value.
					if (body == null || body.equals(""))
					{
						bundle.putString("NEWS", "");
					}
					else
					{
						bundle.putString("NEWS", body);
					}
					bundle.putString("TITLE", title);
					ActivityNavigator.switchActivity(this.activity, HBQueryBalance.class, bundle);
				}
				else
				{
					String errorDesc = balanceRequest.getErrorDesc();
					DialogUtils.showMessageDialog(this.activity, null, null, errorDesc, null, null, -1, -2);
				}
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
