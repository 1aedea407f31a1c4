/*
 * Covers the template list opened for a contact. Tapping one of its seven categories shows a
 * dialog that pages through that category's messages, and tapping a message starts the compose
 * screen with that text and the contact's number, then closes the list. Each page change shows a
 * new dialog, so the tests fetch the latest dialog after idling the main looper.
 */
package com.garneno.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HBRainMessageListAppTest {

    private HBRainMessageListApp app;
    private ListView categories;

    @Before
    public void open() {
        Host.prepare();
        Intent intent = new Intent().putExtra("PHONE", "13800000001").putExtra("NAME", "张三");
        app = Robolectric.buildActivity(HBRainMessageListApp.class, intent).setup().get();
        categories = (ListView) app.findViewById(R.id.rainsms_listview);
    }

    private Dialog pickCategory(int position) {
        categories.performItemClick(null, position, position);
        // Idling runs any posted work so the category's dialog is showing before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // The category's dialog (a screen of an earlier test may have shown another one since).
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans back from the newest dialog for one holding the pager title and stops at index 0
        // without checking it, so at least one dialog must already have been shown.
        int i = shown.size() - 1;
        while (i > 0 && shown.get(i).findViewById(R.id.raim_list_title) == null) i--;
        return shown.get(i);
    }

    private String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.raim_list_title)).getText().toString();
    }

    @Test
    public void aPickedMessageGoesToTheComposerForTheContact() {
        assertEquals(7, categories.getAdapter().getCount());
        Dialog d = pickCategory(1);
        ListView rows = (ListView) d.findViewById(R.id.raim_dilog_listview);
        assertEquals("1.生日快乐，愿你天天开心！",
                ((java.util.Map) rows.getAdapter().getItem(0)).get("rainmsg_name"));
        // Row 1 is tapped, so the content is the second template, not the one read from row 0.
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBCreateComMessageApp.class.getName(), next.getComponent().getClassName());
        assertEquals("祝你生日快乐，心想事成！", next.getStringExtra("content"));
        assertEquals("13800000001", next.getStringExtra("PHONE"));
        assertTrue(app.isFinishing());
    }

    @Test
    public void pagesRunFromFirstToLastTenAtATime() {
        Dialog d = pickCategory(0);
        // Category 0 holds 23 messages: 10 on the first page, 10 on the second and 3 on the last.
        // raim_but_last moves forward and raim_but_next moves back, and each is disabled at its
        // own edge.
        assertEquals("第一页", title(d));
        assertEquals(10, ((ListView) d.findViewById(R.id.raim_dilog_listview)).getAdapter().getCount());
        assertFalse(d.findViewById(R.id.raim_but_next).isEnabled());

        d.findViewById(R.id.raim_but_last).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        d = ShadowDialog.getLatestDialog();
        assertEquals("当前页码：2", title(d));

        d.findViewById(R.id.raim_but_last).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        d = ShadowDialog.getLatestDialog();
        assertEquals("最后一页", title(d));
        assertEquals(3, ((ListView) d.findViewById(R.id.raim_dilog_listview)).getAdapter().getCount());
        assertFalse(d.findViewById(R.id.raim_but_last).isEnabled());

        d.findViewById(R.id.raim_but_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前页码：2", title(ShadowDialog.getLatestDialog()));

        // Closing the dialog lets a category open again; a one-page category stays on its page.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        d = pickCategory(2);
        assertEquals("第一页", title(d));
        d.findViewById(R.id.raim_but_last).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A category that fits on one page keeps the same dialog when raim_but_last is pressed,
        // and currentPage stays 0, the first page's index.
        assertEquals(d, ShadowDialog.getLatestDialog());
        assertEquals(0, app.currentPage);
    }
}
