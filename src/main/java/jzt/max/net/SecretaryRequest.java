/*
 * Fetches one contact record from the server and exposes it through getSecretary. The constructor
 * fixes the service id, command code, message code and endpoint, and encrypts the current account
 * and password into appCode. buildQuery joins those values into the query string. parseResponse
 * walks responseBody with an XML pull parser and copies the "response" error attributes into
 * errorCode and errorDesc. It also copies the "Secretary" attributes into a fresh ContactEntry.
 * run only delegates to the inherited execute.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.ContactEntry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SecretaryRequest extends BaseRequest
{
	/**
	 * Stays null until a Secretary element is parsed.
	 */
	private ContactEntry secretary;

	@Override
	public final void run()
	{
		execute();
	}

	public SecretaryRequest(Handler handler)
	{
		this.handler = handler;
		this.serviceId = 14;
		this.cmdCode = "0006";
		// appCode is fixed at construction from the credentials held then. buildQuery reuses it,
		// so later changes in SystemConfig do not reach this request.
		this.appCode = encrypt(SystemConfig.getAccount() + ","
				+ SystemConfig.getPassword());
		this.messageWhat = 4092;
		this.url = "http://jztandroidv1.77882502.net";
		// Only the host and path are stored here; the parameters are kept in query by buildQuery.
		this.url = (this.url + "/portal/android20.do?");
	}

	@Override
    protected final void buildQuery()
	{
		// With the constructor's values this gives "cd=0006&si=14&ap=" + appCode +
		// "&vi=603184010&vc=01049015".
		this.query = ("cd=" + this.cmdCode + "&si=" + this.serviceId + "&ap=" + this.appCode
              + "&vi=" + "603184010" + "&vc=" + "01049015");
	}

	@Override
    protected final void parseResponse()
	{
		StringReader reader = new StringReader(this.responseBody);
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			// Steps through parser events until END_DOCUMENT and acts only on START_TAG events.
			for (int i = parser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = parser.next())
			{
				switch (i)
				{
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName()))
					{
						// If the error attribute is absent, errorCode keeps its previous value; a
						// present value is read as a decimal integer.
						String str = parser.getAttributeValue("", "error");
						if (str != null)
							this.errorCode = Integer.parseInt(str);
						this.errorDesc = parser.getAttributeValue("", "description");
						break;
					}
					// Each Secretary element replaces the entry, so with several elements the last
					// one wins.
					if ("Secretary".equalsIgnoreCase(parser.getName()))
					{
						if (this.secretary == null)
							this.secretary = new ContactEntry();
						this.secretary = new ContactEntry();
						// missing attributes are stored as empty strings
						this.secretary.cid = parser.getAttributeValue("", "secretarycid") == null ? ""
								: parser.getAttributeValue("", "secretarycid");
						this.secretary.name = parser.getAttributeValue("", "secretarycname") == null ? ""
								: parser.getAttributeValue("", "secretarycname");
						this.secretary.phone = parser.getAttributeValue("", "secretarycphone") == null ? ""
								: parser.getAttributeValue("", "secretarycphone");
						this.secretary.qq = parser.getAttributeValue("", "secretarycqq") == null ? ""
								: parser.getAttributeValue("", "secretarycqq");
						this.secretary.remark = parser.getAttributeValue("", "secretarycremark") == null ? ""
								: parser.getAttributeValue("", "secretarycremark");
					}
					break;
				default:
					break;
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// Any fields filled before the parse failure stay set alongside the -102 code.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final ContactEntry getSecretary()
	{
		return this.secretary;
	}
}
