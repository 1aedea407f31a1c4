/*
 * Holds one fast-call slot for FastCallAdapter. A photoId of -1 makes the adapter skip photo
 * loading.
 */
package com.garneno.app.call;

public final class FastCallEntry {
	public String position;
	public String name;
	public String number;
	public int photoId;
	public byte photo[];
	private HBFastCallSetting owner;

	public FastCallEntry(HBFastCallSetting owner) {
		this.owner = owner;
	}
}
