/*
 * Places a top-up order and receives it back with the server's signature. The constructor encodes
 * the account and maps the self/other flag. buildQuery adds the stored phone, the amount and that
 * flag. parseResponse copies each attribute of the order element into an OrderInfo. getOrderInfo
 * stays null unless an order element arrived, so callers must check both errorCode and null before
 * using it.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import com.garneno.app.fill.OrderInfo;

import jzt.max.data.SystemConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 支付宝充值下单请求：服务端生成并签名订单。
 * 命令码 cd=0014 与消息号 4128 是这里选定的。
 * 返回 &lt;response error description&gt; 与
 * &lt;order partner seller out_trade_no subject body total_fee notify_url sign sign_type/&gt;。
 */
public final class PaymentNotifyRequest extends BaseRequest
{
	private String money;
	private String chargeSelf;
	/**
	 * Created only when an order element is parsed. A second order element would replace the
	 * first.
	 */
	private OrderInfo orderInfo;

	/**
	 * @param account 充值账号
	 * @param money 充值金额
	 * @param chargeSelf 是否给自己充值
	 */
	public PaymentNotifyRequest(Handler h, String account, String money, boolean chargeSelf)
	{
		this.handler = h;
		this.serviceId = 6;
		this.cmdCode = "0014";
		this.messageWhat = 4128;
		// Only the account is encoded here, unlike the requests that encode account and password
		// together.
		this.appCode = encrypt(account);
		this.money = money;
		// The flag is inverted into text: true sends ct=0 and false sends ct=1.
		this.chargeSelf = chargeSelf ? "0" : "1";
		// Sets a single url on a different host from the content requests, with no backup host.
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
		// No vc value is sent. The phone comes from SystemConfig at build time, not from the
		// account argument.
		strb.append("&pn=").append(SystemConfig.getUserPhone());
		strb.append("&ap=").append(this.appCode);
		strb.append("&mo=").append(this.money);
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
				else if ("order".equalsIgnoreCase(parser.getName()))
				{
					this.orderInfo = new OrderInfo();
					// Every field is copied exactly as returned, including sign and sign_type.
					// Absent attributes become null and are not checked here.
					this.orderInfo.partner = parser.getAttributeValue("", "partner");
					this.orderInfo.seller = parser.getAttributeValue("", "seller");
					this.orderInfo.outTradeNo = parser.getAttributeValue("", "out_trade_no");
					this.orderInfo.subject = parser.getAttributeValue("", "subject");
					this.orderInfo.body = parser.getAttributeValue("", "body");
					this.orderInfo.totalFee = parser.getAttributeValue("", "total_fee");
					this.orderInfo.notifyUrl = parser.getAttributeValue("", "notify_url");
					this.orderInfo.sign = parser.getAttributeValue("", "sign");
					this.orderInfo.signType = parser.getAttributeValue("", "sign_type");
				}
			}
		}
		catch (XmlPullParserException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	/** 服务端签好的订单 **/
	public final OrderInfo getOrderInfo()
	{
		return this.orderInfo;
	}

	@Override
	public final void run()
	{
		execute();
	}
}
