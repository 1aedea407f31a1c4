/*
 * Fetches the invitation content for the signed-in account. The query carries the encoded
 * account,password pair and an optional target phone. parseResponse takes the content type from
 * the response element and turns each item element into a CardField. getItems returns those fields
 * in document order, getType the response type, and getPhone the number passed in.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.CardField;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 邀请/推荐内容请求：返回邀请短信的文字段和要填写的输入项。
 * 命令码 cd=0011 是这里选定的。
 * 返回 &lt;response error description type="sms"&gt; 加若干
 * &lt;item type index description inputType maxLen/&gt; (type 1 = 文字, 2 = 输入项)。
 */
public final class InviteRequest extends BaseRequest
{
	private ArrayList items = new ArrayList();
	/**
	 * Stays empty until a response element with a type attribute is parsed.
	 */
	private String type = "";
	/**
	 * Defaults to empty, so the one-argument constructor still sends fp, with no value.
	 */
	private String phone = "";

	public InviteRequest(Handler h)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0011";
		this.messageWhat = 3;
		this.appCode = encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword());
		this.primaryHost = "http://jztandroidv1.77882502.net";
		this.backupHost = "http://jztandroidv2.77882502.net";
		this.path = "/portal/android20.do?";
	}

	/**
	 * Delegates to the one-argument constructor first, so the credentials are encoded before the
	 * phone is set.
	 */
	public InviteRequest(Handler h, String phone)
	{
		this(h);
		this.phone = phone;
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
		strb.append("&fp=").append(this.phone);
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
				String attvalue;
				if ("response".equalsIgnoreCase(parser.getName()))
				{
					attvalue = parser.getAttributeValue("", "error");
					if (attvalue != null)
						this.errorCode = Integer.parseInt(attvalue);
					this.errorDesc = parser.getAttributeValue("", "description");
					attvalue = parser.getAttributeValue("", "type");
					if (attvalue != null)
						this.type = attvalue;
				}
				else if ("item".equalsIgnoreCase(parser.getName()))
				{
					CardField field = new CardField();
					attvalue = parser.getAttributeValue("", "type");
					// A missing type means 1. For example, <item index="a"/> gives type 1, maxLen
					// 20 and no inputType call.
					field.setType(attvalue == null ? 1 : Integer.parseInt(attvalue));
					attvalue = parser.getAttributeValue("", "index");
					if (attvalue != null)
						field.setIndex(attvalue);
					attvalue = parser.getAttributeValue("", "description");
					if (attvalue != null)
						field.setDescription(attvalue);
					attvalue = parser.getAttributeValue("", "inputType");
					// inputType is set only when the attribute is present; otherwise CardField
					// keeps its own default.
					if (attvalue != null)
						field.setInputType(Integer.parseInt(attvalue));
					attvalue = parser.getAttributeValue("", "maxLen");
					// When maxLen is absent the value falls back to 20.
					field.setMaxLen(attvalue == null ? 20 : Integer.parseInt(attvalue));
					this.items.add(field);
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// Parse failures set -102, and items parsed before the failure stay in the list.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/** 内容项，元素为 CardField **/
	public final List getItems()
	{
		return this.items;
	}

	/** 内容类型，如 "sms" **/
	public final String getType()
	{
		return this.type;
	}

	/** 邀请的对方号码 **/
	public final String getPhone()
	{
		return this.phone;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
