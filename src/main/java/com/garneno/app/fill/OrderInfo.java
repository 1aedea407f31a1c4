/*
 * Plain holder for the fields of a server-signed payment order, carried from the order request's
 * reply to the pay step.
 */
package com.garneno.app.fill;

/**
 * Alipay order created and signed by the server; HBAlipayApp.pay turns it into the pay
 * string.
 */
public class OrderInfo {
	public String partner;
	public String seller;
	public String outTradeNo;
	public String subject;
	public String body;
	public String totalFee;
	public String notifyUrl;
	public String sign;
	public String signType;
}
