/*
 * Serializable holder for a bank name, account and holder. Each starts as an empty string, so the
 * getters return "" before any setter runs.
 */
package jzt.max.net.model;

import java.io.Serializable;

public final class NameBundle implements Serializable
{
	private String bankName = "";
	private String account = "";
	private String holder = "";

	public final String getBankName()
	{
		return this.bankName;
	}

	public final void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public final String getAccount()
	{
		return this.account;
	}

	public final void setAccount(String account)
	{
		this.account = account;
	}

	public final String getHolder()
	{
		return this.holder;
	}

	public final void setHolder(String holder)
	{
		this.holder = holder;
	}
}
