/*
 * Tests group callback in HBMultChatApp. Three contact rows are picked, which brings up the menu
 * bar, and the menu dialog lists the picked members. A click on a member there drops it, and
 * callbtn starts HBCallBackView with the remaining numbers joined by commas under "PHONE". That
 * screen is then built from the captured intent and must show its callback text.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // A real row view from the adapter is passed along with the row, which is both position
        // and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void pickedContactsAreCalledBackTogether() {
        Host.logIn("13800000021");
        PhoneContacts.add("张三", "13900000002", false);
        PhoneContacts.add("李四", "13900000003", false);
        PhoneContacts.add("王五", "13900000004", false);
        // The tab is started the same way as the contacts tab, through HBContactAppTest.startTab.
        HBMultChatApp app = HBContactAppTest.startTab(HBMultChatApp.class);
        ListView contacts = (ListView) app.findViewById(R.id.tongxunlu_list);
        pick(contacts, 1);
        pick(contacts, 2);
        pick(contacts, 3);
        // The menu bar appears only once contacts have been picked.
        assertEquals(View.VISIBLE, app.findViewById(R.id.multcall_menu_logolayout).getVisibility());

        app.findViewById(R.id.menu_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView members = (ListView) dialog.findViewById(R.id.multcall_dialog_listview);
        assertEquals(3, members.getAdapter().getCount());
        pick(members, 0); // dropped again
        assertEquals(2, members.getAdapter().getCount());

        assertEquals("呼叫", ((android.widget.Button) dialog.findViewById(R.id.callbtn)).getText().toString());
        dialog.findViewById(R.id.callbtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBCallBackView.class.getName(), next.getComponent().getClassName());
        assertEquals(2, app.selectedContacts.size());
        // Worked count: three picked, one dropped, so two numbers are joined by commas.
        assertEquals(2, next.getStringExtra("PHONE").split(",").length);
        HBCallBackView call = org.robolectric.Robolectric.buildActivity(HBCallBackView.class, next).setup().get();
        // The callback screen's text changes after it is set up, so the test waits for it.
        assertTrue(Host.await(() -> call.maxCallingText.getText().toString().startsWith("正在回拨")));
    }
}
