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
		this.appCode = encrypt(SystemConfig.getAccount() + ","
				+ SystemConfig.getPassword());
		this.messageWhat = 4092;
		this.url = "http://jztandroidv1.77882502.net";
		this.url = (this.url + "/portal/android20.do?");
	}

	@Override
    protected final void buildQuery()
	{
		this.query = ("cd=" + this.cmdCode + "&si=" + this.serviceId + "&ap=" + this.appCode
              + "&vi=" + "603184010" + "&vc=" + "01049015");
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
						String str = localXmlPullParser.getAttributeValue("", "error");
						if (str != null)
							this.errorCode = Integer.parseInt(str);
						this.errorDesc = localXmlPullParser.getAttributeValue("", "description");
						break;
					}
					if ("Secretary".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						if (this.secretary == null)
							this.secretary = new ContactEntry();
						this.secretary = new ContactEntry();
						// missing attributes are stored as empty strings
						this.secretary.cid = localXmlPullParser.getAttributeValue("", "secretarycid") == null ? ""
								: localXmlPullParser.getAttributeValue("", "secretarycid");
						this.secretary.name = localXmlPullParser.getAttributeValue("", "secretarycname") == null ? ""
								: localXmlPullParser.getAttributeValue("", "secretarycname");
						this.secretary.phone = localXmlPullParser.getAttributeValue("", "secretarycphone") == null ? ""
								: localXmlPullParser.getAttributeValue("", "secretarycphone");
						this.secretary.qq = localXmlPullParser.getAttributeValue("", "secretarycqq") == null ? ""
								: localXmlPullParser.getAttributeValue("", "secretarycqq");
						this.secretary.remark = localXmlPullParser.getAttributeValue("", "secretarycremark") == null ? ""
								: localXmlPullParser.getAttributeValue("", "secretarycremark");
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

	public final ContactEntry getSecretary()
	{
		return this.secretary;
	}
}
