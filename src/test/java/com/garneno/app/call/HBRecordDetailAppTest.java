/*
 * Checks HBRecordDetailApp for a ContactInfo passed as "key" with a "time" extra. The time is
 * shown split into its date and clock parts, and each phone, note and email becomes a row. A phone
 * row starts HBCallBackView with its number, an email row opens HBSendEmailApp with the address,
 * and back_but finishes the screen.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
import com.garneno.app.bean.NoteEntry;
import com.garneno.app.bean.PhoneEntry;
import com.garneno.app.sms.HBSendEmailApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBRecordDetailAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    private static String row(LinearLayout list, int i) {
        View v = list.getChildAt(i);
        // Joins the label and value views of a row, so a mobile row reads as its label, a colon, a
        // space and the number.
        return ((TextView) v.findViewById(R.id.contact_detail_tv)).getText() + ""
                + ((TextView) v.findViewById(R.id.contact_detail_phone)).getText();
    }

    @Test
    public void showsTheContactAndItsRowsCallAndMail() {
        Host.logIn("13800000001");
        ContactInfo c = new ContactInfo();
        c.setName("张三");
        c.getPhones().add(new PhoneEntry("13900000002", "2"));
        c.getPhones().add(new PhoneEntry("01088886666", "3"));
        c.getNotes().add(new NoteEntry("老同学"));
        c.getEmails().add(new EmailEntry("zs@example.com", "1"));
        // The value is split at its space: the part before goes to detail_year and the part after
        // to detail_data.
        Intent intent = new Intent().putExtra("key", c).putExtra("time", "2026-12-01 08:30");
        HBRecordDetailApp app = Robolectric.buildActivity(HBRecordDetailApp.class, intent).setup().get();

        assertEquals("张三", ((TextView) app.findViewById(R.id.sel_nickname)).getText().toString());
        assertEquals("2026-12-01", ((TextView) app.findViewById(R.id.detail_year)).getText().toString());
        assertEquals("08:30", ((TextView) app.findViewById(R.id.detail_data)).getText().toString());
        LinearLayout phones = (LinearLayout) app.findViewById(R.id.contact_phone_list);
        // Phone type "2" is labelled 手机 and type "3" 单位.
        assertEquals("手机: 13900000002", row(phones, 0));
        // With the listed children in between, the second phone row sits at child index 3.
        assertEquals("单位: 01088886666", row(phones, 3)); // row, divider, spacer, row
        assertEquals("备注: 老同学", row((LinearLayout) app.findViewById(R.id.contact_self_list), 0));

        // Clicking the second phone's row calls back that number, not the first.
        phones.getChildAt(3).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBCallBackView.class.getName(), next.getComponent().getClassName());
        assertEquals("01088886666", next.getStringExtra("PHONE"));

        ((LinearLayout) app.findViewById(R.id.contact_email_list)).getChildAt(0).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBSendEmailApp.class.getName(), next.getComponent().getClassName());
        assertEquals("zs@example.com", next.getStringExtra("email_address"));

        app.findViewById(R.id.back_but).performClick();
        assertTrue(app.isFinishing());
    }
}
