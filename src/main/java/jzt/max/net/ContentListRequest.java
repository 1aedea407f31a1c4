/*
 * Fetches the list of top-up amounts for the signed-in account. The constructor fixes every field
 * that buildQuery reads. buildQuery writes the command, service, the fixed vi/vc values and the
 * encoded account,password pair into query. parseResponse reads responseBody and writes only
 * errorCode, errorDesc and items, which getItems then hands out. run passes control to the
 * inherited execute.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.data.ImageUtil;
import jzt.max.data.SystemConfig;
import jzt.max.net.model.GridItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 充值金额列表请求。
 * 命令码 cd=0012 是这里选定的。
 * 返回 &lt;response error description&gt; 加若干 &lt;item text money icon/&gt;：
 * 显示文字、充值金额、图标网址 (缓存文件名取网址最后一段)。
 */
public final class ContentListRequest extends BaseRequest
{
	/**
	 * Raw list of GridItem. It is never cleared, so each parse appends to whatever this instance
	 * already holds.
	 */
	private ArrayList items = new ArrayList();

	public ContentListRequest(Handler h)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0012";
		this.messageWhat = 18;
		// The credentials are read once, at construction, so a later change in SystemConfig does
		// not reach this request's query.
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
					String attvalue = parser.getAttributeValue("", "error");
					if (attvalue != null)
						this.errorCode = Integer.parseInt(attvalue);
					this.errorDesc = parser.getAttributeValue("", "description");
				}
				else if ("item".equalsIgnoreCase(parser.getName()))
				{
					GridItem item = new GridItem();
					item.setLabel(parser.getAttributeValue("", "text"));
					// The amount is stored in the icon-URL slot and the icon address in the hint,
					// so readers of getItems must take the amount from the icon URL. For example,
					// <item text="50" money="50" icon="x/a.png"/> gives iconUrl "50" and hint
					// "x/a.png".
					item.setIconUrl(parser.getAttributeValue("", "money"));
					String icon = parser.getAttributeValue("", "icon");
					item.setHint(icon);
					// A missing icon attribute gives an empty description instead of passing null
					// to ImageUtil.
					item.setDescription(icon == null ? "" : ImageUtil.getFileName(icon));
					item.setBadge(0);
					this.items.add(item);
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// Any XML or read failure sets -102 and keeps the items parsed before the error.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/** 金额列表，元素为 GridItem (iconUrl 为金额) **/
	public final ArrayList getItems()
	{
		return this.items;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
