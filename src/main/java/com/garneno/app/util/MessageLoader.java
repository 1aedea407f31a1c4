/*
 * Reads address, body and date from every row of the SMS content provider, ordered by date
 * descending. Each row is copied into a HashMap keyed by those same column names.
 */
package com.garneno.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Preloads the SMS messages of the phone: one map (address, body, date) per message, newest first.
 * An unreadable store gives an empty list.
 */
public final class MessageLoader {

    public static List load(Context context) {
        ArrayList<HashMap<String, String>> messages = new ArrayList<HashMap<String, String>>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms"),
                    new String[] { "address", "body", "date" }, null, null, "date DESC");
            // The resolver can return a null cursor; the loop test then stops at once and an empty
            // list is returned.
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, String> message = new HashMap<String, String>();
                message.put("address", cursor.getString(0));
                message.put("body", cursor.getString(1));
                message.put("date", cursor.getString(2));
                messages.add(message);
            }
        } catch (Exception e) {
            // Any failure, such as a missing SMS read permission, is printed, and the rows copied
            // before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }
}
