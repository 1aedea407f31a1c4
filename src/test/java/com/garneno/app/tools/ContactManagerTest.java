package com.garneno.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garneno.app.Host;
import com.garneno.app.call.PhoneContacts;
import com.garneno.app.call.SearchHit;
import com.garneno.app.calllog.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    private ContactManager cm;

    @Before
    public void prepare() {
        Host.prepare();
        PhoneContacts.reset();
    }

    private List<String> names(List list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) out.add(((ItemData) o).summary);
        return out;
    }

    @Test
    public void contactsSortByPinyinAndTheLetterIndexGivesUpToFiveFirstCharacters() {
        String[] names = { "张三", "黎明", "包拯", "刘备", "阿杰", "林冲", "罗成", "李四", "陆逊" };
        for (int i = 0; i < names.length; i++) PhoneContacts.add(names[i], "1380000000" + i, false);
        cm = PhoneContacts.load();
        List<String> sorted = names(cm.getContacts());
        assertEquals("阿杰", sorted.get(0));
        assertEquals("包拯", sorted.get(1));
        assertEquals("张三", sorted.get(names.length - 1));
        assertEquals("l", ((ItemData) cm.getContacts().get(2)).title.toLowerCase());
        ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication(), cm.getContacts(), false, null, 100, 0, null);
        ArrayList hits = adapter.getLetterIndex("l");
        assertEquals(5, hits.size());
        for (int i = 0; i < 5; i++) {
            SearchHit hit = (SearchHit) hits.get(i);
            assertEquals(sorted.get(hit.position).substring(0, 1), hit.name);
        }
        assertEquals(2, ((SearchHit) hits.get(0)).position);
        assertEquals(0, adapter.getLetterIndex("q").size());
    }

    @Test
    public void favouriteOfAFriendWithoutAPhoneContactIsKeptInTheAppsOwnTable() {
        cm = ContactManager.getInstance(RuntimeEnvironment.getApplication());
        ItemData friend = new ItemData();
        friend.link = "80001234";
        friend.summary = "网友";
        friend.children.add("13800000001");
        assertTrue(cm.updateStarred(friend, 1) > 0);
        assertEquals(1, cm.getStarredContacts().size());
        boolean[] reloaded = { false };
        cm.addHandler(new android.os.Handler(android.os.Looper.getMainLooper(), m -> reloaded[0] |= m.what == 206));
        cm.loadStarredContacts();
        assertTrue(Host.await(() -> reloaded[0]));
        assertEquals(1, cm.getStarredContacts().size());
        assertEquals("80001234", ((ItemData) cm.getStarredContacts().get(0)).link);
        assertTrue(cm.updateStarred(friend, 0) > 0);
        assertEquals(0, cm.getStarredContacts().size());
    }
}
