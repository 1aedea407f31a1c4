/*
 * One entry of a ContactGroup: a display label and the number to dial.
 */
package com.garneno.app.call;

import java.io.Serializable;

/**
 * One common number of a group: its label and the number dialled.
 */
public final class ContactItem implements Serializable {
	public String name;
	public String phone;
}
