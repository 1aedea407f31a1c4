/*
 * Data holder for one bank row's icon, names, subtitle and account number, keeping the
 * BankListAdapter passed in.
 */
package com.garneno.app.fill;

import android.graphics.drawable.Drawable;

/**
 * 银行信息实体
 */
final class BankEntry {
	public Drawable icon;
	public String bankName;
	public String accountName;
	public String subtitle;
	public String accountNumber;
	private BankListAdapter adapter;

	BankEntry(BankListAdapter adapter) {
		this.adapter = adapter;
	}
}
