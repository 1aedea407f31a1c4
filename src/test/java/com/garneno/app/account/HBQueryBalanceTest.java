/*
 * Checks the balance screen, which sends its query as soon as it starts. Each test registers one
 * phone and stores its account. The password each test stores decides whether ServerStub answers
 * with the figures or with a refusal shown in a dialog.
 */
package com.garneno.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import jzt.max.data.SystemConfig;
import stubs.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HBQueryBalanceTest {

    private String[] ids;

    @Before
    public void registered() {
        Host.prepare();
        ServerStub.reset();
        ids = ServerStub.register("13800000001");
        SystemConfig.setAccount(ids[0]);
    }

    private static String text(HBQueryBalance screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceShowsAccountMoneyGiftAndLevel() {
        SystemConfig.setPassword(ids[1]);
        // The money is set before the screen starts, because the query runs at start.
        ServerStub.setMoney(ids[0], 12.5);
        HBQueryBalance screen = Robolectric.buildActivity(HBQueryBalance.class).setup().get();
        // money shows its placeholder until the answer arrives, so the test waits for that text to
        // change.
        assertTrue(Host.await(() -> !"获取中".equals(text(screen, R.id.money))));
        assertEquals(ids[0], text(screen, R.id.account));
        // A stored 12.5 is shown with two decimals and the currency unit.
        assertEquals("12.50元", text(screen, R.id.money));
        // The gift, level and upgrade texts are what this fresh account's answer yields at 12.5;
        // the test only compares them.
        assertEquals("5.00元", text(screen, R.id.persent));
        assertEquals("体验用户", text(screen, R.id.level));
        assertEquals("再充值30.00元即可升级，充得多送得多", text(screen, R.id.favour_info));
    }

    @Test
    public void aRefusedQueryShowsTheServersText() {
        // A wrong password makes ServerStub refuse the query, and the screen shows the refusal
        // text in its dialog.
        SystemConfig.setPassword("000000");
        Robolectric.buildActivity(HBQueryBalance.class).setup();
        assertTrue(Host.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && "账号错误".equals(((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        }));
    }
}
