/*
 * Tests HBContactApp with contacts put into the provider through PhoneContacts.add. startTab
 * builds HBSMSScreen first and then the tab, with an intent carrying an empty extras bundle and
 * FLAG_ACTIVITY_CLEAR_TOP. pick clicks a list row and returns whatever activity that click
 * started. The tests check three things: letterPopup is attached again after pause and resume,
 * contact and email rows open the detail and mail screens, and both the letter strip and the
 * search box move or narrow the list.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.main.HBSMSScreen;
import com.garneno.app.sms.HBSendEmailApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The old contacts tab, started as the old bottom bar embeds it. */
@RunWith(RobolectricTestRunner.class)
public class HBContactAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    /**
     * Static so that HBMultChatAppTest can start its tab the same way.
     */
    static <T extends android.app.Activity> T startTab(Class<T> tab) {
        Robolectric.buildActivity(HBSMSScreen.class).setup(); // the old host: its bottom bar holds the container
        Intent intent = new Intent().putExtras(new Bundle()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(tab, intent).setup().get();
    }

    @Test
    public void theLetterPopupIsBackAfterLeavingAndReturning() {
        // The startTab steps are repeated inline because this test needs the ActivityController,
        // not only the activity, to pause and resume it.
        Robolectric.buildActivity(HBSMSScreen.class).setup();
        Intent intent = new Intent().putExtras(new Bundle()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        org.robolectric.android.controller.ActivityController<HBContactApp> tab = Robolectric.buildActivity(HBContactApp.class, intent).setup();
        tab.pause().resume();
        // Idling the main looper runs any work posted on resume before the popup's attachment is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(tab.get().letterPopup.isAttachedToWindow());
    }

    private static Intent pick(HBContactApp app, int listId, int row) {
        ListView list = (ListView) app.findViewById(listId);
        // A real row view from the adapter is passed in, so a listener that reads the clicked view
        // gets one; the id equals the position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void contactRowsOpenTheDetailAndTheMailComposer() {
        // PhoneContacts.add returns the raw contact id, and the email row is inserted straight
        // into the Data table under that id so the contact gains an email.
        long raw = PhoneContacts.add("张三", "13900000002", false);
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", raw);
        v.put("mimetype", "vnd.android.cursor.item/email_v2");
        v.put("data1", "zs@example.com");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        HBContactApp app = startTab(HBContactApp.class);

        Intent detail = pick(app, R.id.phone_list, 1); // row 0 is the search box
        assertEquals(HBRecordDetailApp.class.getName(), detail.getComponent().getClassName());
        assertEquals("张三", ((ContactInfo) detail.getSerializableExtra("key")).getName());

        // email_id switches the tab to its email list, and pick then reads that list instead of
        // phone_list.
        app.findViewById(R.id.email_id).performClick();
        Intent mail = pick(app, R.id.email_list, 1);
        assertEquals(HBSendEmailApp.class.getName(), mail.getComponent().getClassName());
        assertEquals("zs@example.com", mail.getStringExtra("email_address"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp") // a strip taller than its letters' own height
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text heights
    public void searchNarrowsTheListAndTheLetterStripJumps() {
        PhoneContacts.add("张三", "13900000002", false);
        PhoneContacts.add("李四", "13900000003", false);
        PhoneContacts.add("王五", "13900000004", false);
        for (int i = 10; i < 40; i++) // enough rows after "W" for the list to scroll it to the top
            PhoneContacts.add("赵" + i, "139000001" + i, false);
        HBContactApp app = startTab(HBContactApp.class);
        ListView list = (ListView) app.findViewById(R.id.phone_list);

        View strip = app.findViewById(R.id.keyword_phone_layout);
        // The letters sit in the strip's first child, in the order of app.letters, so the index of
        // "W" in that array picks the drawn "W" view.
        android.view.ViewGroup letters = (android.view.ViewGroup) ((android.view.ViewGroup) strip).getChildAt(0);
        View drawnW = letters.getChildAt(java.util.Arrays.asList(app.letters).indexOf("W"));
        // The y value is in the strip's coordinates: the letters group's top plus the "W" view's
        // top plus half its height puts the touch on the middle of "W".
        float w = letters.getTop() + drawnW.getTop() + drawnW.getHeight() / 2f; // where "W" is drawn
        strip.dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, w, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("W", app.letterPopup.getText().toString());
        // After the jump, the first visible row must be the only contact filed under "W".
        assertEquals("王五", ((ContactInfo) list.getAdapter().getItem(list.getFirstVisiblePosition())).getName());

        ((AutoCompleteTextView) list.findViewById(R.id.phone_search)).setText("0003");
        // Filtering finishes after setText returns, so the test waits for the count before reading
        // row 1.
        Host.await(() -> list.getAdapter().getCount() == 2); // the search box and one row
        assertEquals("李四", ((ContactInfo) list.getAdapter().getItem(1)).getName());
    }
}
