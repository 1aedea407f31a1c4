/*
 * Exercises the contact list screen MaxContactApp against three seeded phone contacts, one of them
 * starred. It covers pinyin-sorted rows below two header rows, the settings that show numbers and
 * photos, and search by name, pinyin and number. It also covers the letter bar, the favourites
 * tab, the per-row action strip, long-press deletion, the picker mode and receiver cleanup. Every
 * test goes through open, which builds the activity and waits until the list, the favourites and
 * the sort are all ready. Row checks go through row, which skips the two header children of the
 * list view.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.tools.ItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MaxContactAppTest {

    private MaxContactApp app;
    /**
     * Raw contact id returned for the third contact. The photo test uses it to attach an image row
     * to that contact.
     */
    private long alice;

    @Before
    public void phoneWithContacts() {
        Host.prepare();
        PhoneContacts.reset();
        // The number is stored with dashes. The list is expected to show it as digits only.
        PhoneContacts.add("张三", "138-0000-0001", false);
        // The only starred contact, so favorites ends up with exactly one entry.
        PhoneContacts.add("李四", "13900000002", true);
        alice = PhoneContacts.add("Alice", "13700000003", false);
    }

    /**
     * Opens the screen in browse mode, or in picker mode when select is true. It returns only once
     * the three contacts are listed, one favourite is loaded and the sort has finished.
     */
    private MaxContactApp open(boolean select) {
        Intent it = new Intent(Robolectric.setupActivity(android.app.Activity.class), MaxContactApp.class);
        it.putExtra("Str", "");
        if (select) it.putExtra("isSelect", true);
        // If the shared ContactManager has no contacts yet, a watch on the sort is set up before
        // the activity is built, so the sort finishing is not missed. If contacts are already
        // loaded, the flag starts true and only the counts are awaited.
        boolean[] sorted = com.garneno.app.tools.ContactManager.getInstance(RuntimeEnvironment.getApplication())
                .getContacts().isEmpty() ? PhoneContacts.watchSorted() : new boolean[] { true };
        app = Robolectric.buildActivity(MaxContactApp.class, it).setup().get();
        // The await result is asserted so a load that never completes fails here, not in a later
        // check.
        assertTrue(Host.await(() -> sorted[0] && app.contactsAdapter.getCount() == 3 && app.favorites.size() == 1));
        return app;
    }

    /**
     * Returns the display name of the adapter item at position i. Adapter positions do not include
     * the two header rows.
     */
    private String name(int i) {
        return ((ItemData) app.contactsAdapter.getItem(i)).summary;
    }

    @Test
    public void contactListLoadsThePhonesContactsSortedByPinyinUnderTwoHeaderRows() {
        open(false);
        // The list view's adapter counts the two header rows on top of the three contacts: 3 + 2 =
        // 5.
        assertEquals(5, app.contactsListView.getAdapter().getCount());
        // Latin and Chinese names sort together by pinyin: the Latin name under A, the second
        // contact under L, the first under Z.
        assertEquals("Alice", name(0));
        assertEquals("李四", name(1));
        assertEquals("张三", name(2));
        assertEquals("13800000001", ((ItemData) app.contactsAdapter.getItem(2)).children.get(0));
        assertEquals("搜索联系人 - 共有3个联系人", app.searchEdit.getHint().toString());
        // Without the show-number preference set, each row's number field is hidden.
        assertEquals(View.GONE, row(2).findViewById(R.id.tet_item_phone).getVisibility());
    }

    @Test
    public void showPhoneAndShowPhotoSettingsAreHonoured() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // Both preferences are saved before open, so they are in place when the rows are built.
        com.garneno.app.main.HBSettingsApp.savePreference(ctx, "show_phone_switch", true);
        com.garneno.app.main.HBSettingsApp.savePreference(ctx, "show_contact_photo_switch", true);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // An 8x8 PNG is stored as the third contact's photo. Its width of 8 is what the portrait
        // check looks for.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.content.ContentValues photo = new android.content.ContentValues();
        photo.put("raw_contact_id", alice);
        photo.put("mimetype", "vnd.android.cursor.item/photo");
        photo.put("data15", png.toByteArray());
        // Inserting into the Data table with the raw contact id and the photo mimetype ties the
        // image to that contact.
        ctx.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, photo);
        open(false);
        TextView phone = row(0).findViewById(R.id.tet_item_phone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        // Row 0 is the Latin-named contact, so the visible number is the third seeded one.
        assertEquals("13700000003", phone.getText().toString());
        // List child 2 is the first contact row after the two headers, which is adapter position
        // 0.
        View portrait = app.contactsListView.getChildAt(2).findViewById(R.id.portrait);
        // The portrait background may be set after the row is drawn, so it is polled for. A bitmap
        // width of 8 shows the stored photo was used.
        assertTrue(Host.await(() -> ((android.graphics.drawable.BitmapDrawable) portrait.getBackground()).getBitmap().getWidth() == 8));
    }

    /**
     * Maps adapter position i to list child i + 2, skipping the two headers, and returns its
     * item_show_layout. The await only gives the list time to lay out that many children; its
     * result is not checked.
     */
    private View row(int i) {
        Host.await(() -> app.contactsListView.getChildCount() > i + 2);
        return app.contactsListView.getChildAt(i + 2).findViewById(R.id.item_show_layout);
    }

    @Test
    public void searchFiltersByNameByPinyinAndByNumber() {
        open(false);
        app.searchEdit.setText("张三");
        // Each query waits for the adapter to settle on a single matching row.
        assertTrue(Host.await(() -> app.contactsAdapter.getCount() == 1 && name(0).equals("张三")));
        // A query in Latin letters matches a Chinese name through its pinyin.
        app.searchEdit.setText("lisi");
        assertTrue(Host.await(() -> app.contactsAdapter.getCount() == 1 && name(0).equals("李四")));
        // A fragment from the middle of a number matches that contact.
        app.searchEdit.setText("0003");
        assertTrue(Host.await(() -> app.contactsAdapter.getCount() == 1 && name(0).equals("Alice")));
        // a contact saved later (the editor reloads the list) is found too
        PhoneContacts.add("王五", "13600000004", false);
        PhoneContacts.add("小K", "13600000005", false);
        // load re-reads the contact store without reopening the screen. The searches below must
        // still find the two contacts added after open.
        PhoneContacts.load();
        app.searchEdit.setText("wangwu");
        assertTrue(Host.await(() -> app.contactsAdapter.getCount() == 1 && name(0).equals("王五")));
        app.searchEdit.setText("小K"); // a capital letter typed as the name holds it
        assertTrue(Host.await(() -> app.contactsAdapter.getCount() == 1 && name(0).equals("小K")));
    }

    @Test
    public void letterBarShowsTheFirstCharactersOfALetterAndTappingOneJumpsToIt() {
        open(false);
        // letterView is static on MaxContactApp. Laying it out at 20x270 fixes the slot sizes, so
        // a touch at y=125 lands on the L slot, as the next assertions show.
        MaxContactApp.letterView.layout(0, 0, 20, 270);
        MaxContactApp.letterView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 125, 0));
        assertEquals(View.VISIBLE, app.matchedWordList.getVisibility());
        assertEquals("L", app.matchedWordCharacter.getText().toString());
        // matchedViews holds one view per first character under the touched letter. The first is
        // the second contact's first character.
        TextView first = (TextView) app.matchedViews.get(0);
        assertEquals("李", first.getText().toString());
        first.performClick();
        // Tapping a character closes the pop-up list.
        assertEquals(View.GONE, app.matchedWordList.getVisibility());
        // scrolling the list moves the bar to the first visible row's letter
        android.widget.AbsListView.OnScrollListener scroll = org.robolectric.util.ReflectionHelpers.getField(app, "scrollListener");
        // The scroll-state change is sent first, in the order a real touch scroll produces.
        scroll.onScrollStateChanged(app.contactsListView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible item 2 is the first contact row after the headers, so the bar moves to
        // that contact's letter, A.
        scroll.onScroll(app.contactsListView, 2, 1, 5);
        assertEquals("A", app.matchedWordCharacter.getText().toString());
    }

    @Test
    public void favouritesTabListsStarredContactsOrTheEmptyTip() {
        open(false);
        // The favourites tab shows its own list and a hint built from the favourite count.
        app.favoriteTab.performClick();
        assertEquals(View.VISIBLE, app.favoriteListView.getVisibility());
        assertEquals(1, app.favoriteAdapter.getCount());
        assertEquals("李四", ((ItemData) app.favoriteAdapter.getItem(0)).summary);
        assertEquals("搜索收藏人 - 共有1个收藏人", app.searchEdit.getHint().toString());
        // favorites is cleared, then the tab is left and reopened so it rebuilds from the empty
        // list. The empty tip then shows instead of a list.
        app.favorites.clear();
        app.contactsTab.performClick();
        app.favoriteTab.performClick();
        assertEquals(View.VISIBLE, app.noRecordLayout.getVisibility());
        assertEquals("您还未收藏联系人哦!", ((TextView) app.findViewById(R.id.no_tip_tv)).getText().toString());
    }

    @Test
    public void rowExpandsItsActionStripWhoseButtonsCallOpenTheDetailAndInvite() {
        open(false);
        // row(2) is the first contact, the one with the dashed number. Clicking it expands an
        // action strip that sits in list child 4 (adapter position 2 plus the 2 headers).
        row(2).performClick();
        View strip = ((android.view.ViewGroup) app.contactsListView.getChildAt(4).findViewById(R.id.expand_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The fourth button places a normal call, and the dialled number has no dashes.
        strip.findViewById(R.id.item_hide_fourlayout).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        // While logged out, the second button opens registration. That start is recorded on the
        // application, not on the activity.
        strip.findViewById(R.id.item_hide_secondlayout).performClick();
        assertEquals(com.garneno.app.account.UserRegisterApp.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Once logged in, the same button opens the callback screen with the number and the name.
        jzt.max.MaxApplication.getInstance().setLoggedIn();
        strip.findViewById(R.id.item_hide_secondlayout).performClick();
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(HBCallBackView.class.getName(), callback.getComponent().getClassName());
        assertEquals("13800000001", callback.getStringExtra("PHONE"));
        assertEquals("张三", callback.getStringExtra("NAME"));
        strip.findViewById(R.id.item_hide_thirdlayout).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MaxContactDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("contact", detail.getStringExtra("FROM"));
        stubs.ServerStub.reset();
        strip.findViewById(R.id.item_hide_firstlayout).performClick();
        // The SMS start is polled for with peek, which leaves the intent in place for the get that
        // follows.
        assertTrue(Host.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }

    @Test
    public void longPressDeletesTheContactFromTheListAndThePhone() {
        open(false);
        // row(2) is the first contact. Confirming the custom dialog deletes it.
        row(2).performLongClick();
        ((com.garneno.app.util.CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        assertTrue(Host.await(() -> app.contactsAdapter.getCount() == 2));
        // Deletion must also reach the phone's contacts provider, so the phone table is polled
        // until it holds two rows.
        assertTrue(Host.await(() -> { android.database.Cursor c = app.getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null); int n = c.getCount(); c.close(); return n == 2; }));
    }

    @Test
    public void selectModeTogglesRowsCountsThemAndConfirmOrCancelEnds() {
        // Picker mode shows the bottom button bar.
        open(true);
        assertEquals(View.VISIBLE, app.findViewById(R.id.bottom_button).getVisibility());
        // Rows 0 and 2 are toggled on, then row 2 off. The looper is idled before each label check
        // so that queued updates have run.
        row(0).performClick();
        row(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("选择(2)", app.msgSelectButton.getText().toString());
        row(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("选择(1)", app.msgSelectButton.getText().toString());
        // Confirming finishes the picker and leaves the choices in the static itemList. Only row 0
        // is still chosen, so its first entry is the Latin-named contact.
        app.msgSelectButton.performClick();
        assertTrue(app.isFinishing());
        assertEquals("Alice", ((java.util.HashMap) MaxContactApp.itemList.get(0)).get(com.garneno.app.tools.ContactKeys.NAME_KEY));
        open(true);
        // Cancel finishes the picker with itemList emptied.
        app.findViewById(R.id.cancel_sms_del).performClick();
        assertTrue(app.isFinishing());
        assertEquals(0, MaxContactApp.itemList.size());
        open(true); // Back closes the picker too
        // Both down and up are dispatched, as a real Back press sends them.
        app.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(app.isFinishing());
    }

    @Test
    public void theTabAndThePickerEachUnregisterTheirOwnReceiver() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MaxContactApp.class).putExtra("Str", "");
        // The browse screen stays alive while a picker is created and destroyed, then it is
        // destroyed as well. No IRoster receiver may remain afterwards, so neither screen removes
        // the other's receiver or leaves its own behind.
        org.robolectric.android.controller.ActivityController<MaxContactApp> tab = Robolectric.buildActivity(MaxContactApp.class, it).setup();
        Robolectric.buildActivity(MaxContactApp.class, new Intent(it).putExtra("isSelect", true)).setup().destroy();
        tab.destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            assertTrue(!w.getIntentFilter().hasAction("IRoster"));
    }
}
