/*
 * Exercises the call-records tab, which merges the system call log with the app's own callback
 * records. Setup writes five call-log rows for two numbers and one app record for a third number.
 * It then starts the launcher logged out, waits until the application holds six records, and
 * switches to the records tab. rows() renders the filter label followed by each visible row as its
 * name or number plus a count. The tests cover the filter popup, the expanded row panel,
 * long-press actions, a live new call, avatar sizing, asynchronous photo loading and the empty
 * view. Lists and the call log update asynchronously, so checks idle the main looper or use
 * Host.await first.
 */
package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.call.MaxContactDetail;
import com.garneno.app.call.MaxContactEditApp;
import com.garneno.app.call.MaxVoipDialPanel;
import com.garneno.app.sys.HBRecommendFriendsApp;

import jzt.max.MaxApplication;
import jzt.max.data.CallRecordHelper;
import jzt.max.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HBRecordScreenTest {

    private HBMainScreen main;
    private HBRecordScreen screen;
    private ListView list;

    /**
     * Inserts one call-log row with DATE set minutesAgo before now, so rows sort newest first. A
     * negative value places the call in the future, ahead of every other row. DURATION is fixed at
     * 65 seconds.
     */
    private static void call(String number, String name, int type, int minutesAgo) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000L);
        v.put(CallLog.Calls.DURATION, 65);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /**
     * Counts call-log rows directly from the provider, regardless of what the screen shows.
     */
    private static int callLogRows() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Newest first: an app callback now, Alice missed twice and answered twice, a call out to a stranger. */
    @Before
    public void start() {
        Host.prepare();
        stubs.ServerStub.reset();
        // Blank ids keep the app logged out, which sends the callback action to registration
        // later.
        SystemConfig.setAccount("");
        SystemConfig.setPassword("");
        SystemConfig.setUserPhone("");
        // Clearing first makes the record added below the only app record.
        CallRecordHelper.clearRecords();
        call("13800000001", "Alice", CallLog.Calls.MISSED_TYPE, 1);
        call("13800000001", "Alice", CallLog.Calls.MISSED_TYPE, 2);
        call("13800000001", "Alice", CallLog.Calls.INCOMING_TYPE, 3);
        call("13800000001", "Alice", CallLog.Calls.INCOMING_TYPE, 4);
        call("13800000002", "", CallLog.Calls.OUTGOING_TYPE, 5);
        CallRecordHelper.addRecord(RuntimeEnvironment.getApplication(), "13800000003", "20130001-1");
        main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        // Six is the five call-log rows plus the one app record; waiting for them means the list
        // is filled when the tab opens. The await result is not asserted.
        Host.await(() -> MaxApplication.getInstance().records.size() == 6);
        Host.touch(main.findViewById(R.id.btn_call_history));
        screen = (HBRecordScreen) main.getLocalActivityManager().getCurrentActivity();
        list = screen.findViewById(R.id.callrecord_listview);
        // Because the ids are blank, the launcher started the register screen; consuming that
        // intent keeps started() from returning it later.
        shadowOf(main).getNextStartedActivity(); // the first-run register screen
    }

    /**
     * Only the list's attached child views are read, so only laid-out rows count. Each row's
     * nickname text is followed by its number text, for example 13800000002(1), where the
     * bracketed part is that number's call count.
     */
    private String rows() {
        StringBuilder sb = new StringBuilder(((TextView) screen.findViewById(R.id.record_type)).getText());
        for (int i = 0; i < list.getChildCount(); i++)
            sb.append(" | ").append(((TextView) list.getChildAt(i).findViewById(R.id.callrecord_nickname)).getText())
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.callrecord_num)).getText());
        return sb.toString();
    }

    /**
     * Opens the popup from ContactTab and picks an entry, then idles the main looper so the
     * dismissal and the list reload finish before the caller checks rows().
     */
    private void filter(int entry) {
        screen.findViewById(R.id.ContactTab).performClick();
        assertTrue(screen.popupWindow.isShowing());
        screen.popupWindow.getContentView().findViewById(entry).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!screen.popupWindow.isShowing());
    }

    /**
     * Idling first lets click handlers posted to the main looper start their activity before the
     * intent is read.
     */
    private Intent started() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void callLogAndAppRecordsShowOneRowPerNumberAndThePopupFiltersThem() {
        // Records are grouped per number: the four calls of 13800000001 form one row with count 4,
        // and the app record, being newest, comes first.
        assertEquals("全部电话 | 13800000003(1) | Alice(4) | 13800000002(1)", rows());
        filter(R.id.miss_record);
        // A grouped row passes a filter when any of its calls matches, and the count stays the
        // total. The missed filter keeps 13800000001 at 4 although only two of its calls were
        // missed.
        assertEquals("未接电话 | Alice(4)", rows());
        filter(R.id.call_record);
        // The app record is counted as an outgoing call.
        assertEquals("呼出电话 | 13800000003(1) | 13800000002(1)", rows());
        filter(R.id.receive_record);
        assertEquals("已接电话 | Alice(4)", rows());
        filter(R.id.unknow_record);
        // The unknown filter keeps numbers without a cached name, which here are the app record
        // and the outgoing call with an empty name.
        assertEquals("陌生电话 | 13800000003(1) | 13800000002(1)", rows());
        filter(R.id.all_record);
        assertEquals("全部电话 | 13800000003(1) | Alice(4) | 13800000002(1)", rows());
    }

    @Test
    public void aTappedRowShowsThreeRecordsWithCallbackDirectCallAndDetail() {
        // Row 1 is 13800000001; tapping its call area expands a panel that lists three entries for
        // a number with four calls.
        list.getChildAt(1).findViewById(R.id.call).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View panel = list.getChildAt(1).findViewById(R.id.externItem);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, ((ViewGroup) panel.findViewById(R.id.call_record_list)).getChildCount());
        // hide_item_3 dials directly through a tel: intent, and hide_item_4 opens the contact
        // detail screen.
        panel.findViewById(R.id.hide_item_3).performClick();
        assertEquals("tel:13800000001", started().getDataString());
        panel.findViewById(R.id.hide_item_4).performClick();
        assertEquals(MaxContactDetail.class.getName(), started().getComponent().getClassName());
        panel.findViewById(R.id.hide_item_2).performClick(); // the callback needs a login first
        assertEquals("com.garneno.app.account.UserRegisterApp", started().getComponent().getClassName());
    }

    @Test
    public void addOpensTheContactEditorAndInviteTheServersInviteForm() {
        // Row 2 is the unnamed outgoing number, so hide_item_1 opens the contact editor with that
        // number as the phone extra.
        list.getChildAt(2).findViewById(R.id.hide_item_1).performClick();
        Intent add = started();
        assertEquals(MaxContactEditApp.class.getName(), add.getComponent().getClassName());
        assertEquals("13800000002", add.getStringExtra("phone"));
        // For the named number in row 1, the same button opens the invite screen with type sms
        // instead; it opens only after an asynchronous step, hence the await.
        list.getChildAt(1).findViewById(R.id.hide_item_1).performClick();
        Host.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent invite = started();
        assertEquals(HBRecommendFriendsApp.class.getName(), invite.getComponent().getClassName());
        assertEquals("sms", invite.getStringExtra("type"));
    }

    @Test
    public void longPressDeletesARecordOrTheNumbersRecordsAndAddsOrEditsTheNumber() {
        // Item 0 deletes one call-log row of that number, leaving 5 - 1 = 4 rows in the log and a
        // count of 3 on screen.
        list.getChildAt(1).findViewById(R.id.call).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Host.await(() -> callLogRows() == 4 && rows().contains("Alice(3)"));
        assertEquals("全部电话 | 13800000003(1) | Alice(3) | 13800000002(1)", rows());
        list.getChildAt(1).findViewById(R.id.call).performLongClick();
        // Item 1 deletes every call-log row of the number. Only the outgoing call remains in the
        // log, because the app record is not stored there.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Host.await(() -> !rows().contains("Alice"));
        assertEquals(1, callLogRows());
        assertEquals("全部电话 | 13800000003(1) | 13800000002(1)", rows());
        // After that deletion, row 1 is 13800000002. Item 2 opens the contact editor, and item 3
        // switches the launcher to the dial pad with the number filled in.
        list.getChildAt(1).findViewById(R.id.call).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(MaxContactEditApp.class.getName(), started().getComponent().getClassName());
        list.getChildAt(1).findViewById(R.id.call).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity pad = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(pad instanceof MaxVoipDialPanel);
        assertEquals("13800000002", ((TextView) pad.findViewById(R.id.phoneTv)).getText().toString());
    }

    @Test
    public void aNewCallShowsUpAndAvatarsFollowTheirSwitch() {
        // A DATE one minute ahead puts the new call above the app record, and the screen shows it
        // without any refresh call from the test.
        call("13800000009", "Bob", CallLog.Calls.INCOMING_TYPE, -1);
        Host.await(() -> rows().contains("Bob"));
        assertTrue(rows().startsWith("全部电话 | Bob(1)"));
        // With photos on, the avatar is 45 dp wide, converted by the app's scale factor. For
        // example, a scale of 1.5 gives 67.5, which the int cast truncates to 67.
        int px = (int) (45 * MaxApplication.getInstance().scale);
        assertTrue(px > 0);
        assertEquals(px, list.getChildAt(0).findViewById(R.id.img_callrecord_type).getLayoutParams().width);
        // The switch takes effect only after onResume rereads it and the adapter rebinds its rows;
        // the avatar width then falls back to WRAP_CONTENT.
        HBSettingsApp.savePreference(screen, "show_photo_switch", false);
        screen.onResume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.adapter.notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.getChildAt(0).findViewById(R.id.img_callrecord_type).getLayoutParams().width);
    }

    @Test
    public void aRowReboundWhileAPhotoLoadsLeavesThePhotoToItsNumbersRow() {
        // add returns the raw contact id that the photo row links to, data15 holds the encoded
        // photo bytes, and load re-reads contacts so the list's photo lookup sees the new photo.
        long alice = com.garneno.app.call.PhoneContacts.add("Alice", "13800000001", false);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The 8-pixel width is what the checks below use to recognise this photo.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        ContentValues photo = new ContentValues();
        photo.put("raw_contact_id", alice);
        photo.put("mimetype", "vnd.android.cursor.item/photo");
        photo.put("data15", png.toByteArray());
        RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, photo);
        com.garneno.app.call.PhoneContacts.load();
        // Two picks in the popup before the photo arrives: the first row shows Alice, then 13800000003.
        for (int entry : new int[] { R.id.miss_record, R.id.all_record }) {
            screen.findViewById(R.id.ContactTab).performClick();
            screen.popupWindow.getContentView().findViewById(entry).performClick();
            // Measuring and laying out by hand rebinds the visible rows right after each pick. A
            // recycled row view is therefore rebound while the photo load started for it may still
            // be pending.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom()); // the frame's layout pass
        }
        // With the all filter, row 1 is 13800000001 again, and the await passes only once its
        // avatar holds the 8-pixel photo.
        View aliceAvatar = list.getChildAt(1).findViewById(R.id.img_callrecord_type);
        assertTrue(Host.await(() -> aliceAvatar.getBackground() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) aliceAvatar.getBackground()).getBitmap().getWidth() == 8));
        // Row 0 showed 13800000001 under the missed filter, and it must not receive that photo
        // late, because the photo belongs to the number and not to the recycled view.
        android.graphics.drawable.Drawable other = list.getChildAt(0).findViewById(R.id.img_callrecord_type).getBackground();
        assertTrue(!(other instanceof android.graphics.drawable.BitmapDrawable)
                || ((android.graphics.drawable.BitmapDrawable) other).getBitmap().getWidth() != 8);
    }

    @Test
    public void withNoRecordsTheEmptyViewOpensTheContactsTab() {
        // Each pass removes all records of the top row's number through item 1. Three numbers need
        // three passes, waiting for 2, then 1, then 0 adapter rows.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(0).findViewById(R.id.call).performLongClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            // left is final so the lambda can capture it, since i changes on every pass.
            final int left = 2 - i;
            Host.await(() -> list.getAdapter().getCount() == left);
        }
        // The empty view follows the reload that the call log's observer starts after the deletion.
        View empty = screen.findViewById(R.id.no_record_id);
        assertTrue(Host.await(() -> empty.getVisibility() == View.VISIBLE));
        // The empty view switches the launcher to the contacts tab.
        empty.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MaxContactApp);
    }
}
