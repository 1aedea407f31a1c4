/*
 * Sends the login request and turns its XML reply into fields read through the getters. Each
 * constructor encrypts a comma-joined pair into appCode, and buildQuery adds that and loginWay to
 * the fixed command, service and version parameters. parseResponse walks the reply once with a
 * pull parser. The response tag sets account, phone, level, balance and error; each server element
 * becomes a ServerEntry, kept when its end tag arrives; plugin tags become key/value pairs;
 * install and signinfo fill the update and sign data. The tests call run and read the getters
 * right after it returns.
 */
package jzt.max.net;

import android.os.Handler;
import android.util.Xml;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.KeyValuePair;
import jzt.max.net.model.ServerEntry;
import jzt.max.net.model.SignInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class UserLoginRequest extends BaseRequest {
	/** 最新客户端版本号 */
	private String updateVersion;
	/** 最新客户端更新地址 */
	private String updateUrl;
	/** 更新内容描述 */
	private String updateInfo;
	/** 参数更新标识 */
	private String paramInfo;

	private String accountId;
	private String phone;

	/**
	 * Both lists are created anew at the start of every parse, so they are null before
	 * parseResponse runs and hold only the latest reply's entries.
	 */
	private List serverList;
	private List pluginList;
	private SignInfo signInfo;
	/**
	 * Set only when their attributes are present, so they otherwise keep their previous value,
	 * which is 0 on a fresh request.
	 */
	private int userLevel;
	private float leaveMoney;
	private int loginWay;

	/**
	 * Pairs the caller's random value with the stored password and fixes the login way at 2.
	 */
	public UserLoginRequest(Handler handler, String rand) {
		this.handler = handler;
		cmdCode = "0020";
		serviceId = 6;
		loginWay = 2;
		messageWhat = 4096;
		appCode = encrypt(rand + "," + SystemConfig.getPassword());
		maxRetries = 1;
		primaryHost = "http://jztandroidv1.77882502.net";
		backupHost = "http://jztandroidv2.77882502.net";
		path = "/portal/android20.do?";
	}

	/**
	 * @param loginWay 登录方式
	 */
	public UserLoginRequest(Handler handler, String userId, int loginWay,
			String userCode) {
		// The tests use this form with an account id and way 2 (Host.logIn), and with a phone
		// number and way 1, each paired with the account's password.
		this.handler = handler;
		cmdCode = "0020";
		serviceId = 6;
		this.loginWay = loginWay;
		messageWhat = 4096;
		appCode = encrypt(userId + "," + userCode);
		maxRetries = 1;
		primaryHost = "http://jztandroidv1.77882502.net";
		backupHost = "http://jztandroidv2.77882502.net";
		path = "/portal/android20.do?";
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
		final String LOGINWAY = "lw=";
		final String VERSIONNO = "603184010";
		final String USERVERSION = "01049015";

		// With the first constructor the result reads cd=0020&si=6&vi=…&vc=…&ap= followed by
		// appCode, then &lw=2. Nothing is URL-encoded here, so appCode goes out exactly as encrypt
		// returned it.
		strb.append(CMDCODE).append(cmdCode).append("&").append(SERVICEID)
				.append(serviceId).append("&").append(VERSIONTYPE).append(
						VERSIONNO).append("&").append(CLIENTTYPE).append(
						USERVERSION).append("&").append(APPCODE)
				.append(appCode).append("&").append(LOGINWAY).append(loginWay);

		query = strb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(responseBody);

		final String RESPONSE = "response";
		final String PLUGIN = "plugin";
		final String INS = "install";
		final String SERVER = "server";
		final String SIGNINFO = "signinfo";
		ServerEntry rc = null;
		KeyValuePair kvp = null;
		String tagName;
		XmlPullParser parser;
		try {
			// 初始化 XmlPullParser
			parser = Xml.newPullParser();

			parser.setInput(reader);

			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				String attvalue;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					serverList = new ArrayList();
					pluginList = new ArrayList();
					break;

				case XmlPullParser.START_TAG:

					tagName = parser.getName();

					if (RESPONSE.equalsIgnoreCase(tagName)) {

						attvalue = parser.getAttributeValue("", "userLevel");
						if (attvalue != null)
							userLevel = Integer.parseInt(attvalue);

						attvalue = parser.getAttributeValue("", "leavemoney");
						if (attvalue != null)
							leaveMoney = Float.parseFloat(attvalue);

						attvalue = parser.getAttributeValue("", "accountid");
						// A missing accountid or phone keeps the earlier value instead of clearing
						// it.
						accountId = attvalue == null ? accountId : attvalue;

						attvalue = parser.getAttributeValue("", "phone");
						phone = attvalue == null ? phone : attvalue;

						attvalue = parser.getAttributeValue("", "error");
						if (attvalue != null) {
							// errorCode changes only when error is present. errorDesc below is
							// overwritten every time and becomes null when description is absent.
							errorCode = Integer.parseInt(attvalue);
						}
						attvalue = parser.getAttributeValue("", "description");

						errorDesc = attvalue;

					} else if (SERVER.equalsIgnoreCase(tagName)) {
						rc = new ServerEntry();

						attvalue = parser.getAttributeValue("", "type");
						// type, mp and sp go through Integer.parseInt with no null check, so they
						// must be present and numeric. The NumberFormatException raised otherwise
						// is not one of the exceptions caught below.
						rc.type = Integer.parseInt(attvalue);

						attvalue = parser.getAttributeValue("", "md");
						rc.masterDomain = attvalue;
						attvalue = parser.getAttributeValue("", "mp");
						rc.masterPort = Integer.parseInt(attvalue);
						// port starts as the master port and changes only for a port attribute.
						// For example, mp=8080 alone gives port 8080, while mp=8080 with port=9090
						// gives port 9090 and leaves masterPort at 8080. ip likewise falls back to
						// the master domain, and a missing intervaltime gives 0.
						rc.port = rc.masterPort; // 保存原始端口

						attvalue = parser.getAttributeValue("", "sd");
						rc.slaveDomain = attvalue;
						attvalue = parser.getAttributeValue("", "sp");
						rc.slavePort = Integer.parseInt(attvalue);

						attvalue = parser.getAttributeValue("", "ip");
						// 缓存原始IP和域名
						rc.ip = (attvalue == null ? rc.masterDomain : attvalue);

						attvalue = parser.getAttributeValue("", "port");
						if (attvalue != null) {
							rc.port = Integer.parseInt(attvalue); // 保存替换端口
						}
						attvalue = parser.getAttributeValue("", "intervaltime");
						rc.intervalTime = (attvalue == null ? 0
								: Integer.parseInt(attvalue));
						attvalue = parser.getAttributeValue("", "downloadurl");
						rc.downloadUrl = attvalue;

					} else if (INS.equalsIgnoreCase(tagName)) {
						attvalue = parser
								.getAttributeValue("", "updateVersion");
						// Missing install attributes become empty strings, but all four stay null
						// when the reply has no install tag at all.
						updateVersion = (attvalue == null ? "" : attvalue);

						attvalue = parser.getAttributeValue("", "updateUrl");
						updateUrl = attvalue == null ? "" : attvalue;

						attvalue = parser.getAttributeValue("", "updateInfo");
						updateInfo = attvalue == null ? "" : attvalue;

						attvalue = parser.getAttributeValue("", "pInfo");
						paramInfo = (attvalue == null ? "" : attvalue);

					} else if (PLUGIN.equalsIgnoreCase(tagName)) {
						// Each plugin tag appends a new pair in document order, duplicates
						// included; key or value is null when type or switch is missing.
						kvp = new KeyValuePair();
						kvp.key = parser.getAttributeValue("", "type");
						kvp.value = parser.getAttributeValue("", "switch");
						pluginList.add(kvp);

					} else if (SIGNINFO.equalsIgnoreCase(tagName)) {
						// A later signinfo tag replaces the earlier object. issign goes through
						// its setter, and the other four are stored as raw strings.
						signInfo = new SignInfo();

						signInfo.setIssign((parser.getAttributeValue("", "issign")));
						signInfo.signCount = (parser.getAttributeValue("",
								"signcount"));
						signInfo.lastSignTime = (parser.getAttributeValue("",
								"lastsigntime"));
						signInfo.isReceiveCalls = (parser.getAttributeValue("",
								"isreceivecalls"));
						signInfo.signAccumCalls = (parser.getAttributeValue("",
								"signaccumcalls"));

					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();

					// The entry is added at its end tag and then cleared, so a second server end
					// tag cannot add the same entry again.
					if (SERVER.equalsIgnoreCase(tagName) && rc != null
							&& serverList != null) {
						serverList.add(rc);
						rc = null;
					}
					break;
				}

			}
		} catch (XmlPullParserException e) {
			// A parser or read failure sets errorCode to -102 and ends the walk; fields and
			// entries parsed before the failure keep their values.
			errorCode = -102; /* 您的网络访问出现异常，请稍后重试 */
			e.printStackTrace();
		} catch (IOException e) { /* 您的网络访问出现异常，请稍后重试 */
			e.printStackTrace();
			errorCode = -102;
		}

	}

	public final List getPluginList() {
		return pluginList;
	}

	public final SignInfo getSignInfo() {
		return signInfo;
	}

	public final String getUpdateVersion() {
		return updateVersion;
	}

	public final String getUpdateUrl() {
		return updateUrl;
	}

	public final String getUpdateInfo() {
		return updateInfo;
	}

	public final String getParamInfo() {
		return paramInfo;
	}

	public final int getUserLevel() {
		return userLevel;
	}

	public final String getAccountId() {
		return accountId;
	}

	public final String getPhone() {
		return phone;
	}

	/** 设置缺省域名/IP **/
	@Override
	protected final void useDefaultHosts() {
		// Restores the hosts and path to the same values the constructors set.
		primaryHost = "http://jztandroidv1.77882502.net";
		backupHost = "http://jztandroidv2.77882502.net";
		path = "/portal/android20.do?";
	}


	/** 执行请求 **/
	@Override
	public final void run() {
		execute();
	}
}
