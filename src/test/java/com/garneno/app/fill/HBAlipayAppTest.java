/*
 * Robolectric tests for HBAlipayApp, opened with CHARGE_SELF and a MONEY extra of 50. Charging
 * oneself hides the account field. Charging another account requires that field before submitting.
 * An unpaid order leads to a retry dialog. After ServerStub.setPaid the retry ends in a toast, and
 * the screen stays open.
 */
package com.garneno.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class HBAlipayAppTest {
    /**
     * Account id of a second registered user; element 0 of register's result is used as the
     * account to charge.
     */
    private String friend;

    @Before
    public void logIn() {
        Host.prepare();
        ServerStub.reset();
        Host.logIn("13800138000");
        friend = ServerStub.register("13900139000")[0];
    }

    /**
     * Every screen gets MONEY "50", which the test expects to preselect the spinner item "50元".
     */
    private HBAlipayApp open(boolean self) {
        return Robolectric.buildActivity(HBAlipayApp.class,
                new Intent().putExtra("CHARGE_SELF", self).putExtra("MONEY", "50")).setup().get();
    }

    @Test
    public void amountAndAccountFieldFollowTheExtras() {
        HBAlipayApp self = open(true);
        assertEquals("50元", self.moneySpinner.getSelectedItem());
        assertEquals(View.GONE, self.findViewById(R.id.alipayAccountEditText).getVisibility());
        HBAlipayApp other = open(false);
        assertEquals(View.VISIBLE, other.findViewById(R.id.alipayAccountEditText).getVisibility());
        other.findViewById(R.id.btn_right_txt).performClick();
        // The empty-account check answers with a toast straight away, so no wait is needed here.
        assertEquals("您输入的充值账号为空，请输入您需要充值的账号。", ShadowToast.getTextOfLatestToast());
        other.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void unpaidOrderOffersRetryAndTheSecurePayAnswerIsShownAsItsText() {
        HBAlipayApp app = open(false);
        ((EditText) app.findViewById(R.id.alipayAccountEditText)).setText(friend);
        app.findViewById(R.id.btn_right_txt).performClick();
        // The order goes to the server asynchronously, so the test waits until an alert dialog
        // exists.
        assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付下单失败，请稍后重试", org.robolectric.Shadows.shadowOf(retry).getMessage().toString());

        // The stub is switched to paid before the retry button is pressed, so the second order
        // takes the paid path.
        ServerStub.setPaid(true);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.await(() -> "系统异常".equals(ShadowToast.getTextOfLatestToast())));
        // Even after the paid answer shows its toast, the screen is expected to stay open.
        assertFalse(app.isFinishing());
    }
}
