/*
 * Sends one request to the service gateway through the Apache HTTP client and passes the outcome
 * to an Android Handler. A subclass sets the command fields and the handler in its constructor,
 * supplies buildQuery and parseResponse, and calls execute from run, usually on a worker thread
 * because every network call blocks. execute builds the query, points url at currentHost, and
 * repeats sendRequest with pauses and host switching. On an HTTP 200 it lets the subclass parse
 * the body, for example through parseErrorResponse, which rewrites errorCode and errorDesc.
 */
package jzt.max.net;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.garneno.app.Logger;
import com.garneno.app.tools.UrlCodec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 接口请求类-抽象类
 * HTTP协议包装处理。根据业务发送带指定参数的REQUEST请求；对请求返回的RESPONSE进行解析 。
 * 
 */
public abstract class BaseRequest implements Runnable {

	/** 当前域名。某次通信请求结束，会根据结果变换 */
	private String currentHost;

	/** 该请求CMDCode，由子类赋值。**/
	protected String cmdCode;

	/** 该请求ServiceId，由子类赋值。 **/
	protected int serviceId;
	
	/** 请求认证串，由子类构造时赋值 **/
	protected String appCode;

	/** 请求消息的ID，由子类赋值 **/
	protected int messageWhat;

	/** 系统中的请求的事件处理Handler，由外部传入 **/
	protected Handler handler;

	/** 系统定义的缺省域名，由子类赋值 **/
	protected String primaryHost;
	
	/** 系统定义的备份域名，由子类赋值 **/
	protected String backupHost;
	
	/** 业务相关网关URI，由子类赋值，如"/portal/android20.do?" **/	
	protected String path;
	
	/** 网址和请求参数 **/
	protected String url;

	/** 最后构建好的请求参数串，供请求发送 */
	protected String query;

	/** 请求返回的原始XML报文 **/
	protected String responseBody;

	/**
	 * Shared by every instance; when it is null, sendRequest skips the WAP proxy check and
	 * connects directly.
	 */
	private static Context context;
	
	/** 请求是否被取消 */
	private boolean cancelled = false;
	
	/** 消息在处理过程中的错误代码 **/
	protected int errorCode = -101;
	
	/** 消息在处理过程中的错误描述信息 **/
	protected String errorDesc = "亲，您的网络不太给力呦，请稍后重试";

	/** HTTP协议请求。XML请求默认为非POST **/
	protected boolean usePost = false;

	/** 请求的POST正文。非POST请求，该字段为空 **/ 
	protected String postBody;
	
	/** HTTP协议请求的最大请求次数**/
	protected int maxRetries = 2;
	
	/** HTTP请求返回的HTTP响应代码 **/  
	private int statusCode;
		
	/** 请求的观察者 **/
	private ArrayList observers = new ArrayList();
	
	
	/**
	 * 辅助编码函数，将字符串编码后转为HEX串。
	 * 
	 */
	protected final static String encrypt(String srcString) {
		// Escapes the text first and then hex-encodes the escaped form; the subclasses pass the
		// user and product codes through this before putting them in the query.
		return UrlCodec.toHex(UrlCodec.escape(srcString));
	}

	/** 设置上下文 **/
	public static void setContext(Context context) {
		// A later call replaces the context for every request, including requests that are already
		// executing.
		BaseRequest.context = context;
	}

	/** 生成对应该次请求的请求参数串 **/
	protected abstract void buildQuery();

	/** 解释XML格式的请求返回信息为对应的RESPONSE Bean **/
	protected abstract void parseResponse();

	/**
	 * 构造请求的网址
	 */
	private final void buildUrl() {
		// With no current host, url keeps whatever value it already had, so a url assigned in a
		// constructor survives; only a warning is logged.
		if (currentHost != null)
			url = currentHost + path;
		else
			Logger.warn(String.valueOf(messageWhat),
					"Server Domain has not set yet");
	}

