/*
 * Sends the product query command (service 6, command 0005) and reports only the server's error
 * code and description to the handler with what 5. It is built and run like the order request,
 * with the same query layout and with BaseRequest.execute handling transport, retries and the
 * result message.
 */
package jzt.max.net;

import android.os.Handler;

import jzt.max.data.SystemConfig;

/**
 * 产品查询请求，返回结果只解析错误代码与描述。
 * 
 */

public final class ProductQueryRequest extends BaseRequest {
	
    /** 要查询的产品 */
	private String productCode;
    /** 产品所属的类型 */
	private String contentType;

	/**
	 * 构造函数
	 */
	public ProductQueryRequest(Handler h, final String userId, final String productCode, final String contentType) {		 
		this.handler = h;
        serviceId = 6;
        cmdCode = "0005";
        appCode = encrypt(userId);
        // The product code is encoded like the user id; contentType stays unencoded.
        this.productCode = encrypt(productCode);
        this.contentType = contentType;
        messageWhat = 5;
        
        // This url is used only while primaryHost is null, because buildUrl then leaves it in
        // place.
        url = "http://jztandroidc1.77882502.net";
        url += "/portal/android20.do?";
	}

	
	/* 重载，构造发送请求 */
	@Override
	protected final void buildQuery() {
		StringBuilder strb = new StringBuilder();
        final String SERVICEID = "si=";
        final String CMDCODE = "cd=";
        final String VERSIONTYPE = "vi=";
        final String PHONENUM = "pn=";
        final String APPCODE = "ap=";
        final String VERSIONNO = "603184010";
        final String PRODUCTCODE = "pc=";
        final String CONTENTTYPE = "ct=";
        
        // For example, the query is
        // si=6&cd=0005&pn=<phone>&vi=603184010&ap=<appCode>&pc=<productCode>&ct=<contentType>.
        strb.append(SERVICEID).append(serviceId).append("&")
            .append(CMDCODE).append(cmdCode).append("&")
            .append(PHONENUM).append(SystemConfig.getUserPhone()).append("&")
            .append(VERSIONTYPE).append(VERSIONNO).append("&")
            .append(APPCODE)	.append(appCode).append("&")
            .append(PRODUCTCODE).append(productCode).append("&")
            .append(CONTENTTYPE).append(contentType);                         	
        query = strb.toString();
	}

    /* 重载 */
    @Override
    protected final void parseResponse() {    	
    	super.parseErrorResponse();                    
    }
    
	@Override
	public final void run() {
		// Blocks for the whole retry cycle, so it belongs on a worker thread; the result arrives
		// on the handler.
		execute();
	}
}
