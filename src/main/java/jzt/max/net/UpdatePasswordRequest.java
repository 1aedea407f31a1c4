/*
 * Builds and sends a password change. The constructor encrypts the stored account, the stored
 * password and the new one into appCode. buildQuery puts appCode, the command code and the service
 * id into the query string. parseResponse reads only the error reply.
 */
package jzt.max.net;

import android.os.Handler;

import jzt.max.data.SystemConfig;

/**
 * 修改密码请求，ap=enc(用户ID,旧密码,新密码)。
 * 命令码 cd=0008 与消息号 4126 是这里选定的。
 * 返回 &lt;response error description/&gt;。
 */
public final class UpdatePasswordRequest extends BaseRequest
{
	private String newPassword;

	public UpdatePasswordRequest(Handler h, String newPwd)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0008";
		this.messageWhat = 4126;
		this.newPassword = newPwd;
		// SystemConfig must still hold the old password at this point; storing the new one before
		// building the request would send it as both old and new.
		this.appCode = encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword() + "," + newPwd);
		this.primaryHost = "http://jztandroidv1.77882502.net";
		this.backupHost = "http://jztandroidv2.77882502.net";
		this.path = "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder strb = new StringBuilder();
		strb.append("cd=").append(this.cmdCode);
		strb.append("&si=").append(this.serviceId);
		strb.append("&vi=").append("603184010");
		strb.append("&vc=").append("01049015");
		strb.append("&ap=").append(this.appCode);
		this.query = strb.toString();
	}

	@Override
	protected final void parseResponse()
	{
		parseErrorResponse();
	}

	/** 请求中的新密码 **/
	public final String getNewPassword()
	{
		return this.newPassword;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
