/*
 * Holds one server element of the login reply, filled attribute by attribute by UserLoginRequest.
 */
package jzt.max.net.model;

public final class ServerEntry
{
	public String slaveDomain;
	public int masterPort;
	public String ip;
	public int type;
	public int intervalTime;
	public int slavePort;
	public int port;
	public String downloadUrl;
	public String masterDomain;
}
