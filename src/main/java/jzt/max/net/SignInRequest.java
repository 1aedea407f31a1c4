/*
 * Sends a sign-in request and exposes the server's sign-in status. The constructor sets a primary
 * and a backup host, the path, lw mode "2" and a single retry; useDefaultHosts restores the same
 * host and path values. buildQuery adds the encrypted credential only when both account and
 * password are non-empty. parseResponse stores the response element's error and description as raw
 * strings and builds a SignInfo from a signinfo element. Parse failures set errorCode to -102.
 */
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
	/**
	 * Raw text of the error attribute, null if the attribute is absent; it is not converted into
	 * errorCode.
	 */
	public String error;
	public String description;
	/**
	 * Sent as the lw parameter; it is fixed to "2" in the constructor.
	 */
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
		// maxRetries is set to 1 here.
		this.maxRetries = 1;
	}

	@Override
    protected final void useDefaultHosts()
	{
		// Resets to the same hosts and path the constructor set.
		this.primaryHost = "http://jztandroidv1.77882502.net";
		this.backupHost = "http://jztandroidv2.77882502.net";
		this.path = "/portal/android20.do?";
	}

	@Override
    protected final void buildQuery()
	{
		StringBuffer strb = new StringBuffer();
		strb.append("cd=");
		strb.append(this.cmdCode);
		strb.append("&si=");
		strb.append(this.serviceId);
		strb.append("&vi=");
		strb.append("603184010");
		// Credentials are read when the query is built, not at construction. With an empty
		// password the query becomes "cd=0034&si=6&vi=603184010&lw=2".
		if ((SystemConfig.getAccount() != null) && (SystemConfig.getPassword() != null) && (!SystemConfig.getAccount().equals("")) && (!SystemConfig.getPassword().equals("")))
		{
			strb.append("&ap=");
			strb.append(encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword()));
		}
		strb.append("&lw=");
		strb.append(this.mode);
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
			for (int i = parser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = parser.next())
			{
				switch (i)
				{
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName()))
					{
						this.description = parser.getAttributeValue("", "description");
						this.error = parser.getAttributeValue("", "error");
						Logger.debug("description");
						break;
					}
					// Each signinfo element creates a new SignInfo, so the last one wins. Missing
					// attributes are stored as null, not as empty strings.
					if ("signinfo".equalsIgnoreCase(parser.getName()))
					{
						this.signInfo = new SignInfo();
						this.signInfo.setIssign(parser.getAttributeValue("", "issign"));
						this.signInfo.signCount = parser.getAttributeValue("", "signcount");
						this.signInfo.lastSignTime = parser.getAttributeValue("", "lastsigntime");
						this.signInfo.isReceiveCalls = parser.getAttributeValue("", "isreceivecalls");
						this.signInfo.signAccumCalls = parser.getAttributeValue("", "signaccumcalls");
					}
					break;
				default:
					break;
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// Fields already assigned before the failure keep their values.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if the reply had no signinfo element.
	 */
	public final SignInfo getSignInfo()
	{
		return this.signInfo;
	}
}
