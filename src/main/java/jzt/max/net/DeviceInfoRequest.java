/*
 * Sends the screen string, device id, model and account to the server in the query string.
 * parseResponse only runs the inherited parseErrorResponse, so nothing comes back beyond the error
 * fields.
 */
package jzt.max.net;

import android.os.Handler;

/**
 * 设备信息上报 (屏幕 "宽*高"、IMSI 或 IMEI、机型、账号)，返回结果不使用。
 * 命令码 cd=0021 是这里选定的。
 */
public final class DeviceInfoRequest extends BaseRequest
{
	private String screen;
	private String deviceId;
	private String model;
	private String account;

	/**
	 * All four values are stored as given and later appended raw by buildQuery. A null argument
	 * becomes the text "null" in the query, because StringBuilder.append writes it that way.
	 */
	public DeviceInfoRequest(Handler h, String screen, String deviceId, String model, String account)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0021";
		this.messageWhat = 4129;
		this.screen = screen;
		this.deviceId = deviceId;
		this.model = model;
		this.account = account;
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
		strb.append("&sc=").append(this.screen);
		strb.append("&im=").append(this.deviceId);
		strb.append("&mo=").append(this.model);
		strb.append("&pn=").append(this.account);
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
