/*
 * Tests the contact editor MaxContactEditApp. It creates a contact when given no ItemData or one
 * with only a number, and updates the contact when given a loaded ItemData. Saving writes to the
 * phone's contacts provider and finishes with RESULT_OK and the saved contact. The tests read the
 * provider back through phoneRow. The editing test also drives the ringtone picker and the
 * gallery-then-crop photo flow before saving.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaxContactEditAppTest {

    private MaxContactEditApp edit;

    @Before
    public void phone() {
        Host.prepare();
        PhoneContacts.reset();
    }

    private MaxContactEditApp open(ItemData c) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MaxContactEditApp.class);
        // A null contact leaves out the CONTACT extra entirely, which is the blank new-contact
        // case.
        if (c != null) it.putExtra("CONTACT", c);
        return edit = Robolectric.buildActivity(MaxContactEditApp.class, it).setup().get();
    }

    /**
     * Reads one column of the phone table only when it holds exactly one row. Otherwise it returns
     * a row-count string, so a wrong row count fails the comparison instead of a wrong row being
     * read.
     */
    private String phoneRow(String column) {
        Cursor c = edit.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        String v = c.getCount() == 1 ? c.getString(c.getColumnIndex(column)) : "rows: " + c.getCount();
        c.close();
        return v;
    }

    @Test
    public void newContactFromTheDialPadIsSavedToThePhone() {
        ItemData fromPad = new ItemData();
        // An ItemData with a number and no name fills the phone field and leaves the name for the
        // user.
        fromPad.children.add("13912345678");
        open(fromPad);
        assertEquals("13912345678", edit.phoneEdit.getText().toString());
        edit.nameEdit.setText("王五");
        edit.findViewById(R.id.save_btn).performClick();
        // Finishing may come after the click returns, so it is polled for before the provider is
        // read.
        assertTrue(Host.await(() -> edit.isFinishing()));
        assertEquals("王五", phoneRow("display_name"));
        assertEquals("13912345678", phoneRow("data1"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("王五", ((ItemData) shadowOf(edit).getResultIntent().getSerializableExtra("CONTACT")).summary);
        ContactManager cm = ContactManager.getInstance(edit);
        // The shared ContactManager picks up the saved contact; this is polled until its list
        // holds one entry.
        assertTrue(Host.await(() -> cm.getContacts().size() == 1));
    }

    @Test
    public void nameAndNumberAreRequired() {
        open(null);
        // The name is checked before the number: with both empty, only the name toast shows.
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        edit.nameEdit.setText("王五");
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入联系人号码", ShadowToast.getTextOfLatestToast());
        // Neither refused save wrote a phone row.
        assertEquals("rows: 0", phoneRow("data1"));
    }

    @Test
    public void editingChangesNameNumberRingtoneAndPhoto() {
        PhoneContacts.add("张三", "13800000001", false);
        ContactManager cm = PhoneContacts.load();
        open((ItemData) cm.getContacts().get(0));
        assertEquals("张三", edit.nameEdit.getText().toString());
        edit.findViewById(R.id.ring_layout).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
        // An OK with no ringtone must keep the earlier pick, which is what the ringtone column
        // shows after the save.
        edit.findViewById(R.id.ring_layout).performClick(); // then OK with no ringtone selected
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        edit.findViewById(R.id.headimg).performClick();
        // Item 1 of the photo dialog picks from the gallery. The gallery result is passed straight
        // on to a crop request, and the crop result carries the bitmap in its data extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888)));
        edit.nameEdit.setText("张三丰");
        edit.phoneEdit.setText("13800000009");
        edit.findViewById(R.id.save_btn).performClick();
        assertTrue(Host.await(() -> edit.isFinishing()));
        assertEquals("张三丰", phoneRow("display_name"));
        assertEquals("13800000009", phoneRow("data1"));
        assertEquals("content://media/internal/audio/media/7", phoneRow("custom_ringtone"));
        // edit.item.index is the id used to load the photo saved with the contact.
        assertNotNull(ContactManager.loadContactPhoto(edit.getContentResolver(), edit.item.index));
    }
}
