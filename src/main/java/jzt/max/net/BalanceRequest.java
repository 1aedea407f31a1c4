/*
 * Queries the account balance. The constructor encrypts "account,password" from SystemConfig into
 * appCode, and buildQuery sends it as ap next to the fixed command, service and version fields.
 * parseResponse copies the money, level and text attributes of the response element into fields.
 * Until a reply is parsed, or when an attribute is absent, the getters return the initial values:
 * "0" for the two balances, 0 for level and fill amount, and "" for the rest.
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
 * 余额查询请求，ap=enc(账号,密码)。
 * 命令码 cd=0007 取自旧接口的“查询余额”命令 (HBAccountScreen 的 "0007")。
 * 返回 &lt;response error description leavemoney presentmoney userLevel fillmoney upmoney header body/&gt;：
 * 可用余额、赠送(优惠)金额、等级、已充值金额、6 个逗号分隔的升级门槛、两段提示文字。
 */
public final class BalanceRequest extends BaseRequest
{
	/**
	 * leavemoney and presentmoney are kept as the server's text, while fillmoney and userLevel are
	 * parsed into numbers.
	 */
	private String leaveMoney = "0";
	private String presentMoney = "0";
	private int userLevel;
	private float fillMoney;
	private String upMoney = "";
	private String header = "";
	private String body = "";

	public BalanceRequest(Handler h)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0007";
		this.messageWhat = 4127;
		// The credential is read once, at construction, so a later change in SystemConfig does not
		// reach a request that has already been built.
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
			// The loop runs to the end of the document even after the response element has been
			// handled.
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
			{
				if (eventType == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName()))
				{
					String attvalue = parser.getAttributeValue("", "error");
					if (attvalue != null)
						this.errorCode = Integer.parseInt(attvalue);
					this.errorDesc = parser.getAttributeValue("", "description");
					attvalue = parser.getAttributeValue("", "leavemoney");
					if (attvalue != null)
						this.leaveMoney = attvalue;
					attvalue = parser.getAttributeValue("", "presentmoney");
					if (attvalue != null)
						this.presentMoney = attvalue;
					attvalue = parser.getAttributeValue("", "userLevel");
					// userLevel keeps 0 when the attribute is absent, because the int field is
					// never set otherwise.
					if (attvalue != null)
						this.userLevel = Integer.parseInt(attvalue);
					attvalue = parser.getAttributeValue("", "fillmoney");
					if (attvalue != null)
						this.fillMoney = Float.parseFloat(attvalue);
					// upmoney is stored as one string; splitting it on commas is left to the
					// caller.
					attvalue = parser.getAttributeValue("", "upmoney");
					if (attvalue != null)
						this.upMoney = attvalue;
					attvalue = parser.getAttributeValue("", "header");
					if (attvalue != null)
						this.header = attvalue;
					attvalue = parser.getAttributeValue("", "body");
					if (attvalue != null)
						this.body = attvalue;
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// -102 marks a parse or read failure; fields filled before it keep their values.
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/** 可用余额(元) **/
	public final String getLeaveMoney()
	{
		return this.leaveMoney;
	}

	/** 赠送(优惠)金额(元) **/
	public final String getPresentMoney()
	{
		return this.presentMoney;
	}

	public final int getUserLevel()
	{
		return this.userLevel;
	}

	/** 已充值金额 **/
	public final float getFillMoney()
	{
		return this.fillMoney;
	}

	/** 各级升级门槛，逗号分隔 **/
	public final String getUpMoney()
	{
		return this.upMoney;
	}

	public final String getHeader()
	{
		return this.header;
	}

	public final String getBody()
	{
		return this.body;
	}

	@Override
	public final void run()
	{
		// run only calls the inherited execute.
		execute();
	}
}
