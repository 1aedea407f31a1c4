/*
 * Tells the server about a bank transfer the user made. The query sends the stored phone, the
 * encoded account, a bank code and the amount. Only the error code and description are read back,
 * through the inherited parseErrorResponse.
 */
package jzt.max.net;

import android.os.Handler;

import jzt.max.data.SystemConfig;

/**
 * 发送转账通知请求：告诉服务端用户已从某银行转账（HBSendTransMessageApp）。返回结果只解析错误代码与描述。
 * 命令码 cd=0041 与消息号 6 是这里选定的。
 */
public final class TransferNoticeRequest extends BaseRequest
{
	/** 转出银行编码 */
	private String bankCode;
	/** 转账金额 */
	private String money;

	/**
	 * @param account 充值账号
	 * @param bankCode 银行编码
	 * @param money 转账金额
	 */
	public TransferNoticeRequest(Handler h, String account, String bankCode, String money)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0041";
		this.messageWhat = 6;
		// Only the account is encoded. bankCode and money are appended to the query as given, and
		// no vc value is sent.
		this.appCode = encrypt(account);
		this.bankCode = bankCode;
		this.money = money;
		// Sets a single url on the same host as the payment order request, with no backup host.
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
		strb.append("&pn=").append(SystemConfig.getUserPhone());
		strb.append("&ap=").append(this.appCode);
		strb.append("&bc=").append(this.bankCode);
		strb.append("&mo=").append(this.money);
		this.query = strb.toString();
	}

	@Override
	protected final void parseResponse()
	{
		super.parseErrorResponse();
	}

	@Override
	public final void run()
	{
		execute();
	}
}
