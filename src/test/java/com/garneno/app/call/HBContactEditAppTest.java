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
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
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
        c.getNotes().add(new NoteEntry("老同学"));
        HBContactEditApp app = Robolectric.buildActivity(HBContactEditApp.class,
                new Intent().putExtra("sel_contact", c)).setup().get();
        LinearLayout phones = (LinearLayout) app.findViewById(R.id.phone_layout);
        assertEquals(2, phones.getChildCount());
        assertEquals(1, ((LinearLayout) app.findViewById(R.id.self_layout)).getChildCount());

        ((EditText) phones.getChildAt(0).findViewById(R.id.contact_edit)).setText("13900000009");
        phones.getChildAt(1).findViewById(R.id.del_btn).performClick();
        app.findViewById(R.id.email_add).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView labels = (ListView) picker.findViewById(R.id.sim_listview);
        labels.performItemClick(labels.getAdapter().getView(1, null, labels), 1, 1);
        LinearLayout emails = (LinearLayout) app.findViewById(R.id.email_layout);
        assertEquals(1, emails.getChildCount());
        ((EditText) emails.getChildAt(0).findViewById(R.id.contact_edit)).setText("zs@example.com");

        app.findViewById(R.id.right_but).performClick();
        Host.await(app::isFinishing);
        assertTrue(app.isFinishing());
        assertEquals(1, app.phones.size());
        assertEquals("13900000009", ((PhoneEntry) app.phones.get(0)).getNumber());
        assertEquals("zs@example.com", ((EmailEntry) app.emails.get(0)).getAddress());
        assertEquals("2", ((EmailEntry) app.emails.get(0)).getType());
    }
}
