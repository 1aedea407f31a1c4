/*
 * Pairs a bank name with a card number, keeping the BankListAdapter passed in.
 */
package com.garneno.app.fill;

/**
 * 银行卡信息实体
 */
final class BankInfo {
	String bankName;// 银行名
	String accountNumber;// 银行卡号
	private BankListAdapter adapter;

	BankInfo(BankListAdapter adapter) {
		this.adapter = adapter;
	}
}
