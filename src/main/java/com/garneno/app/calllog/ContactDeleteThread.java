/*
 * Deletes one contact through ContactManager on a new thread once start() is called. Calling run()
 * directly would delete on the caller's thread instead.
 */
package com.garneno.app.calllog;

import android.content.Context;

import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

/**
 * Deletes one contact through ContactManager on its own thread, off the caller's thread.
 */
final class ContactDeleteThread extends Thread {
    private Context context;
    private ItemData contact;
    private ContactListAdapter contactList;

    public ContactDeleteThread(ContactListAdapter owner, Context ctx, ItemData contact) {
        super();
        contactList = owner;
        context = ctx;
        this.contact = contact;
    }

    public final void run() {
        // No Runnable was passed to the Thread constructor, so super.run() does nothing and only
        // the delete below runs.
        super.run();
        ContactManager.getInstance(context).deleteContact(context, contact);
    }
}