	/**
	 * 实际发送请求操作<br>
	 * 
	 * @return 操作成功返回true，失败返回false；
	 */
	private boolean sendRequest() {
		// Stays false after any protocol or I/O exception, which execute handles like a non-200
		// reply and retries.
		boolean status = false;
		try {
			BasicHttpParams params = new BasicHttpParams();			
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Allows 3 s to connect and 6 s between reads; a fresh client is built for each
			// attempt.
			HttpConnectionParams.setConnectionTimeout(params, 3000);
			HttpConnectionParams.setSoTimeout(params, 6000);
			
			HttpClient httpclient = new DefaultHttpClient(params);
			HttpResponse response;
			// 请求参数中含认证串，只记录网址
			Logger.debug("MAX INTERFACE -->" + String.valueOf(messageWhat),
					url);
			
			// Access points whose extra info is cmwap or uniwap need the APN proxy; any other
			// network, or no active network, connects directly.
			boolean isCMWAP = false;
			if (context != null) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		
				// ConnectivityManager不为null时，返回代表系统中网络接口可用性的网络信息。
				if (mNetworkInfo != null) {
					String type = mNetworkInfo.getExtraInfo();
					if ("cmwap".equalsIgnoreCase(type)
							|| "uniwap".equalsIgnoreCase(type))
						isCMWAP = true;
				}
			}

			if (isCMWAP) {
				Uri uri = Uri
						.parse("content://telephony/carriers/preferapn");
				Cursor cursor = context.getContentResolver().query(uri,
						null, null, null, null);
				String proxy = null;

				if (cursor != null) {
					if (cursor.moveToNext())
						proxy = cursor.getString(cursor
								.getColumnIndex("proxy"));
					// Only the first row of the preferred APN is read; a null or blank proxy
					// column leaves the client without a proxy, and port 80 is always used.
					if (proxy != null && proxy.trim().length() > 0) {
						HttpHost httpHost = new HttpHost(proxy, 80);
						httpclient.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, httpHost);
					}
					cursor.close();
				}
			}

			// POST请求方法
			if (usePost) {
				// Both methods put the query into the URL; a POST also sends postBody as a UTF-8
				// form-encoded body.
				HttpPost post = new HttpPost(url + query);

				StringEntity stringEntity = new StringEntity(postBody, "UTF-8");
				stringEntity
						.setContentType("application/x-www-form-urlencoded");
				post.setEntity(stringEntity);
				response = httpclient.execute(post);
			} else {
				HttpGet get = new HttpGet(url + query);
				response = httpclient.execute(get);
			}
			// 解析返回结果
			
			HttpEntity entity = response.getEntity();		
			
			// When Content-Encoding lists gzip, the response gets a decompressing wrapper before
			// the body is read, and the later getEntity call returns that wrapper.
			Header contentEncoding = entity.getContentEncoding();
			if (contentEncoding != null) {
				HeaderElement[] codecs = contentEncoding.getElements();
				for (int i = 0; i < codecs.length; i++) {
					if (codecs[i].getName().equalsIgnoreCase("gzip")) {
						response.setEntity(new GzipHttpEntity(entity)); //解压
					}
				}
			}		 	
		 
			// The body is buffered even on non-200 replies, so responseBody reflects the last
			// attempt that got any response.
			responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
			
			statusCode = response.getStatusLine().getStatusCode();
			// 返回报文中可能含账号密码，只记录响应代码
			Logger.debug("MAX INTERFACE <--" + String.valueOf(messageWhat),
					String.valueOf(statusCode));
			// errorCode holds the HTTP status, for example 200, until parseResponse replaces it
			// from the XML.
			errorCode = statusCode;
			status = (statusCode == HttpStatus.SC_OK);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 执行一个Request
	 */
	protected final void execute() {
		boolean success = false;

		// 组织请求参数串
		buildQuery();
		// Every execute starts from the primary host, even if an earlier run ended on the backup.
		currentHost = primaryHost;
		// 组织请求网址
		buildUrl();
		int retries = 0;
		// sendRequest runs inside the condition, so with maxRetries 2 there are at most three
		// attempts: a first failure sets retries to 1 and retries the same host; a second failure
		// sets it to 2 and switches host; the third result ends the loop whatever it is.
		while (!(success = sendRequest()) && (retries < maxRetries) && !cancelled) {
			retries++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The host flips only on even retry counts, so after every second failure; a null
			// currentHost falls back to primaryHost.
			if (retries % 2 == 0) {
				// 切换域名
				if (currentHost != null && currentHost.equals(primaryHost)) {
					currentHost = backupHost;
				} else {
					currentHost = primaryHost;
				}

				buildUrl();
			}
			Logger.warn("HTTP Request failed", "---------> retry: " + String.valueOf(retries) + " errCode: " + statusCode);
			// A 404 ends retrying with no host switch, but the 500 ms pause has already elapsed.
			if (statusCode == HttpStatus.SC_NOT_FOUND) {
				break;
			}
		}

		// 如请求没有被取消
		if (!cancelled) {
			// success is recomputed from the last status, so parseResponse runs only after a 200;
			// a cancelled request sends no message at all.
			if(success = (statusCode == HttpStatus.SC_OK)) parseResponse();
			// handler must be set; the receiver gets messageWhat, errorCode in arg1, statusCode in
			// arg2, and this request in obj for reading further results.
			Message message = handler.obtainMessage();
			message.what = messageWhat;
			message.arg1 = errorCode;
			message.arg2 = statusCode;
			message.obj = this;
			handler.sendMessage(message);
		}

	}
	
