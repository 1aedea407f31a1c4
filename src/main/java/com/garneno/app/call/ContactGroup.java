/*
 * A group's title and member list, serializable so it can be passed in a Bundle.
 * ContactGroupAdapter shows both as the row label.
 */
package com.garneno.app.call;

import java.io.Serializable;
import java.util.List;

/**
 * One common-number group, built by GroupLoader; members holds ContactItem entries.
 */
public final class ContactGroup implements Serializable {
	public String title;
	public List members;
}
