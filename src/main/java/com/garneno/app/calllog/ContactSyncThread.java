package com.garneno.app.calllog;

import android.content.Context;

import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

/**
 * Deletes one contact through ContactManager on its own thread, off the caller's thread.
 */
final class ContactSyncThread extends Thread {
    private Context context;
    private ItemData callback;
    private ContactListAdapter contactList;

    public ContactSyncThread(ContactListAdapter owner, Context ctx, ItemData hCallback) {
        super();
        contactList = owner;
        context = ctx;
        callback = hCallback;
    }

    public final void run() {
        super.run();
        ContactManager.getInstance(context).deleteContact(context, callback);
    }
}
