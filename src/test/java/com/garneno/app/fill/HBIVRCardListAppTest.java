/*
 * Robolectric tests for HBIVRCardListApp, a stepped bank-card form whose flow object is built
 * asynchronously. Step 1 needs a bank pick. Step 2 shows the card fields. The next press changes
 * the button to a confirm label, and the confirm press checks field lengths and submits. Back
 * moves the flow back one step and closes the screen from step 1. A paid charge for another
 * account is checked through BalanceRequest.
 */
package com.garneno.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class HBIVRCardListAppTest {
    private HBIVRCardListApp app;

    @Before
    public void openWithTheFormLoaded() {
        Host.prepare();
        ServerStub.reset();
        Host.logIn("13800138000");
        open(true);
    }

    private void open(boolean self) {
        // CHARGE_TYPE and CO are passed as ints here, unlike the string CHARGE_TYPE used by
        // HBHandFillApp.
        Intent intent = new Intent().putExtra("CHARGE_SELF", self).putExtra("TITLE", "银行卡充值")
                .putExtra("CHARGE_TYPE", 1).putExtra("CO", 0);
        app = Robolectric.buildActivity(HBIVRCardListApp.class, intent).setup().get();
        // flow is null until the form has loaded, so every test waits for it before touching the
        // layout.
        assertTrue(Host.await(() -> app.flow != null));
    }

    private EditText field(int i) {
        // Each binding in fieldBindings is cast to FieldBinding, and its value is taken as the
        // EditText for that field.
        return (EditText) ((FieldBinding) app.flow.fieldBindings.get(i)).value;
    }

    private void next() {
        app.findViewById(R.id.next_id).performClick();
    }

    @Test
    public void stepsNeedABankThenCheckFieldLengthsAndSubmitUnpaid() {
        next();
        assertEquals("请选择支付银行", ShadowToast.getTextOfLatestToast());
        // Child 1 of the bank container is expected to choose 建设银行储蓄卡 as the channel.
        Host.touch(app.flow.typeOneContainer.getChildAt(1));
        assertEquals("建设银行储蓄卡", app.flow.channelName);
        next();
        assertEquals(2, app.flow.step);
        assertEquals(View.VISIBLE, app.flow.cardDetailLayout.getVisibility());
        assertEquals("建设银行储蓄卡", ((TextView) app.findViewById(R.id.center_text)).getText().toString());
        field(0).setText("123");
        field(1).setText("100");
        // This press is expected to relabel the button 确认支付. The next press is the one that checks
        // lengths, so a card number of "123" is rejected only then.
        next();
        assertEquals("确认支付", ((TextView) app.findViewById(R.id.next_id)).getText().toString());
        next();
        assertEquals("银行卡号项输入有误，请检查重新输入!", ShadowToast.getTextOfLatestToast());
        // Back from the confirm state returns to editing, so after fixing the card two presses are
        // needed to submit again.
        app.findViewById(R.id.title_bar_left_layout).performClick();
        field(0).setText("6222000000000000");
        next();
        next();
        assertTrue(Host.await(() -> "充值数据提交失败，请联系客服。".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(app.isFinishing());

        ServerStub.setPaid(true);
        // The flow is still at confirm after the unpaid answer, so one press resubmits once the
        // stub is paid.
        next();
        assertTrue(Host.await(() -> app.isFinishing()));
        assertEquals("充值数据已成功提交，请留意接听确认电话。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargingAnotherAccountCreditsTheAccountTheFormNames() {
        ServerStub.setPaid(true);
        String[] other = ServerStub.register("13900139000");
        open(false);
        Host.touch(app.flow.typeOneContainer.getChildAt(0));
        next();
        // In the charge-other mode, field 0 holds the target account, field 1 the card number and
        // field 2 the amount.
        field(0).setText("13900139000");
        field(1).setText("6222000000000000");
        field(2).setText("30");
        next();
        next();
        assertTrue(Host.await(() -> app.isFinishing()));
        // A 30 charge is expected to leave 35.00 on the target account and 5.00 on the logged-in
        // one. register is called again to obtain the existing account's ids.
        assertEquals("35.00", balance(other));
        assertEquals("5.00", balance(ServerStub.register("13800138000")));
    }

    /** The balance the server answers for an account (as HBQueryBalance asks it). */
    private static String balance(String[] ids) {
        // Overwrites the stored account and password, so any later step in the same test runs as
        // this account.
        jzt.max.data.SystemConfig.setAccount(ids[0]);
        jzt.max.data.SystemConfig.setPassword(ids[1]);
        jzt.max.net.BalanceRequest r = new jzt.max.net.BalanceRequest(new android.os.Handler(android.os.Looper.getMainLooper()));
        // run is called directly on the test thread, so the balance can be read as soon as it
        // returns.
        r.run();
        return r.getLeaveMoney();
    }

    @Test
    public void backStepsTheFlowBackAndClosesFromTheFirstStep() {
        Host.touch(app.flow.typeOneContainer.getChildAt(0));
        next();
        app.findViewById(R.id.title_bar_left_layout).performClick();
        assertEquals(1, app.flow.step);
        // One back press from step 2 returns to step 1 and shows the card-pick layout again.
        assertEquals(View.VISIBLE, app.flow.cardPickLayout.getVisibility());
        app.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(app.isFinishing());
    }
}