	/**
	 * 相应错误码的描述串，几个特殊错误码有固定描述，其余返回服务端的错误描述；
	 * @param errorCode 错误码
	 * @return 错误码描述串
	 */
	public final String getErrorText(int errorCode) {
		// Only the negative codes listed here get fixed texts; any other value, including 0 and
		// HTTP statuses, returns the errorDesc field.
		String errDesc;
		switch (errorCode) {		
		case -1001:
			errDesc = "密码错误";
			break;
		case -1002:
			errDesc = "余额不足";
			break;
		case -1003:
			errDesc = "账号错误";
			break;
		case -1004:
			errDesc = "您的账户无充值记录，无法进行该业务";
			break;
		case -1005:
			errDesc = "您的账号已过期，请联系客服";
			break;
		case -101:
			errDesc = "亲，您的网络不太给力呦，请稍后重试";
			break;
		case -102:
			errDesc = "您的网络访问出现异常，请稍后重试";
			break;
		case 0:
			errDesc = errorDesc;
		default:
			errDesc = errorDesc;
			break;
		}
		return errDesc;
	}

	/**
	 * 请求是否成功，即错误代码为0. 
	 * @return 是否成功。
	 */
	public final boolean isSuccess() {
		// A plain HTTP 200 with no error attribute leaves errorCode at 200, so this returns false.
		return errorCode == 0;
	}

	/**
	 * HTTP协议请求是否正确. 
	 * @return 是否成功。
	 */
	public final boolean isHttpOk() {
		return statusCode == HttpStatus.SC_OK;
	}
	
	/**
	 * 对请求返回的XML RESPONSE报文进行解析。它将填充errorCode与errorDesc字段.<br>
	 * 
	 */
	protected final void parseErrorResponse() {
		final String RESPONSE = "response";
		
		// Relies on responseBody holding the last reply; execute calls parseResponse only after a
		// 200.
		StringReader reader = new StringReader(responseBody);
		String tagName;
		XmlPullParser parser;
		try {
			// 初始化 XmlPullParser
			parser = Xml.newPullParser();			
			parser.setInput(reader);			
			// Every start tag named response, in any letter case, is read; if several appear, the
			// last one wins.
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				String attvalue;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (RESPONSE.equalsIgnoreCase(tagName)) {
						// A missing error attribute keeps the current errorCode, normally the HTTP
						// status.
						attvalue = parser.getAttributeValue("", "error");
						if (attvalue != null) {
							errorCode = Integer.parseInt(attvalue);
						}
						// Assigned even when the attribute is absent, in which case errorDesc
						// becomes null.
						attvalue = parser.getAttributeValue("", "description");
						errorDesc = attvalue;							
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// Malformed XML maps to -102, and getErrorText supplies the fixed text for it.
			errorCode = -102;	/* 您的网络访问出现异常，请稍后重试 */
			e.printStackTrace();
		} catch (IOException e) { /* 您的网络访问出现异常，请稍后重试 */
			e.printStackTrace();
			errorCode = -102;
		}
	}
		
	/**
	 * 消息在处理过程中的错误代码，为0表示处理成功
	 */
	public final int getErrorCode() {
		return errorCode;
	}

	// 返回消息在处理过程中的错误描述信息;
	public final String getErrorDesc() {
		return errorDesc;
	}

	
	/** 设置缺省域名/IP **/
	protected void useDefaultHosts() {
		// Sets the host pair and gateway path that buildUrl and the host switch in execute read.
		primaryHost = "http://jztandroidr1.77882502.net";
		backupHost = "http://jztandroidr2.77882502.net";
		path = "/portal/android20.do?";
	}
	
}
