/*
 * Test helpers that fill the Android contacts provider with phone-style rows, reset shared app
 * state, and block until ContactManager reports a finished sort. watchSorted registers the
 * main-looper handler that both load and start depend on. It must run before the load is
 * triggered, or the 205 message can arrive unseen. reset clears static picks and the stored
 * account, password and phone through SystemConfig. Test classes call it from their set-up.
 */
package com.garneno.app.call;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.garneno.app.tools.ContactManager;

import org.robolectric.RuntimeEnvironment;

/** The phone's address book for tests: contacts put into the provider stand-in as a phone stores them. */
public final class PhoneContacts {

    /** Forgets the old screens' picks and any stored user. */
    public static void reset() {
        // itemList is static, so picks made by screens in an earlier test would survive into the
        // next one without this clear.
        MaxContactApp.itemList.clear();
        jzt.max.data.SystemConfig.setAccount("");
        jzt.max.data.SystemConfig.setPassword("");
        jzt.max.data.SystemConfig.setUserPhone("");
    }

    /** A flag that turns true once ContactManager has sorted a load (205, its last message). */
    public static boolean[] watchSorted() {
        // A one-element array is used because the lambda below can only capture an effectively
        // final variable, but it still has to change the flag.
        boolean[] sorted = { false };
        // The handler runs on the main looper. The |= keeps the flag true once 205 has been seen,
        // even if later messages have other what values.
        ContactManager.getInstance(RuntimeEnvironment.getApplication()).addHandler(
                new android.os.Handler(android.os.Looper.getMainLooper(), m -> sorted[0] |= m.what == 205));
        return sorted;
    }

    /** Loads the phone's contacts into ContactManager as the contacts tab does, and waits until sorted. */
    public static ContactManager load() {
        boolean[] sorted = watchSorted();
        ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadLocalContacts();
        // Host.await returning false means the sort message never came, so the test fails here
        // instead of reading a half-loaded manager.
        org.junit.Assert.assertTrue(com.garneno.app.Host.await(() -> sorted[0]));
        return ContactManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Starts the app from its launcher, which loads the phone's contacts, and waits until they are sorted. */
    public static com.garneno.app.main.HBMainScreen start() {
        boolean[] sorted = watchSorted();
        // setup() drives the launcher activity through create, start and resume, and that is what
        // triggers the contact load.
        com.garneno.app.main.HBMainScreen main = org.robolectric.Robolectric.buildActivity(com.garneno.app.main.HBMainScreen.class).setup().get();
        org.junit.Assert.assertTrue(com.garneno.app.Host.await(() -> sorted[0]));
        // Clears anything the launcher started while booting, so callers only see activities
        // started by their own actions.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * Inserts one contact with a name row and a phone row, sets its starred flag, and returns the
     * raw contact id from the insert.
     */
    public static long add(String name, String phone, boolean starred) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Inserting empty values creates a bare raw contact. parseId takes the new row id from the
        // returned URI.
        long id = ContentUris.parseId(ctx.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", id);
        v.put("mimetype", "vnd.android.cursor.item/name");
        v.put("data1", name);
        ctx.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        // The same ContentValues is reused: raw_contact_id stays, while mimetype and data1 are
        // overwritten, so this second insert is the phone row for the same contact.
        v.put("mimetype", "vnd.android.cursor.item/phone_v2");
        v.put("data1", phone);
        ctx.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        // Cleared so the update below sets only starred and none of the data-row columns.
        v.clear();
        v.put("starred", starred ? 1 : 0);
        // The selection matches the Contacts row whose _id equals the raw contact id returned
        // above.
        ctx.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, v, "_id = " + id, null);
        return id;
    }
}
