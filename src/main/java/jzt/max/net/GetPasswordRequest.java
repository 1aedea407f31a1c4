/*
 * Asks the server to recover the password for the phone number held in SystemConfig. The query
 * carries only the command, service, the fixed vi/vc values and that number. The reply is read by
 * the inherited parseErrorResponse.
 */
package jzt.max.net;

import android.os.Handler;

import jzt.max.data.SystemConfig;

/**
 * 找回密码请求：服务端把密码以短信发到 SystemConfig.getUserPhone() 这个号码。
 * 命令码 cd=0009 取自旧接口的“找回密码”命令 (HBAccountScreen 的 "0009")。
 * 返回 &lt;response error description/&gt;。
 */
public final class GetPasswordRequest extends BaseRequest
{
	/**
	 * The message code comes from the caller, while the other requests here fix it in their
	 * constructors.
	 */
	public GetPasswordRequest(Handler h, int what)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0009";
		this.messageWhat = what;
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
		// The phone is read inside buildQuery rather than stored, so the value sent is whatever
		// SystemConfig holds when the query is built.
		strb.append("&pn=").append(SystemConfig.getUserPhone());
		this.query = strb.toString();
	}

	@Override
	protected final void parseResponse()
	{
		parseErrorResponse();
	}

	@Override
	public final void run()
	{
		execute();
	}
}
