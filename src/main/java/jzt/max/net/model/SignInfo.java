/*
 * Sign-in status filled from the signinfo element; isSigned is true only when issign equals
 * exactly "1".
 */
package jzt.max.net.model;

public final class SignInfo
{
	private String issign;
	public String isReceiveCalls;
	public String lastSignTime;
	public String signAccumCalls;
	public String signCount;

	public final void setIssign(String issign)
	{
		this.issign = issign;
	}

	public final boolean isSigned()
	{
		return this.issign.equals("1");
	}
}
