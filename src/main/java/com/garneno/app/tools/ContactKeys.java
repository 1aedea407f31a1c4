package com.garneno.app.tools;

/***
 * 联系人Key
 */
public final class ContactKeys {
	/**
	 * 电话号码联系人名称
	 */
	public static String NAME_KEY = "CON_NAME";
	/**
	 * 电话号码
	 */
	public static String PHONE_KEY = "CON_PHONE";
	/**
	 * 电话号码联系人类型
	 */
	public static String TYPE_KEY = "CON_TYPE";
	/**
	 * 是否是IM电话号码
	 */
	public static String IS_IM_KEY = "IS_IM";
	/**
	 * IM电话号码
	 */
	public static String IM_PHONE_KEY = "CON_IM_PHONE";
}
