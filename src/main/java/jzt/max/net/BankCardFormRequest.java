/*
 * Fetches the form that a bank-card charge needs and turns it into a list of items. buildQuery
 * sends the encrypted credential with the charge type and the self/other flag. parseResponse
 * visits every start tag: it takes error data from response, builds one item per item element
 * according to its type, and adds each entry value to the most recent item when that item is a
 * list. getItems returns the live list, which stays empty until a reply has been parsed.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.BaseItem;
import jzt.max.net.model.DetailItem;
import jzt.max.net.model.ListItem;
import jzt.max.net.model.SimpleItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 银行卡 (IVR) 充值表单请求。
 * 命令码 cd=0015 是这里选定的。
 * 返回 &lt;response error description&gt; 加若干 &lt;item type code title subtitle content min max&gt;：
 * type 1 文字 (SimpleItem)，2 输入项 (DetailItem，min/max 为长度)，3 选择项 (ListItem，子元素
 * &lt;entry value/&gt; 为选项)。
 */
public final class BankCardFormRequest extends BaseRequest
{
	private int chargeType;
	private String chargeSelf;
	private List items = new ArrayList();

	public BankCardFormRequest(Handler h, int chargeType, boolean chargeSelf)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0015";
		this.messageWhat = 4102;
		this.chargeType = chargeType;
		// Same inversion as the charge submission: true is sent as "0" and false as "1".
		this.chargeSelf = chargeSelf ? "0" : "1";
		this.appCode = encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword());
		this.url = "http://jztandroidc1.77882502.net";
		this.url += "/portal/android20.do?";
	}

	@Override
	protected final void buildQuery()
	{
		StringBuilder strb = new StringBuilder();
		strb.append("cd=").append(this.cmdCode);
		strb.append("&si=").append(this.serviceId);
		strb.append("&vi=").append("603184010");
		strb.append("&ap=").append(this.appCode);
		strb.append("&pc=").append(this.chargeType);
		strb.append("&ct=").append(this.chargeSelf);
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
			// item lives outside the loop so that entry elements, which follow their item element,
			// can be attached to it; an entry that follows a non-list item, or comes before any
			// item, is ignored.
			BaseItem item = null;
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
			{
				// Only start tags matter, so text, end tags and the document start are skipped
				// here.
				if (eventType != XmlPullParser.START_TAG)
					continue;
				String attvalue;
				if ("response".equalsIgnoreCase(parser.getName()))
				{
					attvalue = parser.getAttributeValue("", "error");
					if (attvalue != null)
						this.errorCode = Integer.parseInt(attvalue);
					this.errorDesc = parser.getAttributeValue("", "description");
				}
				else if ("item".equalsIgnoreCase(parser.getName()))
				{
					attvalue = parser.getAttributeValue("", "type");
					// Any type other than "2" or "3", including a missing one, falls back to a
					// SimpleItem.
					if ("2".equals(attvalue))
					{
						DetailItem detail = new DetailItem();
						attvalue = parser.getAttributeValue("", "min");
						// The length bounds are stored in level and rank; with no min or max
						// attribute they default to 0 and 30, so an input item bounded only by max
						// 11 gets the range 0 to 11.
						detail.level = attvalue == null ? 0 : Integer.parseInt(attvalue);
						attvalue = parser.getAttributeValue("", "max");
						detail.rank = attvalue == null ? 30 : Integer.parseInt(attvalue);
						item = detail;
					}
					else if ("3".equals(attvalue))
					{
						item = new ListItem();
					}
					else
					{
						item = new SimpleItem();
					}
					// code, title, subtitle and content are set on all three kinds; a missing code
					// leaves the item's own default.
					attvalue = parser.getAttributeValue("", "code");
					if (attvalue != null)
						item.setCode(Integer.parseInt(attvalue));
					item.setTitle(parser.getAttributeValue("", "title"));
					item.setSubtitle(parser.getAttributeValue("", "subtitle"));
					item.setContent(parser.getAttributeValue("", "content"));
					// Items are kept in document order, which is the order the form shows them in.
					this.items.add(item);
				}
				else if ("entry".equalsIgnoreCase(parser.getName()) && item instanceof ListItem)
				{
					((ListItem) item).entries.add(parser.getAttributeValue("", "value"));
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// -102 for malformed XML or a read failure; items added before it stay in the list.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/** 表单项，元素为 SimpleItem / DetailItem / ListItem **/
	public final List getItems()
	{
		return this.items;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
