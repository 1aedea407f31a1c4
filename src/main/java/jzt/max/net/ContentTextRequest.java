/*
 * Requests one block of explanatory content by id and keeps both its text and any bank account
 * rows. buildQuery sends the command, service, the fixed vi/vc values and the content id.
 * parseResponse fills errorCode, errorDesc and content from the response element, and adds one
 * NameBundle for each bank element. The type given to the constructor is never sent to the server;
 * it is only stored and returned by getType.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.net.model.NameBundle;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 银行转账说明内容请求 (内容 id 17258-17261)。
 * 命令码 cd=0013 是这里选定的。
 * 返回 &lt;response error description content&gt;：类型 101-103 取 content 文字；
 * 类型 100 另有若干 &lt;bank name account holder/&gt; (银行、账号、户名)。
 */
public final class ContentTextRequest extends BaseRequest
{
	private String contentId;
	private int type;
	/**
	 * Starts as an empty string and is replaced only when the response carries a content
	 * attribute, so getContent never returns null.
	 */
	private String content = "";
	/**
	 * NameBundle rows in document order. The list is appended to on each parse and never cleared.
	 */
	private ArrayList accounts = new ArrayList();

	public ContentTextRequest(Handler h, String contentId, int type)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0013";
		this.messageWhat = 5;
		this.contentId = contentId;
		this.type = type;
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
		// The id is appended exactly as given, with no encoding, so it must already be safe to
		// place in a query.
		strb.append("&id=").append(this.contentId);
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
					attvalue = parser.getAttributeValue("", "content");
					if (attvalue != null)
						this.content = attvalue;
				}
				else if ("bank".equalsIgnoreCase(parser.getName()))
				{
					// Each bank field is set only when its attribute is present, so a missing
					// attribute leaves NameBundle's own value in place instead of passing null.
					NameBundle bank = new NameBundle();
					attvalue = parser.getAttributeValue("", "name");
					if (attvalue != null)
						bank.setBankName(attvalue);
					attvalue = parser.getAttributeValue("", "account");
					if (attvalue != null)
						bank.setAccount(attvalue);
					attvalue = parser.getAttributeValue("", "holder");
					if (attvalue != null)
						bank.setHolder(attvalue);
					this.accounts.add(bank);
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// On a parse or read error the code becomes -102, while content and accounts keep
			// whatever was read before the failure.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final int getType()
	{
		return this.type;
	}

	/** 转账账户列表 (类型 100)，元素为 NameBundle **/
	public final List getAccounts()
	{
		return this.accounts;
	}

	/** 说明文字 (类型 101-103) **/
	public final String getContent()
	{
		return this.content;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
