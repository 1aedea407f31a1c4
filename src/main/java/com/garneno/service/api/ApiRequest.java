/*
 * Runs one command against the portal on a background thread and reports the outcome on the UI
 * thread. execute() records the command, arguments and result codes, optionally shows a
 * ProgressDialog, then starts a thread whose run() calls the inherited no-argument execute().
 * buildQuery and parseResponse override BaseRequest hooks that produce the query text and read the
 * XML reply into values. The main-looper handler dismisses the progress dialog and forwards the
 * outcome, so callers read getValue() from msg.obj.
 */
package com.garneno.service.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Xml;

import jzt.max.data.SystemConfig;
import jzt.max.net.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 旧版接口请求 (HBGuideUser, HBSetOwnPhone, HBAccountScreen, HBRingCallApp)。
 * 服务器为 jztandroidv1/v2 /portal/android20.do?，si=1 (这里选定的，与现行请求区分)，命令码
 * (0001 绑定手机/拨号/推荐人, 0007 余额, 0009 找回密码)。
 * ap = 账号,密码,参数...；调用者的两个字串与开关以 ex、nm、fl 发送 (键名是这里选定的)；返回 &lt;response error description .../&gt;，其属性由 getValue 取。
 * 结果以 okWhat (error=0) 或 failWhat 发给调用者的 Handler，obj 为本请求。
 */
public class ApiRequest extends BaseRequest {

	private Context context;
	private boolean showProgress;
	private boolean cancelable;
	private ProgressDialog progress;
	private Handler target;
	private String[] args;
	/**
	 * Set only by executeForPhone and never cleared, so later requests on the same object still
	 * send it as pn.
	 */
	private String phone;
	private String extra = "";
	private String name = "";
	private boolean flag;
	private int okWhat;
	private int failWhat;
	/**
	 * Filled by parseResponse and never cleared, so attributes from an earlier request on the same
	 * object remain unless they are overwritten.
	 */
	private Map<String, String> values = new HashMap<String, String>();

	public ApiRequest(Handler h, Context context) {
		this(h, context, false, false);
	}

	public ApiRequest(Handler h, Context context, boolean showProgress, boolean cancelable) {
		this.target = h;
		this.context = context;
		this.showProgress = showProgress;
		this.cancelable = cancelable;
		serviceId = 1;
		primaryHost = "http://jztandroidv1.77882502.net";
		backupHost = "http://jztandroidv2.77882502.net";
		path = "/portal/android20.do?";
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (progress != null)
					progress.dismiss();
				// arg1 carries errorCode from BaseRequest on success and on failure alike.
				Message m = target.obtainMessage(isSuccess() ? okWhat : failWhat, ApiRequest.this);
				m.arg1 = errorCode;
				target.sendMessage(m);
			}
		};
	}

	/** extra、name 与 flag 原样发送 (如拨号时的联系人名与拨号开关)。 */
	public void execute(String cmd, String[] args, String extra, String name, boolean flag, int okWhat, int failWhat) {
		cmdCode = cmd;
		this.args = args;
		this.extra = extra;
		this.name = name;
		this.flag = flag;
		this.okWhat = okWhat;
		this.failWhat = failWhat;
		if (showProgress)
			progress = ProgressDialog.show(context, null, "正在处理，请稍候...", true, cancelable);
		new Thread(this).start();
	}

	public void request(String cmd, String[] args, String extra, String name, boolean flag, int okWhat, int failWhat) {
		execute(cmd, args, extra, name, flag, okWhat, failWhat);
	}

	/** 以该号码 (pn) 发送：无账号时服务器按它注册 */
	public void executeForPhone(String cmd, String phone) {
		this.phone = phone;
		// The result codes are fixed here: 0 on success and 1 on failure.
		execute(cmd, new String[] { phone }, "", "", false, 0, 1);
	}

	public void sendRequest(String cmd, String first, String second, int okWhat, int failWhat) {
		execute(cmd, new String[] { first, second }, "", "", false, okWhat, failWhat);
	}

	public void sendCommand(String cmd, String arg, int okWhat, int failWhat) {
		execute(cmd, new String[] { arg }, "", "", false, okWhat, failWhat);
	}

	/** 返回报文 response 元素的属性，无则 "" */
	public String getValue(String name) {
		String v = values.get(name);
		return v == null ? "" : v;
	}

	@Override
	protected void buildQuery() {
		StringBuilder ap = new StringBuilder();
		// Before encrypt, account "a", password "p" and args {"x","y"} give "a,p,x,y".
		ap.append(SystemConfig.getAccount()).append(",").append(SystemConfig.getPassword());
		for (String a : args)
			ap.append(",").append(a);
		query = "cd=" + cmdCode + "&si=" + serviceId + "&vi=603184010&vc=01049015&pn="
				+ (phone != null ? phone : SystemConfig.getUserPhone()) + "&ap=" + encrypt(ap.toString())
				+ "&ex=" + encrypt(extra) + "&nm=" + encrypt(name) + "&fl=" + (flag ? 1 : 0);
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			// The attributes of every response element, matched case-insensitively, go into
			// values, and a repeated name keeps its last value.
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next())
				if (e == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName()))
					for (int i = 0; i < parser.getAttributeCount(); i++)
						values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even after a parse exception, with whatever attributes were read by then.
		parseErrorResponse();
	}

	@Override
	public void run() {
		execute();
	}
}
