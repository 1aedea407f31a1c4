/*
 * Mutable string pair with public fields, both null until assigned.
 */
package jzt.max.net.model;

public final class KeyValuePair
{
	public String key;
	public String value;
}
