/*
 * Tests the older main screens, each built directly with Robolectric and driven by clicking list
 * rows or bar buttons: the account menu, the system menu, and the message screen with its
 * HBMainBottom bar. The helper pick clicks a row through a view made by the list's adapter. The
 * helper opened waits for the next started activity and consumes it, so each call returns a
 * different intent. ServerStub is reset before every test, so balance and update answers come only
 * from what the test sets.
 */
package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.acc.HBQueryBalanceApp;
import com.garneno.app.tools.HBHelpActivity;

import stubs.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old main screens (account, system, messages with the old bottom bar), each started directly. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreensTest {

    @Before
    public void prepare() {
        Host.prepare();
        ServerStub.reset();
    }

    /**
     * Some screens start their next activity only after a server answer, so opened waits for one
     * to appear before popping it. Popping means a second call returns the next one.
     */
    private static Intent opened(Activity a) {
        Host.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void pick(ListView list, int row) {
        // The row view comes from the adapter, and the row index is passed as both position and
        // id, so the list's item listener sees an ordinary click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void accountMenuQueriesTheBalanceOnTheServerWhichOffersANewerVersion() {
        Host.logIn("13800000011");
        // The stub now offers a newer version. The last text passed here is the one expected to
        // reach HBSysSoftUpdateApp as "pinfo".
        ServerStub.setUpdate("603185010", "修复若干问题", "新增通话记录筛选");
        HBAccountScreen screen = Robolectric.buildActivity(HBAccountScreen.class).setup().get();
        ListView menu = (ListView) screen.findViewById(R.id.acc_listview);
        assertEquals(5, menu.getAdapter().getCount()); // no register row once an account is stored
        pick(menu, 0);
        Intent balance = opened(screen);
        assertEquals(HBQueryBalanceApp.class.getName(), balance.getComponent().getClassName());
        // The balance text is already fetched when the intent is built, and it is passed in
        // "CONTENT".
        assertTrue(balance.getStringExtra("CONTENT").startsWith("您的账户余额为"));
        HBQueryBalanceApp shown = Robolectric.buildActivity(HBQueryBalanceApp.class, balance).setup().get();
        // The update offer is held back until the balance screen is left, so it opens from this
        // screen and not from the menu.
        shown.findViewById(R.id.back_but).performClick(); // leaving offers the update
        Intent update = opened(shown);
        assertEquals(com.garneno.app.sys.HBSysSoftUpdateApp.class.getName(), update.getComponent().getClassName());
        assertEquals("新增通话记录筛选", update.getStringExtra("pinfo"));
    }

    @Test
    public void systemMenuOpensHelp() {
        HBSystemScreen screen = Robolectric.buildActivity(HBSystemScreen.class).setup().get();
        // Row 3 of the system menu is the help entry.
        pick((ListView) screen.findViewById(R.id.sys_listview), 3);
        assertEquals(HBHelpActivity.class.getName(), opened(screen).getComponent().getClassName());
    }

    @Test
    public void bottomBarShowsItsOwnTabsAndItsMorePopupOpensTheAccountScreen() {
        HBSMSScreen screen = Robolectric.buildActivity(HBSMSScreen.class).setup().get();
        // The old bar's own buttons are visible, while the tab buttons of the newer main screen
        // layout stay hidden on this screen.
        for (int id : new int[] { R.id.bottom_call, R.id.bottom_myfriends, R.id.bottom_mult_chat, R.id.bottom_fill, R.id.bottom_more })
            assertTrue(screen.findViewById(id).isShown());
        for (int id : new int[] { R.id.btn_phone, R.id.btn_myfriends, R.id.sms_layout, R.id.call_history_layout, R.id.btn_more })
            assertFalse(screen.findViewById(id).isShown());
        Host.touch(screen.findViewById(R.id.bottom_myfriends));
        Intent tab = opened(screen);
        assertEquals(HBMainScreen.class.getName(), tab.getComponent().getClassName());
        assertEquals("contact", tab.getStringExtra("key"));
        // A fresh screen is needed because the previous tap already started HBMainScreen from the
        // first one.
        screen = Robolectric.buildActivity(HBSMSScreen.class).setup().get();
        Host.touch(screen.findViewById(R.id.bottom_more));
        HBMainBottom bar = (HBMainBottom) screen.findViewById(R.id.bottom_btn_layout);
        assertTrue(bar.morePopup.isShowing());
        GridView grid = (GridView) bar.morePopup.getContentView();
        // Item 2 of the more grid starts the account screen and also finishes the screen the bar
        // sits on.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(HBAccountScreen.class.getName(), opened(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
