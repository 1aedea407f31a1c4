/*
 * Fetches news picture addresses and a list of card entries for the signed-in account. The
 * constructor fixes service 7, command 0004 and a single url. buildQuery joins the command,
 * service, the fixed vi/vc values and the encoded account,password pair with ampersands.
 * parseResponse turns the reply into newsPicUrls plus one map per card element. Unlike the
 * requests here that set a primary and a backup host, this one sets url directly.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.data.SystemConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NewsRequest extends BaseRequest {
    /**
     * Taken verbatim from the response's newspicurls attribute. It stays null if the reply lacks
     * that attribute or parsing fails before reaching it.
     */
    private String newsPicUrls;
    /**
     * Raw list of HashMap, each holding the keys type, name and number.
     */
    private ArrayList cardList;

    public NewsRequest(Handler h) {
    	this.handler = h;
        serviceId = 7;
        cmdCode = "0004";
        messageWhat = 4160;

        // 认证串，用户ID + 设备ID编码后转换。
        appCode = encrypt(SystemConfig.getAccount() + "," + SystemConfig.getPassword());

        // The list is created once per request, so getCardList never returns null. After this only
        // parseResponse appends to it.
        cardList = new ArrayList();
        url = "http://jztandroidv1.77882502.net";
        // The path is appended to the host to form the full address this request uses.
        url += "/portal/android20.do?";
    }
    
    /** 构造发送请求 **/
    @Override
    protected final void buildQuery() {
        StringBuilder strb = new StringBuilder();
        final String SERVICEID = "si=";
        final String CMDCODE = "cd=";
        final String VERSIONTYPE = "vi=";
        final String CLIENTTYPE = "vc=";
        final String APPCODE = "ap=";
        final String VERSIONNO = "603184010";
        final String USERVERSION = "01049015";
        // Parameter order is cd, si, vi, vc, ap. The ap value is whatever encrypt produced in the
        // constructor, appended without further encoding.
        strb.append(CMDCODE).append(cmdCode).append("&")
	        .append(SERVICEID).append(serviceId).append("&")
            .append(VERSIONTYPE).append(VERSIONNO).append("&")
            .append(CLIENTTYPE).append(USERVERSION).append("&")
            .append(APPCODE)	.append(appCode);
                
        query = strb.toString();
    }

    /**
     * 解析服务器返回结果
     */
    @Override
    protected final void parseResponse() {
        StringReader reader = new StringReader(responseBody);
        
        final String RESPONSE = "response";
        // Tag names are compared case-insensitively against this exact spelling, so cards are
        // collected only from elements named bussisscard.
        final String BUSIESSCARD = "bussisscard";
        String tagName;
        XmlPullParser parser ;
        try {
            // 初始化 XmlPullParser
            parser =  Xml.newPullParser();
            parser.setInput(reader);            
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()){
                String attvalue;            	     	
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (RESPONSE.equalsIgnoreCase(tagName))  {
                            attvalue = parser.getAttributeValue("", "error");
                            if (attvalue != null) {
                                errorCode = Integer.parseInt(attvalue);
                            }
                            attvalue = parser.getAttributeValue("", "description");
                            errorDesc = attvalue;
                            attvalue = parser.getAttributeValue("", "newspicurls");
                            newsPicUrls = attvalue;
                        } else if (BUSIESSCARD.equalsIgnoreCase(tagName)) {
                        	// Missing attributes are stored as empty strings, so readers of a map
                        	// never see null. For example, <bussisscard name="A"/> yields type "",
                        	// name "A" and number "".
                        	HashMap map = new HashMap();
                    		attvalue = parser.getAttributeValue("", "type");
                        	map.put("type", attvalue == null? "" : attvalue);
                        	
                        	attvalue  = parser.getAttributeValue("", "name");
                        	map.put("name",  attvalue == null? "" : attvalue);
                        	
                        	attvalue  = parser.getAttributeValue("", "number");
                        	map.put("number", attvalue == null? "" : attvalue);                        	
                        	
                        	cardList.add(map);                        	
                        }
                        break;
                    default:
                    	break;
                }
            }
        } catch (XmlPullParserException e) {
        	errorCode = -102;	/* 您的网络访问出现异常，请稍后重试 */
        	e.printStackTrace();
        } catch (IOException e) { /* 您的网络访问出现异常，请稍后重试 */
            e.printStackTrace();
        	errorCode = -102;
        }                
    }

	public final String getNewsPicUrls() {
		return newsPicUrls;
	}

	/**
	 * Returns the live list, not a copy, so callers share it with this request.
	 */
	public final ArrayList getCardList() {
		return cardList;
	}
	
	/** 执行名片夹请求 **/
	@Override
	public final void run() {
		execute();
	}
}
