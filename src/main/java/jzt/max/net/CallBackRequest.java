/*
 * Asks the server to start a callback call to callee. The constructor stores callee and encrypts
 * account and password from SystemConfig into appCode. buildQuery sends that credential as ap and
 * a separately encrypted callee as cn, and parseResponse reads error, description and callid from
 * the response element. callId stays "" until a reply that contains callid is parsed.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.data.SystemConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 回拨呼叫请求：服务端先回拨本机，再接通被叫。
 * 命令码 cd=0010 是这里选定的。
 * 返回 &lt;response error description callid/&gt;，error 0 = 已发起回拨，-2 = 余额不足。
 */
public final class CallBackRequest extends BaseRequest
{
	private String callee;
	private String callId = "";

	public CallBackRequest(Handler h, String callee)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0010";
		this.messageWhat = 4122;
		this.callee = callee;
		// The credential is captured at construction, while callee is encrypted in buildQuery each
		// time the query is built.
		this.appCode = encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword());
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
		// callee is encrypted on its own, apart from the account pair carried in ap.
		strb.append("&cn=").append(encrypt(this.callee));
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
				if (eventType == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName()))
				{
					String attvalue = parser.getAttributeValue("", "error");
					if (attvalue != null)
						this.errorCode = Integer.parseInt(attvalue);
					this.errorDesc = parser.getAttributeValue("", "description");
					// callid is kept only when present, so a reply with an error and no id leaves
					// it empty.
					attvalue = parser.getAttributeValue("", "callid");
					if (attvalue != null)
						this.callId = attvalue;
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// -102 for malformed XML or a read failure; a callid read before it is kept.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/** 本次呼叫的 id **/
	public final String getCallId()
	{
		return this.callId;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
