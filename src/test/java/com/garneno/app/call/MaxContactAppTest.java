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

@RunWith(RobolectricTestRunner.class)
public class MaxContactAppTest {

    private MaxContactApp app;

    @Before
    public void phoneWithContacts() {
        Host.prepare();
        PhoneContacts.reset();
        PhoneContacts.add("张三", "138-0000-0001", false);
        PhoneContacts.add("李四", "13900000002", true);
        PhoneContacts.add("Alice", "13700000003", false);
    }

    private MaxContactApp open(boolean select) {
        Intent it = new Intent(Robolectric.setupActivity(android.app.Activity.class), MaxContactApp.class);
        it.putExtra("Str", "");
        if (select) it.putExtra("isSelect", true);
        app = Robolectric.buildActivity(MaxContactApp.class, it).setup().get();
        assertTrue(Host.await(() -> app.contactsAdapter.getCount() == 3 && app.favorites.size() == 1));
        return app;
    }

    private String name(int i) {
        return ((ItemData) app.contactsAdapter.getItem(i)).summary;
    }

    @Test
    public void contactListLoadsThePhonesContactsSortedByPinyinUnderTwoHeaderRows() {
        open(false);
        assertEquals(5, app.contactsListView.getAdapter().getCount());
        assertEquals("Alice", name(0));
        assertEquals("李四", name(1));
        assertEquals("张三", name(2));
        assertEquals("13800000001", ((ItemData) app.contactsAdapter.getItem(2)).children.get(0));
        assertEquals("搜索联系人 - 共有3个联系人", app.searchEdit.getHint().toString());
    }
}
