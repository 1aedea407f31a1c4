/*
 * Request that asks the server whether automatic registration applies to a SIM type, and how to do
 * it. The constructor fixes the command, service id, reply message code, path and a primary and a
 * backup host. buildQuery turns these and the SIM type into the query string. parseResponse copies
 * attributes of the response element into fields that the getters return, and run only calls the
 * inherited execute.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自动注册开关查询 (按 SIM 卡类型)。
 * 命令码 cd=0022 是这里选定的。
 * 返回 &lt;response error description flag cmwap regswitch url/&gt;：flag "0" = 需取本机号码，
 * cmwap = CMWAP 取号入口，regswitch "0"/"1"，url 为空表示手动注册。
 */
public final class AutoRegisterSwitchRequest extends BaseRequest
{
	private String simType;
	/**
	 * The defaults are empty strings, not null, so the getters never return null even when the
	 * reply lacks an attribute.
	 */
	private String flag = "";
	private String cmwapEntrance = "";
	private String regSwitch = "";
	private String registerUrl = "";

	public AutoRegisterSwitchRequest(Handler h, String simType)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0022";
		this.messageWhat = 4224;
		this.simType = simType;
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
		// Unlike the account requests in this package, no ap credential is sent; st carries
		// simType as given.
		strb.append("&st=").append(this.simType);
		this.query = strb.toString();
	}

	@Override
	protected final void parseResponse()
	{
		StringReader reader = new StringReader(this.responseBody);
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
			{
				// Only the response element is read and other elements are passed over; if a
				// second response element appeared, its attributes would overwrite the first
				// one's.
				if (eventType == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName()))
				{
					// Each attribute is copied only when present, so a missing one leaves the
					// field at its current value.
					String attvalue = parser.getAttributeValue("", "error");
					if (attvalue != null)
						this.errorCode = Integer.parseInt(attvalue);
					this.errorDesc = parser.getAttributeValue("", "description");
					attvalue = parser.getAttributeValue("", "flag");
					if (attvalue != null)
						this.flag = attvalue;
					attvalue = parser.getAttributeValue("", "cmwap");
					if (attvalue != null)
						this.cmwapEntrance = attvalue;
					attvalue = parser.getAttributeValue("", "regswitch");
					if (attvalue != null)
						this.regSwitch = attvalue;
					attvalue = parser.getAttributeValue("", "url");
					if (attvalue != null)
						this.registerUrl = attvalue;
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// Malformed XML or a read failure sets errorCode to -102; values parsed before the
			// failure are kept.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/** "0" = 需要取本机号码 **/
	public final String getFlag()
	{
		return this.flag;
	}

	public final String getCmwapEntrance()
	{
		return this.cmwapEntrance;
	}

	public final String getRegSwitch()
	{
		return this.regSwitch;
	}

	/** 注册地址，空表示手动注册 **/
	public final String getRegisterUrl()
	{
		return this.registerUrl;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
