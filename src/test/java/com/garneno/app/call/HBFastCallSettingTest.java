/*
 * Tests the HBFastCallSetting quick-dial slots together with the AddressBookApp contact picker.
 * open resets through MaxVoipDialPanelTest.reset, adds two contacts and calls PhoneContacts.start
 * before it builds the screen. pick clicks a slot in the grid, clicks an option in pickerDialog
 * and idles the main looper. slot then reads the result from the "fast_call_setting" preferences,
 * where "phone" and "name" each hold comma-separated values indexed by slot.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.main.HBSettingsApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBFastCallSettingTest {

    private HBFastCallSetting setting;

    @Before
    public void open() {
        Host.prepare();
        MaxVoipDialPanelTest.reset();
        PhoneContacts.add("张三", "13912345678", false);
        PhoneContacts.add("李四", "02087654321", false);
        PhoneContacts.start();
        setting = Robolectric.buildActivity(HBFastCallSetting.class).setup().get();
    }

    private String slot(String key, int i) {
        SharedPreferences p = setting.getSharedPreferences("fast_call_setting", 0);
        // For example, a stored value "a,b,c,d" with index 2 gives "c". An index past the last
        // comma throws, because the "" default splits into a single element.
        return p.getString(key, "").split(",")[i];
    }

    private void pick(int slot, int option) {
        GridView grid = (GridView) setting.findViewById(R.id.gridview_id);
        grid.performItemClick(null, slot, slot);
        setting.pickerDialog.findViewById(option).performClick();
        // Idling the looper runs work that the option click posted before the test reads the
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slotsTakeATypedNumberOrAPickedContactAndCanBeCleared() {
        pick(2, R.id.selfinput_tv);
        View input = MaxVoipDialPanelTest.inDialog(R.id.dialog_input);
        ((EditText) input).setText("02087654321");
        MaxVoipDialPanelTest.inDialog(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02087654321", slot("phone", 2));
        // The typed number belongs to a known contact, so the slot's name is filled from that
        // contact.
        assertEquals("李四", slot("name", 2));

        pick(3, R.id.choice_tv);
        Intent pickIntent = shadowOf(setting).getNextStartedActivity();
        assertEquals(AddressBookApp.class.getName(), pickIntent.getComponent().getClassName());
        AddressBookApp book = Robolectric.buildActivity(AddressBookApp.class, pickIntent).setup().get();
        ListView list = (ListView) book.findViewById(R.id.listView);
        // populateItems lays out the rows so that getChildAt can reach them; the row at index 1 is
        // the mobile-number contact.
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.item_leftshow_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // The picker's result is handed back to the setting screen by hand, as the activity result
        // it would receive.
        shadowOf(setting).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals("13912345678", slot("phone", 3));
        assertEquals("张三", slot("name", 3));

        pick(2, R.id.clear_tv);
        // A cleared slot stores a single space rather than an empty value, which keeps the comma
        // positions of the other slots.
        assertEquals(" ", slot("phone", 2));

        setting.findViewById(R.id.switch_img).performClick();
        // The switch stores its state through HBSettingsApp under "show_quick_dial_number_switch",
        // so a click from the default false reads back TRUE.
        assertEquals(Boolean.TRUE, HBSettingsApp.loadPreference(setting, "show_quick_dial_number_switch", false));
    }

    @Test
    public void addressBookSearchesByTextAndJumpsByLetter() {
        AddressBookApp book = Robolectric.buildActivity(AddressBookApp.class).setup().get();
        assertEquals(2, book.adapter.getCount());
        book.searchView.setText("li");
        // The search filters after setText returns, so the count is awaited; "li" leaves exactly
        // one contact.
        assertTrue(Host.await(() -> book.adapter.getCount() == 1));
        assertEquals("李四", book.contacts.get(0).summary);
        book.searchView.setText("");
        assertTrue(Host.await(() -> book.adapter.getCount() == 2));
        // The static strip's listener is called directly with "Z", which shows matchedWordList
        // with the matching first character.
        AddressBookApp.letterListView.listener.onLetterSelected("Z", false);
        assertEquals(View.VISIBLE, book.matchedWordList.getVisibility());
        assertEquals("张", ((android.widget.TextView) book.matchedViews.get(0)).getText().toString());
    }
}
