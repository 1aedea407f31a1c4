/*
 * Stores contacts as ItemData in im_friend_table of "max.db". Each method opens the database
 * through MaxDatabaseHelper, runs one query or write, and closes it in a finally block. The handle
 * stays in the shared db field between those steps, so one instance must not be used from several
 * threads at once. Errors are printed and swallowed, and callers get 0, null or an empty list
 * instead. Fields map link to im_account, summary to im_name, the first child to im_phone, level
 * to im_role, extra to im_pinyin and visible to im_favorite.
 */
package jzt.max.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactDao {
    private SQLiteDatabase db;
    private MaxDatabaseHelper helper;

    public ContactDao(Context context) {
        super();
        // The char argument only selects the public constructor; its value is ignored.
        this.helper = new MaxDatabaseHelper(context, "max.db", '\0');
    }

    // Returns the given contact if a row with its account exists, otherwise null.
    private ItemData findContact(ItemData contact) {
        ItemData result = null;
        String sql = "SELECT im_account,im_name,im_phone,im_role,im_pinyin,im_favorite,im_last_word FROM " + ImSchema.tableName + " where im_account= ?";
        try {
            this.db = this.helper.getReadableDatabase();
            // "" + turns a null link into the text "null" instead of binding SQL NULL.
            Cursor cursor = this.db.rawQuery(sql, new String[]{"" + contact.link});
            // Only whether a row exists matters. None of the selected columns are read, and the
            // passed-in contact is returned rather than a copy of the row.
            if(cursor.moveToFirst()) {
                result = new ItemData();
            }
            cursor.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(this.db != null) {
                this.db.close();
            }
        }

        if(result == null) {
            return null;
        }

        return contact;
    }

    public final int saveFavorite(ItemData contact, int isFavorite) {
        boolean favorite = true;
        int rows = 0;
        // Only 1 means favorite; 0, 2 or any other value clears it.
        if(isFavorite != 1) {
            favorite = false;
        }

        ItemData exists = this.findContact(contact);
        if(exists == null) {
            List list = new ArrayList();
            // The caller's contact is changed in place so that the insert stores the favorite
            // flag.
            contact.visible = favorite;
            list.add(contact);
            // On this path the result is the new row id, or -1 on failure, whereas the update path
            // returns the number of rows changed.
            rows = this.insertContacts(list);
        }
        else {
            ContentValues values = new ContentValues();
            // A Boolean is stored as 1 or 0, which is the value queryAll and queryFavorites
            // compare against.
            values.put("im_favorite", Boolean.valueOf(favorite));
            String where = "im_account=?";
            String[] args = new String[1];
            args[0] = "" + contact.link;
            try {
                this.db = this.helper.getWritableDatabase();
                rows = this.db.update(ImSchema.tableName, values, where, args);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                if(this.db != null) {
                    this.db.close();
                }
            }
        }

        return rows;
    }

    /**
     * Inserts each contact in its own statement without a transaction, so an exception midway
     * keeps the rows already written. Returns the row id of the last insert cast to int, 0 for an
     * empty list, or -1 if that last insert failed.
     */
    public final int insertContacts(List contacts) {
        int id = 0;
        try {
            this.db = this.helper.getWritableDatabase();
            Iterator iterator = contacts.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                ItemData item = (ItemData)iterator.next();
                ContentValues values = new ContentValues();
                values.put("im_name", item.summary);
                values.put("im_account", item.link);
                String phone = null;
                // children must not be null. An empty list stores an empty phone, which queryAll
                // reads back as no phone.
                if(item.children.size() > 0) {
                    phone = (String)item.children.get(0);
                }
                else {
                    phone = "";
                }

                values.put("im_phone", phone);
                values.put("im_role", Integer.valueOf(item.level));
                values.put("im_pinyin", item.extra);
                values.put("im_favorite", Boolean.valueOf(item.visible));
                id = (int)this.db.insert(ImSchema.tableName, null, values);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(this.db != null) {
                this.db.close();
            }
        }

        return id;
    }

    /**
     * Reads every contact into a new ItemData; rows with a null or empty phone get no child entry.
     */
    public final ArrayList queryAll() {
        ArrayList list = new ArrayList();
        ItemData item = null;
        String sql = "SELECT im_account,im_name,im_phone,im_role,im_pinyin,im_favorite,im_last_word FROM " + ImSchema.tableName;
        try {
            this.db = this.helper.getReadableDatabase();
            Cursor cursor = this.db.rawQuery(sql, null);
            while(cursor.moveToNext()) {
                item = new ItemData();
                item.link = cursor.getString(cursor.getColumnIndex("im_account"));
                item.summary = cursor.getString(cursor.getColumnIndex("im_name"));
                String phone = cursor.getString(cursor.getColumnIndex("im_phone"));
                if(phone != null && !"".equals(phone)) {
                    item.children.add(phone);
                }

                item.level = cursor.getInt(cursor.getColumnIndex("im_role"));
                item.extra = cursor.getString(cursor.getColumnIndex("im_pinyin"));
                // Any value other than 1 reads as not favorite.
                if(cursor.getInt(cursor.getColumnIndex("im_favorite")) == 1) {
                    item.visible = true;
                }
                else {
                    item.visible = false;
                }

                list.add(item);
            }
            cursor.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(this.db != null) {
                this.db.close();
            }
        }

        return list;
    }

    /**
     * The table name is concatenated into the SQL, so it must be a plain table name in this
     * database. All rows are deleted, but the table stays.
     */
    public final void clearTable(String tableName) {
        String sql = "delete from " + tableName;
        try {
            this.db = this.helper.getWritableDatabase();
            this.db.execSQL(sql);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(this.db != null) {
                this.db.close();
            }
        }
    }

    public final List queryFavorites() {
        List list = new ArrayList();
        ItemData item = null;
        // im_role is not selected, so level keeps ItemData's default.
        String sql = "SELECT im_account,im_name,im_phone,im_pinyin,im_favorite,im_last_word  FROM " + ImSchema.tableName + " where im_favorite=1";
        try {
            this.db = this.helper.getReadableDatabase();
            Cursor cursor = this.db.rawQuery(sql, null);
            while(cursor.moveToNext()) {
                item = new ItemData();
                item.link = cursor.getString(cursor.getColumnIndex("im_account"));
                item.summary = cursor.getString(cursor.getColumnIndex("im_name"));
                item.children = new ArrayList();
                // Unlike queryAll, the phone is added even when it is null or empty, so each
                // favorite has exactly one child.
                item.children.add(cursor.getString(cursor.getColumnIndex("im_phone")));
                item.extra = cursor.getString(cursor.getColumnIndex("im_pinyin"));
                // Set directly, because the WHERE clause already limits rows to im_favorite=1.
                item.visible = true;
                list.add(item);
            }
            cursor.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(this.db != null) {
                this.db.close();
            }
        }

        return list;
    }
}
