/*
 * Drives HBContactEditApp, which lays out a ContactInfo passed as "sel_contact" as one editable
 * row per entry. Phones go in phone_layout, emails in email_layout, and addresses, notes and
 * company titles in self_layout. Each test edits, deletes or adds rows, presses right_but to save,
 * and then reads what reached the contacts provider through saved, one mimetype at a time. The
 * second test checks that a blank phone and a deleted company title do not push other values onto
 * the wrong entries.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.bean.PostalAddressEntry;
import com.garneno.app.bean.CompanyEntry;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.NoteEntry;
import com.garneno.app.bean.PhoneEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HBContactEditAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    @Test
    public void editsAddsAndDeletesRowsThenSaves() {
        ContactInfo c = new ContactInfo();
        c.setName("张三");
        c.getPhones().add(new PhoneEntry("13900000002", "2"));
        c.getPhones().add(new PhoneEntry("01088886666", "3"));
        c.getAddresses().add(new PostalAddressEntry("北京路1号", "", "", "", "", "", "1"));
        c.getNotes().add(new NoteEntry("老同学"));
        HBContactEditApp app = Robolectric.buildActivity(HBContactEditApp.class,
                new Intent().putExtra("sel_contact", c)).setup().get();
        LinearLayout phones = (LinearLayout) app.findViewById(R.id.phone_layout);
        assertEquals(2, phones.getChildCount());
        LinearLayout self = (LinearLayout) app.findViewById(R.id.self_layout);
        assertEquals(2, self.getChildCount()); // the address, then the note
        // Deleting the note at index 1 leaves the address at index 0, so the edit that follows
        // still reaches the address row.
        self.getChildAt(1).findViewById(R.id.del_btn).performClick();
        ((EditText) self.getChildAt(0).findViewById(R.id.contact_edit)).setText("北京路2号");

        ((EditText) phones.getChildAt(0).findViewById(R.id.contact_edit)).setText("13900000009");
        // The first phone is edited before the second one is deleted, so index 0 keeps pointing at
        // the mobile number.
        phones.getChildAt(1).findViewById(R.id.del_btn).performClick();
        // email_add opens a label picker; choosing row 1 adds exactly one empty email row, which
        // is then filled in.
        app.findViewById(R.id.email_add).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView labels = (ListView) picker.findViewById(R.id.sim_listview);
        labels.performItemClick(labels.getAdapter().getView(1, null, labels), 1, 1);
        LinearLayout emails = (LinearLayout) app.findViewById(R.id.email_layout);
        assertEquals(1, emails.getChildCount());
        ((EditText) emails.getChildAt(0).findViewById(R.id.contact_edit)).setText("zs@example.com");

        // Saving ends with the screen finishing, so the test waits for that before querying the
        // provider.
        app.findViewById(R.id.right_but).performClick();
        Host.await(app::isFinishing);
        assertTrue(app.isFinishing());
        // Only the edited phone remains, the deleted note leaves an empty list, and the address
        // carries its new text.
        assertEquals("[13900000009]", saved("vnd.android.cursor.item/phone_v2"));
        assertEquals("[zs@example.com]", saved("vnd.android.cursor.item/email_v2"));
        assertEquals("[北京路2号]", saved("vnd.android.cursor.item/postal-address_v2"));
        assertEquals("[]", saved("vnd.android.cursor.item/note"));
    }

    @Test
    public void aBlankPhoneAndACompanysTitleKeepTheOtherRowsInStep() {
        ContactInfo c = new ContactInfo();
        c.setName("张三");
        c.getPhones().add(new PhoneEntry("", "1"));
        c.getPhones().add(new PhoneEntry("13900000002", "2"));
        c.getCompanies().add(new CompanyEntry("示例公司", "经理"));
        HBContactEditApp app = Robolectric.buildActivity(HBContactEditApp.class,
                new Intent().putExtra("sel_contact", c)).setup().get();
        LinearLayout phones = (LinearLayout) app.findViewById(R.id.phone_layout);
        // The row is found by its text rather than by index, so the edit holds wherever the blank
        // entry's row sits.
        for (int i = 0; i < phones.getChildCount(); i++) {
            EditText number = (EditText) phones.getChildAt(i).findViewById(R.id.contact_edit);
            if (number.getText().toString().equals("13900000002"))
                number.setText("13900000009");
        }
        LinearLayout self = (LinearLayout) app.findViewById(R.id.self_layout);
        self.getChildAt(1).findViewById(R.id.del_btn).performClick(); // the title; the company stays

        app.findViewById(R.id.right_but).performClick();
        assertTrue(Host.await(app::isFinishing));
        // The blank phone is still written, as an empty string ahead of the edited number, which
        // keeps the two phones in their original order.
        assertEquals("[, 13900000009]", saved("vnd.android.cursor.item/phone_v2"));
        // data1 of the organization row still holds the company name after the separate title row
        // was deleted.
        assertEquals("[示例公司]", saved("vnd.android.cursor.item/organization"));
    }

    /** The data1 values the contacts provider holds for a mimetype. */
    private static String saved(String mimetype) {
        // Matches rows of the mimetype across all contacts in cursor order, and List.toString
        // gives "[a, b]" for several values or "[]" for none; the cursor is closed before
        // returning.
        android.database.Cursor c = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.ContactsContract.Data.CONTENT_URI, new String[] { "data1" }, "mimetype=?", new String[] { mimetype }, null);
        java.util.List<String> values = new java.util.ArrayList<String>();
        while (c.moveToNext())
            values.add(c.getString(0));
        c.close();
        return values.toString();
    }
}
