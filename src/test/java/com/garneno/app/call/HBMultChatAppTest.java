package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old group-call tab, started as the old bottom bar embeds it. */
@RunWith(RobolectricTestRunner.class)
public class HBMultChatAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    @After
    public void logOut() {
        jzt.max.data.SystemConfig.setAccount(""); // the settings database outlives a test in this JVM
    }

    private static void pick(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void pickedContactsAreCalledBackTogether() {
        Host.logIn("13800000021");
        PhoneContacts.add("张三", "13900000002", false);
        PhoneContacts.add("李四", "13900000003", false);
        HBMultChatApp app = HBContactAppTest.startTab(HBMultChatApp.class);
        ListView contacts = (ListView) app.findViewById(R.id.tongxunlu_list);
        pick(contacts, 1);
        pick(contacts, 2);
        assertEquals(View.VISIBLE, app.findViewById(R.id.multcall_menu_logolayout).getVisibility());

        app.findViewById(R.id.menu_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView members = (ListView) dialog.findViewById(R.id.multcall_dialog_listview);
        assertEquals(2, members.getAdapter().getCount());
        pick(members, 0); // dropped again
        assertEquals(1, members.getAdapter().getCount());

        dialog.findViewById(R.id.callbtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBCallBackView.class.getName(), next.getComponent().getClassName());
        assertEquals(1, app.selectedContacts.size());
        assertEquals(((com.garneno.app.bean.SelectedContact) app.selectedContacts.get(0)).getPhone(), next.getStringExtra("PHONE"));
    }
}
