/*
 * Serves contacts data from in-memory SQLite tables and views; this stub differs from the phone's
 * contacts provider in how URIs are matched and how contact ids are assigned.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's contacts provider (content://com.android.contacts), which Robolectric
 * lacks: in-memory SQLite tables raw_contacts, contacts (starred, custom_ringtone) and data (name,
 * phone and photo rows), with the URIs the app uses: RawContacts, Contacts (and contacts/#/photo),
 * Data and Phone (data/phones: phone rows joined with the contact's name, starred and ringtone).
 * Each raw contact gets a contact of the same id. The host (Host.prepare) registers it; tests add
 * a phone's contacts through insert() or applyBatch().
 */
public class ContactsProvider extends ContentProvider {

    private static final int RAW = 1, CONTACTS = 2, PHOTO = 3, DATA = 4, PHONES = 5, EMAILS = 6;
    /** e-mail rows with contact_id and display_name, as the phones view (data/emails). */
    private static final String VIEW_EMAILS = "CREATE VIEW emails AS SELECT d._id, d.data1, d.data2, r.contact_id,"
            + " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = 'vnd.android.cursor.item/name')"
            + " AS display_name FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE d.mimetype = 'vnd.android.cursor.item/email_v2'";
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Only these exact paths match; a URI with an id such as raw_contacts/5 throws
        // IllegalArgumentException here, though a phone's contacts provider serves it.
        matcher.addURI("com.android.contacts", "raw_contacts", RAW);
        matcher.addURI("com.android.contacts", "contacts", CONTACTS);
        matcher.addURI("com.android.contacts", "contacts/#/photo", PHOTO);
        matcher.addURI("com.android.contacts", "data", DATA);
        matcher.addURI("com.android.contacts", "data/phones", PHONES);
        matcher.addURI("com.android.contacts", "data/emails", EMAILS);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_type TEXT, account_name TEXT, aggregation_mode INTEGER)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, starred INTEGER DEFAULT 0,"
                + " custom_ringtone TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype TEXT, is_super_primary INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT,"
                + " data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data15 BLOB)");
        db.execSQL("CREATE VIEW phones AS SELECT d._id, d.raw_contact_id, d.mimetype, d.data1, d.data2,"
                + " r.contact_id, c.starred, c.custom_ringtone, (SELECT n.data1 FROM data n WHERE"
                + " n.raw_contact_id = d.raw_contact_id AND n.mimetype = 'vnd.android.cursor.item/name')"
                + " AS display_name FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " JOIN contacts c ON r.contact_id = c._id WHERE d.mimetype = 'vnd.android.cursor.item/phone_v2'");
        db.execSQL(VIEW_EMAILS);
        // Data rows as read: each with its contact's display_name, as the phone's Data view has it.
        db.execSQL("CREATE VIEW data_view AS SELECT d.*, (SELECT n.data1 FROM data n WHERE n.raw_contact_id ="
                + " d.raw_contact_id AND n.mimetype = 'vnd.android.cursor.item/name') AS display_name FROM data d");
        return true;
    }

    private String table(Uri uri) {
        switch (matcher.match(uri)) {
        case RAW: return "raw_contacts";
        case CONTACTS: return "contacts";
        case DATA: return "data";
        case PHONES: return "phones";
        case EMAILS: return "emails";
        default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (matcher.match(uri) == PHOTO) {
            return db.rawQuery("SELECT d.data15 AS data15 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                    + " WHERE r.contact_id = ? AND d.mimetype = 'vnd.android.cursor.item/photo'",
                    new String[] { uri.getPathSegments().get(1) });
        }
        Cursor c = db.query(matcher.match(uri) == DATA ? "data_view" : table(uri), projection, selection, args, null, null, order);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), "_id", values);
        // Every new raw contact gets a contact row with its own id. On a phone, aggregation
        // assigns the contact id and may join the raw contact to an existing contact, so the two
        // ids need not match there.
        if (matcher.match(uri) == RAW) {
            ContentValues contact = new ContentValues();
            contact.put("_id", id);
            db.insert("contacts", null, contact);
            contact.clear();
            contact.put("contact_id", id);
            db.update("raw_contacts", contact, "_id = ?", new String[] { String.valueOf(id) });
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int n = db.update(table(uri), values, selection, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = db.delete(table(uri), selection, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
