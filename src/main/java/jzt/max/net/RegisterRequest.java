/*
 * Registers the user and stores the account and password the server issues. The constructor
 * encodes md5Pswd and switches the request to POST. buildQuery fills both postBody and query, and
 * both carry the encoded value. parseResponse reads the response element into the error fields,
 * the description and the issued credentials, and saves those credentials to SystemConfig only
 * when both are present.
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
 * 注册请求，使用POST方式发送认证串。
 * 
 */
public final class RegisterRequest extends BaseRequest {

	/**
	 * These hold what the server returned, or null when the reply omits them.
	 */
	private String account;
	private String password;
	/**
	 * Same text as errorDesc, kept separately for getDescription.
	 */
	private String description;
	private String inputKey;
	
	public RegisterRequest(Handler h, String md5Pswd) {
		this.handler = h;
		serviceId = 6;
		cmdCode = "0001";
		appCode = encrypt(md5Pswd);
		messageWhat = 4095;
		url = "http://jztandroidv1.77882502.net";
		url += "/portal/android20.do?";
		// With usePost on, buildQuery fills postBody as well as query.
		usePost = true;
		inputKey = md5Pswd;
	}

	/** 构造发送请求 **/
	@Override
	protected final void buildQuery() {
		// postBody starts with an ampersand and holds only the ap pair. The query below repeats
		// that pair, so the encoded value travels in both.
		postBody = "&ap=" + appCode;
		StringBuffer strb = new StringBuffer();
		final String SERVICEID = "si=";
		final String CMDCODE = "cd=";
		final String VERSIONTYPE = "vi=";
		final String PHONENUM = "pn=";
		final String CLIENTTYPE = "vc=";
		final String APPCODE = "ap=";
		final String VERSIONNO = "603184010";
		final String USERVERSION = "01049015";

		// Here the order is si, cd, pn, vc, vi, ap, unlike the cd-first order of the other
		// requests. The phone is read from SystemConfig at build time.
		strb.append(SERVICEID).append(serviceId).append("&").append(CMDCODE)
				.append(cmdCode).append("&").append(PHONENUM).append(
						SystemConfig.getUserPhone()).append("&").append(CLIENTTYPE).append(
						USERVERSION).append("&").append(VERSIONTYPE).append(
						VERSIONNO).append("&").append(APPCODE).append(appCode);

		query = strb.toString();
	}

	/**
	 * 解析服务器返回结果
	 */
	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(responseBody);
        final String RESPONSE = "response";
        
        String tagName;
        XmlPullParser parser;
        
        try {
        	
            parser = Xml.newPullParser();
            // 取返回XML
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
                        // description and errorDesc get the same value, which may be null.
                        description = attvalue;
                        // Both are read before the check below, so getAccount and getPassword
                        // report the reply's values even when only one is present and nothing is
                        // saved.
                        account = parser.getAttributeValue("", "account");
                        password = parser.getAttributeValue("", "pwd");
                        // A failed register answers without them, and the stored ones stay.
                        if (account != null && password != null) {
                            SystemConfig.setAccount(account);
                            SystemConfig.setPassword(password);
                        }
                    }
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

	/** 返回用户帐户号码 **/
	public final String getAccount() {
		return account;
	}
	
	/** 返回服务端下发的密码 **/
	public final String getPassword() {
		return password;
	}

	/** 返回错误的描述信息 **/
	public final String getDescription() {
		return description;
	}
	

    /** 执行注册请求 **/
    @Override
    public final void run() {
    	execute();
	}
}
