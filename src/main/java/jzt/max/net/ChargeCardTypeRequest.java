/*
 * Fetches the charge-card kinds the server offers for a card type and builds them into CardGroup
 * objects, each holding the CardField inputs the user has to fill in. The constructor encrypts
 * account and password from SystemConfig and fixes the command, service id, reply code and a
 * single URL. buildQuery adds the card type and the user's phone. parseResponse creates the list
 * at the document start, opens a new group for each cardType element, and appends one field to the
 * latest group for each cardNum, cardPwd, cardAmount, cardDescription or cardAccount element.
 * getCards stays null until a reply has been parsed.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.CardField;
import jzt.max.net.model.CardGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ChargeCardTypeRequest extends BaseRequest
{
	/**
	 * Null until parseResponse reaches the document start; after that it holds CardGroup objects.
	 */
	private List cards;
	private String cardType;

	@Override
	public final void run()
	{
		// run only calls the inherited execute.
		execute();
	}

	public ChargeCardTypeRequest(Handler handler, String cardType)
	{
		this.handler = handler;
		// The credential is read from SystemConfig once, here, while the phone number is read
		// later in buildQuery.
		this.appCode = encrypt(SystemConfig.getAccount() + ","
				+ SystemConfig.getPassword());
		this.serviceId = 6;
		this.cmdCode = "0003";
		this.cardType = cardType;

		this.messageWhat = 4093;
		// Only url is set, with one host, unlike the requests that set a primary and a backup
		// host.
		this.url = "http://jztandroidv1.77882502.net";
		this.url = (this.url + "/portal/android20.do?");
	}

	@Override
    protected final void buildQuery()
	{
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("cd=");
		localStringBuilder.append(this.cmdCode);
		localStringBuilder.append("&si=");
		localStringBuilder.append(this.serviceId);
		localStringBuilder.append("&vi=");
		localStringBuilder.append("603184010");
		localStringBuilder.append("&ap=");
		localStringBuilder.append(this.appCode);
		// ct carries cardType exactly as the constructor received it.
		localStringBuilder.append("&ct=");
		localStringBuilder.append(this.cardType);
		localStringBuilder.append("&pn=");
		localStringBuilder.append(SystemConfig.getUserPhone());
		this.query = localStringBuilder.toString();
	}

	@Override
    protected final void parseResponse()
	{
		StringReader localStringReader = new StringReader(this.responseBody);
		try
		{
			XmlPullParser localXmlPullParser = Xml.newPullParser();
			localXmlPullParser.setInput(localStringReader);
			// After setInput the parser reports START_DOCUMENT first, so the list is always
			// created before any tag is handled.
			for (int i = localXmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = localXmlPullParser.next())
			{
				switch (i)
				{
				case XmlPullParser.START_DOCUMENT:
					// A new list for each parse means that parsing again replaces the earlier
					// groups instead of adding to them.
					this.cards = new ArrayList();
					break;
				// The tag checks below run in order and each one breaks after it matches; a tag
				// that matches none falls through to the final break without effect.
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						// A missing error attribute leaves errorCode unchanged; description is
						// copied even when it is absent.
						String str = localXmlPullParser.getAttributeValue("", "error");
						if (str != null)
							this.errorCode = Integer.parseInt(str);
						this.errorDesc = localXmlPullParser.getAttributeValue("", "description");
						break;
					}
					if ("cardType".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						// cardIndex and cardName are stored as text, but totalNum is parsed by
						// Integer.valueOf and so must be present and numeric.
						CardGroup localCardGroup = new CardGroup();
						localCardGroup.setCardIndex(localXmlPullParser.getAttributeValue("", "cardIndex"));
						localCardGroup.setCardName(localXmlPullParser.getAttributeValue("", "cardName"));
						localCardGroup.setTotalNum(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "totalNum")).intValue());
						// Each group starts with its own empty field list, which the field
						// elements after it fill.
						localCardGroup.setCards(new ArrayList());
						this.cards.add(localCardGroup);
						break;
					}
					if ("cardNum".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						// A field always joins the group added last, so it must come after some
						// cardType element; if it came before any group, the index would be -1.
						List localList4 = ((CardGroup) this.cards.get(this.cards.size() - 1)).getCards();
						CardField localCardField4 = new CardField();
						// index and description stay text; type, inputType, minLen and maxLen are
						// parsed as integers and must be present.
						localCardField4.setIndex(localXmlPullParser.getAttributeValue("", "index"));
						localCardField4.setType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "type")).intValue());
						localCardField4.setDescription(localXmlPullParser.getAttributeValue("", "description"));
						localCardField4.setInputType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "inputType")).intValue());
						localCardField4.setMinLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "minLen")).intValue());
						localCardField4.setMaxLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "maxLen")).intValue());
						localList4.add(localCardField4);
						break;
					}
					if ("cardPwd".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						// cardPwd is mapped attribute for attribute like cardNum; the element name
						// itself is not stored in the field.
						List localList3 = ((CardGroup) this.cards.get(this.cards.size() - 1)).getCards();
						CardField localCardField3 = new CardField();
						localCardField3.setIndex(localXmlPullParser.getAttributeValue("", "index"));
						localCardField3.setType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "type")).intValue());
						localCardField3.setDescription(localXmlPullParser.getAttributeValue("", "description"));
						localCardField3.setInputType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "inputType")).intValue());
						localCardField3.setMinLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "minLen")).intValue());
						localCardField3.setMaxLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "maxLen")).intValue());
						localList3.add(localCardField3);
						break;
					}
					if ("cardAmount".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						// Within a group, fields keep document order across all five element
						// kinds, whatever their names.
						List localList2 = ((CardGroup) this.cards.get(this.cards.size() - 1)).getCards();
						CardField localCardField2 = new CardField();
						localCardField2.setIndex(localXmlPullParser.getAttributeValue("", "index"));
						localCardField2.setType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "type")).intValue());
						localCardField2.setDescription(localXmlPullParser.getAttributeValue("", "description"));
						localCardField2.setInputType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "inputType")).intValue());
						localCardField2.setMinLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "minLen")).intValue());
						localCardField2.setMaxLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "maxLen")).intValue());
						localList2.add(localCardField2);
						break;
					}
					if ("cardDescription".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						// cardDescription fields are built with the same mapping and go into the
						// same field list of the latest group.
						List localList1 = ((CardGroup) this.cards.get(this.cards.size() - 1)).getCards();
						CardField localCardField1 = new CardField();
						localCardField1.setIndex(localXmlPullParser.getAttributeValue("", "index"));
						localCardField1.setType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "type")).intValue());
						localCardField1.setDescription(localXmlPullParser.getAttributeValue("", "description"));
						localCardField1.setInputType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "inputType")).intValue());
						localCardField1.setMinLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "minLen")).intValue());
						localCardField1.setMaxLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "maxLen")).intValue());
						localList1.add(localCardField1);
						break;
					}
					// cardAccount is the only field kind that also copies ax and axDescription;
					// the other kinds leave them unset.
					if ("cardAccount".equalsIgnoreCase(localXmlPullParser.getName()))
					{
						List localList = ((CardGroup) this.cards.get(this.cards.size() - 1)).getCards();
						CardField localCardField = new CardField();
						localCardField.setIndex(localXmlPullParser.getAttributeValue("", "index"));
						localCardField.setType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "type")).intValue());
						localCardField.setDescription(localXmlPullParser.getAttributeValue("", "description"));
						localCardField.setInputType(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "inputType")).intValue());
						localCardField.setMinLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "minLen")).intValue());
						localCardField.setMaxLen(Integer.valueOf(
								localXmlPullParser.getAttributeValue("", "maxLen")).intValue());
						localCardField.setAx(localXmlPullParser.getAttributeValue("", "ax"));
						localCardField.setAxDescription(localXmlPullParser.getAttributeValue("", "axDescription"));
						localList.add(localCardField);
					}
					// Reached after cardAccount, which has no break of its own, and for tags that
					// matched none of the names above.
					break;
				default:
					break;
				}
			}
		}
		catch (XmlPullParserException localXmlPullParserException)
		{
			// -102 for malformed XML or a read failure; groups built before it stay in cards.
			this.errorCode = -102;
			localXmlPullParserException.printStackTrace();
		}
		catch (IOException localIOException)
		{
			this.errorCode = -102;
			localIOException.printStackTrace();
		}
	}

	public final List getCards()
	{
		// Returns the list itself, not a copy, and null if no reply has been parsed.
		return this.cards;
	}
}
