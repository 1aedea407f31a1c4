package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import com.garneno.app.Logger;

import java.io.IOException;
import java.io.StringReader;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.SignInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SignInRequest extends BaseRequest
{
	public String error;
	public String description;
	private String mode;
	private SignInfo signInfo;

	@Override
	public final void run()
	{
		execute();
	}

	public SignInRequest(Handler handler)
	{
		this.handler = handler;
		this.messageWhat = 4240;
		this.serviceId = 6;
		this.cmdCode = "0034";
		this.primaryHost = "http://jztandroidv1.77882502.net";
		this.backupHost = "http://jztandroidv2.77882502.net";
		this.path = "/portal/android20.do?";

		this.mode = "2";
		this.maxRetries = 1;
	}

	@Override
    protected final void useDefaultHosts()
	{
		this.primaryHost = "http://jztandroidv1.77882502.net";
		this.backupHost = "http://jztandroidv2.77882502.net";
		this.path = "/portal/android20.do?";
	}

	@Override
    protected final void buildQuery()
	{
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("cd=");
		localStringBuffer.append(this.cmdCode);
		localStringBuffer.append("&si=");
		localStringBuffer.append(this.serviceId);
		localStringBuffer.append("&vi=");
		localStringBuffer.append("603184010");
		if ((SystemConfig.getAccount() != null) && (SystemConfig.getPassword() != null) && (!SystemConfig.getAccount().equals("")) && (!SystemConfig.getPassword().equals("")))
		{
			localStringBuffer.append("&ap=");
			localStringBuffer.append(encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword()));
		}
		localStringBuffer.append("&lw=");
		localStringBuffer.append(this.mode);
		this.query = localStringBuffer.toString();
	}

	@Override
    protected final void parseResponse()
	{
		StringReader localStringReader = new StringReader(this.responseBody);
		try
		{
			XmlPullParser localXmlPullParser = Xml.newPullParser();
			localXmlPullParser.setInput(localStringReader);
			for (int i = localXmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = localXmlPullParser.next())
			{
				switch (i)
				{
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						this.description = localXmlPullParser.getAttributeValue("", "description");
						this.error = localXmlPullParser.getAttributeValue("", "error");
						Logger.debug("description");
						break;
					}
					if ("signinfo".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						this.signInfo = new SignInfo();
						this.signInfo.setIssign(localXmlPullParser.getAttributeValue("", "issign"));
						this.signInfo.signCount = localXmlPullParser.getAttributeValue("", "signcount");
						this.signInfo.lastSignTime = localXmlPullParser.getAttributeValue("", "lastsigntime");
						this.signInfo.isReceiveCalls = localXmlPullParser.getAttributeValue("", "isreceivecalls");
						this.signInfo.signAccumCalls = localXmlPullParser.getAttributeValue("", "signaccumcalls");
					}
					break;
				default:
					break;
				}
			}
		}
		catch (XmlPullParserException localXmlPullParserException)
		{
			this.errorCode = -102;
			localXmlPullParserException.printStackTrace();
		}
		catch (IOException localIOException)
		{
			this.errorCode = -102;
			localIOException.printStackTrace();
		}
	}

	public final SignInfo getSignInfo()
	{
		return this.signInfo;
	}
}
