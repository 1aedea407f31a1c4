/*
 * Submits a bank-card charge. The constructor encrypts the caller's data string into appCode and
 * chooses the reply message code from chargeSelf. buildQuery adds the user's phone, the company
 * code and the ct flag. The request goes to one fixed URL instead of a primary and backup host
 * pair, and the reply is read only for error and description, through parseErrorResponse.
 */
package jzt.max.net;

import android.os.Handler;

import jzt.max.data.SystemConfig;

/**
 * 银行卡 (IVR) 充值提交请求，data 为 "用户ID,项*值,..."。给自己充值回 4112，代人充值回 4113。
 * 命令码 cd=0016 是这里选定的。
 * 返回 &lt;response error description/&gt;。
 */
public final class BankCardChargeRequest extends BaseRequest
{
	private String chargeSelf;
	private int companyCode;

	public BankCardChargeRequest(Handler h, boolean chargeSelf, int companyCode, String data)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0016";
		this.messageWhat = chargeSelf ? 4112 : 4113;
		// ct is the inverse of the boolean: true is sent as "0" and false as "1".
		this.chargeSelf = chargeSelf ? "0" : "1";
		this.companyCode = companyCode;
		this.appCode = encrypt(data);
		this.url = "http://jztandroidc1.77882502.net";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder strb = new StringBuilder();
		strb.append("cd=").append(this.cmdCode);
		strb.append("&si=").append(this.serviceId);
		strb.append("&vi=").append("603184010");
		// The phone number is read from SystemConfig when the query is built, not at construction.
		strb.append("&pn=").append(SystemConfig.getUserPhone());
		strb.append("&ap=").append(this.appCode);
		strb.append("&co=").append(this.companyCode);
		strb.append("&ct=").append(this.chargeSelf);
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
