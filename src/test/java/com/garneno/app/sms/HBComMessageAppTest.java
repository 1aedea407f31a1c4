/*
 * Tests HBComMessageApp, the message list built from SmsDao. It shows one row per number with that
 * number's newest message, and a placeholder row when the store is empty. A row click opens the
 * conversation, and edit mode deletes every message of the checked numbers. Messages are inserted
 * before the activity is built, and Host.prepare runs first so the store starts empty. shownTitle
 * makes a fresh row view from the adapter, so it reflects the adapter's data rather than what is
 * laid out.
 */
package com.garneno.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.garneno.data.dao.SmsDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HBComMessageAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    private String shownTitle(HBComMessageApp app, int row) {
        return ((TextView) app.listView.getAdapter().getView(row, null, app.listView)
                .findViewById(R.id.msg_item_title)).getText().toString();
    }

    @Test
    public void listShowsTheNewestMessageOfEachNumberAndARowOpensItsConversation() {
        SmsDao.insert("13800000001", "张三", "早上好", "2026-12-01 08:00", "0");
        // A number stored without a name shows the number itself as its row title.
        SmsDao.insert("13800000002", "", "在吗", "2026-12-01 09:00", "0");
        SmsDao.insert("13800000001", "张三", "晚上好", "2026-12-01 20:00", "1");
        HBComMessageApp app = Robolectric.buildActivity(HBComMessageApp.class).setup().get();

        // Three messages from two numbers give two rows, because the two messages of the first
        // number collapse into one.
        assertEquals(2, app.listView.getAdapter().getCount());
        assertEquals("张三", shownTitle(app, 0));
        assertEquals("13800000002", shownTitle(app, 1));
        assertTrue(app.editButton.isEnabled());

        // The click passes only a position, and the started intent carries that row's PHONE and
        // NAME.
        app.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBMessageDetailApp.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("PHONE"));
        assertEquals("张三", next.getStringExtra("NAME"));

        app.findViewById(R.id.sms_new).performClick();
        assertEquals(HBCreateComMessageApp.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyStoreShowsThePlaceholderRowThatOpensNothing() {
        HBComMessageApp app = Robolectric.buildActivity(HBComMessageApp.class).setup().get();
        // The empty store still yields one row, with an empty title. Edit is disabled, and
        // clicking the row starts nothing.
        assertEquals(1, app.listView.getAdapter().getCount());
        assertEquals("", shownTitle(app, 0));
        assertFalse(app.editButton.isEnabled());
        app.listView.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesEveryMessageOfTheCheckedNumberAndTheLastDeleteBringsThePlaceholder() {
        SmsDao.insert("13800000001", "张三", "早上好", "2026-12-01 08:00", "0");
        SmsDao.insert("13800000001", "张三", "晚上好", "2026-12-01 20:00", "1");
        SmsDao.insert("13800000002", "李四", "在吗", "2026-12-01 09:00", "0");
        HBComMessageApp app = Robolectric.buildActivity(HBComMessageApp.class).setup().get();

        // The first edit click enters edit mode and the row click checks row 1. The second edit
        // click asks for confirmation, and OK on the dialog deletes.
        app.editButton.performClick();
        app.listView.performItemClick(null, 1, 1);
        app.editButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The deletion ends edit mode only once it has finished, so the test waits for editing to
        // clear.
        Host.await(() -> !app.editing);
        assertTrue(SmsDao.query(new String[] { "address" }, new String[] { "13800000001" }).isEmpty());
        assertEquals(1, app.listView.getAdapter().getCount());
        assertEquals("李四", shownTitle(app, 0));
        assertEquals("编辑", app.editButton.getText().toString());

        // Back while editing only leaves edit mode; then back opens the main screen.
        app.editButton.performClick();
        // In edit mode, back only leaves edit mode and keeps the activity open.
        app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(app.editing);
        assertFalse(app.isFinishing());

        // Deleting the last remaining number brings back the placeholder row and disables the edit
        // button.
        app.editButton.performClick();
        app.listView.performItemClick(null, 0, 0);
        app.editButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Host.await(() -> !app.editing);
        assertTrue(SmsDao.queryAll().isEmpty());
        assertEquals("", shownTitle(app, 0));
        assertFalse(app.editButton.isEnabled());

        // Outside edit mode, back starts HBMainScreen and finishes this screen.
        app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HBMainScreen.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.isFinishing());
    }
}
