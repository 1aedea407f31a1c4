/*
 * Tests the contact detail screen MaxContactDetail for one seeded contact that has one phone
 * call-log entry and one app call record. It checks the number rows and which kind of call each
 * places, the records tab and deleting its history, and starring. It also checks the ringtone
 * picker, closing on an unknown number, and the invite and edit buttons. Setup loads the contact
 * through ContactManager and keeps the resulting ItemData. Tests may add numbers to that ItemData
 * before open passes it in the CONTACT extra, with FROM set to contact.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaxContactDetailTest {

    private MaxContactDetail detail;
    private ItemData contact;

    @Before
    public void phoneWithAContactAndItsCalls() {
        Host.prepare();
        stubs.ServerStub.reset();
        PhoneContacts.reset();
        PhoneContacts.add("张三", "13800000001", false);
        // load returns the ContactManager after it has read the seeded contact. Its first entry is
        // the ItemData passed to the screen.
        ContactManager cm = PhoneContacts.load();
        contact = (ItemData) cm.getContacts().get(0);
        // A 65-second call of call-log type 2 (outgoing) to the same number gives the records tab
        // a phone-log entry.
        ContentValues call = new ContentValues();
        call.put("number", "13800000001");
        call.put("date", System.currentTimeMillis());
        call.put("duration", 65);
        call.put("type", 2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        // Together with the call-log row, this app record makes the two entries counted in the
        // records test.
        jzt.max.data.CallRecordHelper.addRecord(RuntimeEnvironment.getApplication(), "13800000001", "张三");
    }

    private MaxContactDetail open(ItemData c) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MaxContactDetail.class);
        it.putExtra("CONTACT", c);
        it.putExtra("FROM", "contact");
        return detail = Robolectric.buildActivity(MaxContactDetail.class, it).setup().get();
    }

    /**
     * Returns the view with the given id inside the i-th number row of phonesLayout.
     */
    private TextView row(int i, int id) {
        return (TextView) ((LinearLayout) detail.findViewById(R.id.phonesLayout)).getChildAt(i).findViewById(id);
    }

    /**
     * Reads the starred column of the first phone row. The provider holds only the seeded contact,
     * so that row is its own.
     */
    private int starred() {
        Cursor c = detail.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        int s = c.getInt(c.getColumnIndex("starred"));
        c.close();
        return s;
    }

    @Test
    public void numberRowsEachDialTheirOwnNumber() {
        // A second number is added to the ItemData before open, so two number rows are built.
        contact.children.add("02088886666");
        open(contact);
        assertEquals("联系人详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        // Row 0 and row 1 carry different call-type labels, each above its own number.
        assertEquals("省钱电话", row(0, R.id.tips_tv).getText().toString());
        assertEquals("13800000001", row(0, R.id.phone_tv).getText().toString());
        assertEquals("普通电话", row(1, R.id.tips_tv).getText().toString());
        assertEquals("02088886666", row(1, R.id.phone_tv).getText().toString());
        ((LinearLayout) detail.findViewById(R.id.phonesLayout)).getChildAt(1).findViewById(R.id.call_layout).performClick();
        assertEquals("tel:02088886666", shadowOf(detail).getNextStartedActivity().getDataString());
        jzt.max.MaxApplication.getInstance().setLoggedIn();
        ((LinearLayout) detail.findViewById(R.id.phonesLayout)).getChildAt(0).findViewById(R.id.call_layout).performClick();
        Intent callback = shadowOf(detail).getNextStartedActivity();
        assertEquals(HBCallBackView.class.getName(), callback.getComponent().getClassName());
        assertEquals("13800000001", callback.getStringExtra("PHONE"));
    }

    @Test
    public void recordsTabListsTheContactsCallsAndDeletingEmptiesIt() {
        open(contact);
        // Two children: the call-log entry and the app record from setup.
        assertEquals(2, detail.recordContainer.getChildCount());
        detail.callContactButton.performClick();
        assertEquals("通话记录(2)", detail.callContactButton.getText().toString());
        // Delete asks for confirmation first. After OK and a looper idle, both the app records and
        // the phone call log for the number must be empty, and the tab title count must drop to 0.
        detail.deleteRecordLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, detail.recordContainer.getChildCount());
        assertEquals("通话记录(0)", detail.callContactButton.getText().toString());
        assertEquals(0, jzt.max.data.CallRecordHelper.getRecordsByPhone("13800000001").size());
        assertEquals(0, jzt.max.data.CallRecordHelper.getCallLogsByNumber(detail, "13800000001").size());
    }

    @Test
    public void favouriteToggleStarsAndUnstarsTheContactInThePhone() {
        open(contact);
        // Each tap flips the star in both the phone's provider and ContactManager's starred list,
        // with a different toast for each direction.
        detail.favoriteImage.performClick();
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, starred());
        assertEquals(1, ContactManager.getInstance(detail).getStarredContacts().size());
        detail.favoriteImage.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, starred());
        assertEquals(0, ContactManager.getInstance(detail).getStarredContacts().size());
    }

    @Test
    public void ringtonePickedIsStoredOnTheContact() {
        open(contact);
        // The picker is opened twice: the first result carries a ringtone URI, the second is OK
        // with none. The stored value must still be the first URI, so an empty result does not
        // clear it.
        detail.findViewById(R.id.ring_layout).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        Intent result = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7"));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, result);
        detail.findViewById(R.id.ring_layout).performClick(); // then OK with no ringtone selected
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Cursor c = detail.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        assertEquals("content://media/internal/audio/media/7", c.getString(c.getColumnIndex("custom_ringtone")));
        c.close();
    }

    @Test
    public void aNumberNoContactOwnsClosesTheDetail() {
        // A second contact is loaded so the lookup has entries, but the NUMBER extra matches
        // neither. create alone is enough for the screen to finish itself.
        PhoneContacts.add("李四", "13900000002", true);
        PhoneContacts.load();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MaxContactDetail.class).putExtra("NUMBER", "13700000000");
        assertTrue(Robolectric.buildActivity(MaxContactDetail.class, it).create().get().isFinishing());
    }

    @Test
    public void inviteSendsTheServersTextBySmsToTheChosenNumberAndEditOpensTheEditor() {
        // With two numbers, invite asks which one to use. List item 1 is the added number.
        contact.children.add("13900000009");
        open(contact);
        detail.findViewById(R.id.inviteBtn).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The SMS start is polled for because it comes after the click returns.
        assertTrue(Host.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000009", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("我在用省钱电话"));
        // btn_right opens the editor with the same contact in the CONTACT extra.
        detail.findViewById(R.id.btn_right).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(MaxContactEditApp.class.getName(), edit.getComponent().getClassName());
        assertEquals("张三", ((ItemData) edit.getSerializableExtra("CONTACT")).summary);
    }
}
