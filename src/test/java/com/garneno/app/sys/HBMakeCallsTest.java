/*
 * Checks the list on HBMakeCalls. With a user logged in, each row's item_layout opens its own
 * screen; with no login, any row sends the user to registration with a toast. The fourth row opens
 * an in-app web page whose URL carries the account and password, and that page loads the URL and
 * closes from its title bar.
 */
package com.garneno.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.call.InviteFriendApp;
import com.garneno.app.fill.HBFillListApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBMakeCallsTest {

    private HBMakeCalls screen;

    @Before
    public void start() {
        Host.prepare();
        stubs.ServerStub.reset();
        // An empty account is the logged-out state the second test relies on; the first test logs
        // in again.
        jzt.max.data.SystemConfig.setAccount("");
    }

    private Intent tapRow(int position) {
        // A fresh screen for each tap keeps the intent started by one click from mixing with
        // another's.
        screen = Robolectric.buildActivity(HBMakeCalls.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The click handler sits on the row's item_layout, so the row view is built from the
        // adapter and that child is clicked, not the list item.
        list.getAdapter().getView(position, null, list).findViewById(R.id.item_layout).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreenOnceLoggedIn() {
        // logIn returns the account details with the account number first, and the feedback URL
        // must contain that number.
        String[] account = Host.logIn("13800000001");
        Intent fill = tapRow(0);
        assertEquals(HBFillListApp.class.getName(), fill.getComponent().getClassName());
        assertTrue(fill.getBooleanExtra("CHARGE_SELF", false));
        assertEquals(HBEveryDaySignActivity.class.getName(), tapRow(1).getComponent().getClassName());
        assertEquals(InviteFriendApp.class.getName(), tapRow(2).getComponent().getClassName());

        Intent web = tapRow(3);
        assertTrue(web.getStringExtra("url").startsWith(screen.getString(R.string.feedback_website)
                + "&account=" + account[0] + "&pwd="));
        HBInnerWebView page = Robolectric.buildActivity(HBInnerWebView.class, web).setup().get();
        assertEquals("反馈有奖", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutLoginARowAsksToRegister() {
        Intent next = tapRow(1);
        assertEquals(UserRegisterApp.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您尚未登录"));
    }
}
