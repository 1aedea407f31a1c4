/*
 * Robolectric tests for HBHandFillApp, set up as a mobile recharge card for another account with
 * MONEY 50. Input checks run in a fixed order and each reports its own toast. A submitted order
 * shows the server's answer in a dialog. Only the paid answer closes the screen after its OK
 * button is pressed.
 */
package com.garneno.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class HBHandFillAppTest {
    private HBHandFillApp app;
    private String friend;

    @Before
    public void openMobileCardForAnotherAccount() {
        Host.prepare();
        ServerStub.reset();
        Host.logIn("13800138000");
        friend = ServerStub.register("13900139000")[0];
        // CHARGE_TYPE "1" with CHARGE_SELF false, so both account fields appear and must match.
        Intent intent = new Intent().putExtra("CHARGE_TYPE", "1").putExtra("TITLE", "移动充值卡")
                .putExtra("CHARGE_SELF", false).putExtra("MONEY", "50");
        app = Robolectric.buildActivity(HBHandFillApp.class, intent).setup().get();
    }

    /**
     * Fills all four fields, presses submit, and returns the latest toast, which is whatever the
     * first failing check showed.
     */
    private String submit(String card, String pwd, String account, String confirm) {
        ((EditText) app.findViewById(R.id.fill_cardnum)).setText(card);
        ((EditText) app.findViewById(R.id.fill_password)).setText(pwd);
        ((EditText) app.findViewById(R.id.fill_account)).setText(account);
        ((EditText) app.findViewById(R.id.fill_confir_account)).setText(confirm);
        app.findViewById(R.id.btn_right_txt).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns null unless a dialog is showing that is not the screen's own dialog field, so the
     * wait only ends on the answer dialog.
     */
    private String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() || d == app.dialog ? null
                : ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void inputChecksRunInOrderWithTheirToasts() {
        assertEquals("50", ((EditText) app.findViewById(R.id.fill_money)).getText().toString());
        // A 17-digit card number and an 18-digit password pass the length checks. Shorter values
        // such as "123" or "1" do not.
        String card = "12345678901234567", pwd = "123456789012345678";
        // Each call fixes one more field, which proves the checks run card, card length, password,
        // password length, account, then confirmation.
        assertEquals("您输入的充值卡为空，请输入充值卡卡号。", submit("", "", "", ""));
        assertEquals("您输入的充值卡卡号错误，请核对您的充值卡卡号重新输入。", submit("123", "", "", ""));
        assertEquals("您输入的充值卡密码为空，请输入充值卡密码。", submit(card, "", "", ""));
        assertEquals("您输入的充值卡密码错误，请核对您的充值卡密码重新输入。", submit(card, "1", "", ""));
        assertEquals("您输入的充值账号或电话号码为空，请输入您需要充值的星河账号或电话号码。", submit(card, pwd, "", ""));
        assertEquals("您两次输入的充值账号或电话号码不一致，请核对后再输入。", submit(card, pwd, friend, "1"));
        ((EditText) app.findViewById(R.id.fill_money)).setText("");
        submit("", "", "", "");
        assertEquals("您输入的内容为空，请输入内容。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidOrderShowsTheServersAnswerAndPaidOneClosesTheScreen() {
        String card = "12345678901234567", pwd = "123456789012345678";
        submit(card, pwd, friend, friend);
        assertTrue(Host.await(() -> dialogText() != null));
        // The stub starts unpaid, so the first order shows the card-check failure, and pressing OK
        // leaves the screen open.
        assertEquals("充值失败：充值卡校验未通过，请核对卡号、密码与面值", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(app.isFinishing());

        ServerStub.setPaid(true);
        submit(card, pwd, friend, friend);
        assertTrue(Host.await(() -> dialogText() != null));
        assertEquals("充值成功，50.00元已到账", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Finishing after OK can lag, so the test waits before asserting.
        Host.await(() -> app.isFinishing());
        assertTrue(app.isFinishing());
    }
}
