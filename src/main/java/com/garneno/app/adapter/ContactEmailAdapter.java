/*
 * Reuses the phone adapter's rows, list handling and filtering unchanged, and swaps only the
 * searchable detail text, so the search box matches a name or an e-mail address.
 */
package com.garneno.app.adapter;

import android.content.Context;
import android.os.Handler;

import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;

import java.util.ArrayList;

/**
 * E-mail contact rows of HBContactApp: as ContactPhoneAdapter, the search matching the e-mails.
 */
public class ContactEmailAdapter extends ContactPhoneAdapter {
	public ContactEmailAdapter(Context context, Handler handler, ArrayList contacts, int[] ids) {
		super(context, handler, contacts, ids);
	}

	/**
	 * Each address is followed by a space, so two addresses give "a@x b@y "; with no e-mails the
	 * result is "", and only the name can match a non-empty query.
	 */
	String detail(ContactInfo c) {
		String s = "";
		for (Object e : c.getEmails())
			s += ((EmailEntry) e).getAddress() + " ";
		return s;
	}
}
