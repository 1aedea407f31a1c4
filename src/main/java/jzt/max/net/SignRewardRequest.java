/*
 * Claims the sign-in reward and reads back the updated sign-in state. buildQuery encodes the
 * current account,password pair each time it runs and adds lw=2. parseResponse keeps the
 * response's error and description as raw strings in public fields, and fills a SignInfo from the
 * signinfo element.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.SignInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 领取签到话费请求，返回与 SignInRequest 相同：&lt;response description error&gt; 与 &lt;signinfo ...&gt;。
 * 命令码 cd=0035 是这里选定的 (签到是 0034)。
 */
public final class SignRewardRequest extends BaseRequest
{
	/**
	 * Public fields set from the response element. A normal reply leaves errorCode untouched;
	 * errorCode is set to -102 only on a parse failure.
	 */
	public String description;
	public String error;
	private SignInfo signInfo;

	public SignRewardRequest(Handler h)
	{
		this.handler = h;
		this.messageWhat = 4352;
		this.serviceId = 6;
		this.cmdCode = "0035";
		this.primaryHost = "http://jztandroidv1.77882502.net";
		this.backupHost = "http://jztandroidv2.77882502.net";
		this.path = "/portal/android20.do?";
		// Lowers maxRetries to 1. None of the other requests here set it.
		this.maxRetries = 1;
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder strb = new StringBuilder();
		strb.append("cd=").append(this.cmdCode);
		strb.append("&si=").append(this.serviceId);
		strb.append("&vi=").append("603184010");
		// Credentials are read at build time, so they reflect SystemConfig when the query is built
		// rather than at construction.
		strb.append("&ap=").append(encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword()));
		strb.append("&lw=").append("2");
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
				if (eventType != XmlPullParser.START_TAG)
					continue;
				if ("response".equalsIgnoreCase(parser.getName()))
				{
					this.description = parser.getAttributeValue("", "description");
					this.error = parser.getAttributeValue("", "error");
				}
				else if ("signinfo".equalsIgnoreCase(parser.getName()))
				{
					// A new SignInfo is made for each signinfo element. issign goes through a
					// setter while the other fields are assigned directly, and any of them may be
					// null.
					this.signInfo = new SignInfo();
					this.signInfo.setIssign(parser.getAttributeValue("", "issign"));
					this.signInfo.signCount = parser.getAttributeValue("", "signcount");
					this.signInfo.lastSignTime = parser.getAttributeValue("", "lastsigntime");
					this.signInfo.isReceiveCalls = parser.getAttributeValue("", "isreceivecalls");
					this.signInfo.signAccumCalls = parser.getAttributeValue("", "signaccumcalls");
				}
			}
		}
		catch (XmlPullParserException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final SignInfo getSignInfo()
	{
		return this.signInfo;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
