/*
 * Saves a contact from the edit screen into the system contacts provider on a background thread,
 * then tells the screen's handler 6 on success or 7 if anything throws. A contact with no raw
 * contact id yet is inserted as one batch: a raw contact, a name row and a mobile phone row. An
 * existing contact has its name row and one matching phone row rewritten, each only when its text
 * changed. After either path, the ringtone in item.icon goes on the aggregate contact, and a photo
 * in photoImage is written to an existing or new photo row. The screen's item is updated to match
 * each write that succeeded.
 */
package com.garneno.app.call;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.garneno.app.Logger;
import com.garneno.app.util.CarrierUtils;

import java.util.ArrayList;

final class ContactSaveThread extends Thread {
    private MaxContactEditApp app;
    private String name;
    private String phone;

    /**
     * name and phone are the values to save; run reads and updates the item held by app.
     */
    public ContactSaveThread(MaxContactEditApp app, String name, String phone) {
        this.app = app;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // One ContentValues is shared by every write below, so it is cleared before each use.
            ContentValues contentValues = new ContentValues();
            // An item.position (raw contact id) of -1 means the contact is not stored yet.
            if (this.app.item.position == -1) {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                // The raw contact has a null account type and name, and aggregation is disabled so
                // the provider does not merge it with other raw contacts.
                ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null).withValue("aggregation_mode", ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED).build());
                // The back reference to index 0 fills in the id of the raw contact created by the
                // first operation of this batch. The name goes into data1 and data2, and the other
                // name fields are blank.
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", this.name).withValue("data2", this.name).withValue("data3", "").withValue("data4", "").withValue("data5", "").withValue("data6", "").withValue("data7", "").withValue("data8", "").withValue("data9", "").build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", this.phone).withValue("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
                // position is the row id of the first result, the new raw contact; index is the
                // aggregate contact the provider gave it.
                this.app.item.position = (int) ContentUris.parseId(this.app.getContentResolver().applyBatch("com.android.contacts", ops)[0].uri);
                // contact_id is looked up for the new raw contact; if no row comes back,
                // item.index keeps its old value.
                Cursor rawQuery = this.app.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "contact_id" }, "_id = ?", new String[] { String.valueOf(this.app.item.position) }, null);
                if (rawQuery != null) {
                    if (rawQuery.moveToFirst()) {
                        this.app.item.index = rawQuery.getInt(0);
                    }
                    rawQuery.close();
                }
                // After an insert, item holds just the saved name and the single number.
                this.app.item.summary = this.name;
                this.app.item.children.clear();
                this.app.item.children.add(this.phone);
            } else {
                // The name row is rewritten only when the name differs, and item.summary changes
                // only if at least one row was updated.
                if (!this.name.equals(this.app.item.summary)) {
                    contentValues.clear();
                    contentValues.put("data1", this.name);
                    contentValues.put("data2", this.name);
                    contentValues.put("data3", "");
                    contentValues.put("data4", "");
                    contentValues.put("data5", "");
                    contentValues.put("data6", "");
                    contentValues.put("data7", "");
                    contentValues.put("data8", "");
                    contentValues.put("data9", "");
                    int updateResult = this.app.getContentResolver().update(ContactsContract.Data.CONTENT_URI, contentValues, "raw_contact_id = " + this.app.item.position + " AND mimetype = 'vnd.android.cursor.item/name'", null);
                    Logger.info("update contact name for " + this.app.item.summary + " and the result is " + updateResult);
                    if (updateResult > 0) {
                        this.app.item.summary = this.name;
                    }
                }
                // Only the first number in children is compared and replaced; any other numbers
                // are left as they are.
                if (!this.phone.equals(this.app.item.children.get(0))) {
                    Cursor phoneQuery = this.app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id = " + this.app.item.position + " AND mimetype = 'vnd.android.cursor.item/phone_v2'", null, null);
                    if (phoneQuery != null) {
                        Logger.info("update contact phone and this contact have " + phoneQuery.getCount() + " data(s)");
                        int dataId = -1;
                        // Finds the phone row whose number, with spaces and hyphens removed,
                        // equals the old first number; for example, a stored 123 45-678 matches
                        // 12345678.
                        while (true) {
                            if (!phoneQuery.moveToNext()) {
                                break;
                            } else if (CarrierUtils.stripHyphens(phoneQuery.getString(phoneQuery.getColumnIndex("data1")).replace(" ", "")).equals(this.app.item.children.get(0))) {
                                dataId = phoneQuery.getInt(phoneQuery.getColumnIndex("_id"));
                                break;
                            }
                        }
                        // If no row matched, dataId stays -1 and the update below matches nothing,
                        // so updateResult2 is 0 and item keeps its old number.
                        contentValues.clear();
                        contentValues.put("data1", this.phone);
                        int updateResult2 = this.app.getContentResolver().update(ContactsContract.Data.CONTENT_URI, contentValues, "raw_contact_id = " + this.app.item.position + " AND mimetype = 'vnd.android.cursor.item/phone_v2' AND _id = '" + dataId + "'", null);
                        Logger.info("update contact phone and the result is " + updateResult2);
                        if (updateResult2 > 0) {
                            this.app.item.children.clear();
                            this.app.item.children.add(this.phone);
                        }
                        phoneQuery.close();
                    }
                }
            }
            if (this.app.item.icon != null) {
                contentValues.clear();
                contentValues.put("custom_ringtone", this.app.item.icon);
                // The ringtone is stored on the aggregate contact row, keyed by item.index.
                this.app.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id = " + this.app.item.index, null);
            }
            if (this.app.photoImage != null) {
                contentValues.clear();
                // parseId on a URI built from the bare id string gives that same id back as a
                // long, so the query and the new row both use item.position.
                Cursor cursor = this.app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id == " + ContentUris.parseId(Uri.parse(String.valueOf(this.app.item.position))) + " AND mimetype=='vnd.android.cursor.item/photo'", null, null);
                int idCol = cursor.getColumnIndexOrThrow("_id");
                int photoRow = -1;
                // photoRow stays -1 when the raw contact has no photo row, which makes the code
                // below insert a row instead of updating one.
                if (cursor.moveToFirst()) {
                    photoRow = cursor.getInt(idCol);
                }
                cursor.close();
                contentValues.put("raw_contact_id", Long.valueOf(ContentUris.parseId(Uri.parse(String.valueOf(this.app.item.position)))));
                // is_super_primary set to 1 makes this photo the contact's default.
                contentValues.put("is_super_primary", (Integer) 1);
                contentValues.put("data15", this.app.photoImage);
                contentValues.put("mimetype", "vnd.android.cursor.item/photo");
                if (photoRow >= 0) {
                    this.app.getContentResolver().update(ContactsContract.Data.CONTENT_URI, contentValues, "_id = " + photoRow, null);
                } else {
                    this.app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentValues);
                }
            }
            // Reached only after every write above has succeeded; an exception from any of them
            // skips this and sends 7 instead.
            this.app.handler.sendEmptyMessage(6);
        } catch (Exception e) {
            this.app.handler.sendEmptyMessage(7);
            e.printStackTrace();
        }
    }
}
