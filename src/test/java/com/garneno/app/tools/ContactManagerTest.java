/*
 * Exercises ContactManager against the contacts provider that Host.prepare sets up, with
 * PhoneContacts adding rows and loading a fresh manager. It covers pinyin ordering and the
 * five-entry letter index, favourites kept in the app's own table, deletion where raw and contact
 * ids are crossed, rows without a number, and name lookups while a reload runs on another thread.
 * Starred reloads end with message 206 posted to the handlers added through addHandler.
 */
package com.garneno.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract;

import com.garneno.app.Host;
import com.garneno.app.call.PhoneContacts;
import com.garneno.app.call.SearchHit;
import com.garneno.app.calllog.ContactListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    /**
     * Set by each test, either through PhoneContacts.load() or ContactManager.getInstance.
     */
    private ContactManager cm;

    @Before
    public void prepare() {
        Host.prepare();
        PhoneContacts.reset();
    }

    /**
     * ItemData.summary holds the display name, so the asserts can compare plain name lists.
     */
    private List<String> names(List list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) out.add(((ItemData) o).summary);
        return out;
    }

    @Test
    public void contactsSortByPinyinAndTheLetterIndexGivesUpToFiveFirstCharacters() {
        // Six of these names start with an l-syllable (黎, 刘, 林, 罗, 李, 陆), more than the index
        // returns, so the cap of five shows. 阿 and 包 sort before them, and 张 sorts last.
        String[] names = { "张三", "黎明", "包拯", "刘备", "阿杰", "林冲", "罗成", "李四", "陆逊" };
        // The loop index becomes the last digit, so numbers run 13800000000 to 13800000008 and
        // never repeat; false leaves the contacts unstarred.
        for (int i = 0; i < names.length; i++) PhoneContacts.add(names[i], "1380000000" + i, false);
        cm = PhoneContacts.load();
        List<String> sorted = names(cm.getContacts());
        assertEquals("阿杰", sorted.get(0));
        assertEquals("包拯", sorted.get(1));
        assertEquals("张三", sorted.get(names.length - 1));
        // Position 2 is the first l-contact, after 阿杰 and 包拯, and its section title is l.
        assertEquals("l", ((ItemData) cm.getContacts().get(2)).title.toLowerCase());
        ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication(), cm.getContacts(), false, null, 100, 0, null);
        ArrayList hits = adapter.getLetterIndex("l");
        assertEquals(5, hits.size());
        for (int i = 0; i < 5; i++) {
            SearchHit hit = (SearchHit) hits.get(i);
            // Each hit names the first character of the contact at its position, e.g. 黎 for 黎明.
            assertEquals(sorted.get(hit.position).substring(0, 1), hit.name);
        }
        // The first hit is the head of the l-section, position 2.
        assertEquals(2, ((SearchHit) hits.get(0)).position);
        // No contact's pinyin starts with q, so the index is empty rather than null.
        assertEquals(0, adapter.getLetterIndex("q").size());
    }

    @Test
    public void favouriteOfAFriendWithoutAPhoneContactIsKeptInTheAppsOwnTable() {
        cm = ContactManager.getInstance(RuntimeEnvironment.getApplication());
        ItemData friend = new ItemData();
        friend.link = "80001234";
        friend.summary = "网友";
        friend.children.add("13800000001");
        // The friend has a link but no phone contact, yet starring must report a changed row.
        assertTrue(cm.updateStarred(friend, 1) > 0);
        assertEquals(1, cm.getStarredContacts().size());
        boolean[] reloaded = { false };
        // The callback returns whether 206 has been seen yet; the flag is an array so the lambda
        // can set it.
        cm.addHandler(new android.os.Handler(android.os.Looper.getMainLooper(), m -> reloaded[0] |= m.what == 206));
        // The reload ends asynchronously with 206, so the check below would otherwise race it.
        cm.loadStarredContacts();
        assertTrue(Host.await(() -> reloaded[0]));
        // The friend survives the reload because it is read back from the app's table, not from
        // phone contacts.
        assertEquals(1, cm.getStarredContacts().size());
        assertEquals("80001234", ((ItemData) cm.getStarredContacts().get(0)).link);
        assertTrue(cm.updateStarred(friend, 0) > 0);
        assertEquals(0, cm.getStarredContacts().size());
    }

    @Test
    public void deletingAContactTakesItsOwnItemAndRawContactWhereContactAndRawIdsDiffer() {
        Context ctx = RuntimeEnvironment.getApplication();
        long a = PhoneContacts.add("张三", "13800000001", false);
        long b = PhoneContacts.add("李四", "13800000002", false);
        // On this phone the two raw contacts were joined and split again, so each sits in the other's contact id.
        ContentResolver cr = ctx.getContentResolver();
        ContentValues v = new ContentValues();
        v.put("contact_id", b);
        // After this update and the next, raw contact a has contact_id b and raw contact b has
        // contact_id a; the contacts rows themselves are untouched.
        cr.update(ContactsContract.RawContacts.CONTENT_URI, v, "_id = " + a, null);
        v.put("contact_id", a);
        cr.update(ContactsContract.RawContacts.CONTENT_URI, v, "_id = " + b, null);
        cm = PhoneContacts.load();
        // Deleting by 张三's contact id would hit 李四's raw contact, so both lists below must show
        // only 李四.
        cm.deleteContact(ctx, cm.findByPhone("13800000001"));
        assertEquals(Arrays.asList("李四"), names(cm.getContacts()));
        // A fresh load checks that the provider itself lost 张三, not just the in-memory list.
        assertEquals(Arrays.asList("李四"), names(PhoneContacts.load().getContacts()));
    }

    @Test
    public void aPhoneRowWithoutANumberIsLeftOutAndTheLoadsEnd() {
        // true stars both contacts, as the starred list below shows for 张三.
        PhoneContacts.add("张三", "13800000001", true);
        PhoneContacts.add("李四", null, true);
        cm = PhoneContacts.load();
        // The phone row with a null number is dropped instead of ending the load early.
        assertEquals(Arrays.asList("张三"), names(cm.getContacts()));
        boolean[] reloaded = { false };
        cm.addHandler(new android.os.Handler(Looper.getMainLooper(), m -> reloaded[0] |= m.what == 206));
        cm.loadStarredContacts();
        assertTrue(Host.await(() -> reloaded[0]));
        // The starred load also finishes with 206 and leaves out the numberless row.
        assertEquals(Arrays.asList("张三"), names(cm.getStarredContacts()));
    }

    @Test
    public void numbersAreStillFoundWhileTheContactsReload() {
        // 150 contacts with numbers 13900000000 to 13900000149 make the reload take long enough to
        // overlap the lookups.
        for (int i = 0; i < 150; i++) PhoneContacts.add("联系人" + i, String.valueOf(13900000000L + i), false);
        cm = PhoneContacts.load();
        // The flag turns true once PhoneContacts sees the reload's sorting finish.
        boolean[] sorted = PhoneContacts.watchSorted();
        cm.loadLocalContacts(); // as when the phone's contacts change
        // The 10-second bound keeps a reload that never ends from hanging the test; the final
        // assert then fails instead.
        long end = System.currentTimeMillis() + 10000;
        while (!sorted[0] && System.currentTimeMillis() < end) {
            // the main thread goes on naming numbers meanwhile, as the call records do
            assertEquals("联系人0", cm.getNameByPhone("13900000000"));
            // Runs pending main-looper tasks so the reload can hand its results back while the
            // loop continues.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sorted[0]);
    }
}
