/*
 * Robolectric tests for HBFillListApp opened as a self-charge. It lists five payment methods and
 * fetches the amounts from the server asynchronously. The charge button opens a screen chosen by
 * the picked method, carrying the picked amount. The balance button queries the server with the
 * stored password, then shows a failure toast or opens HBQueryBalance.
 */
package com.garneno.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.HBQueryBalance;

import jzt.max.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class HBFillListAppTest {
    private HBFillListApp app;
    /**
     * Element 1 of logIn's result is kept so a test can restore the right password after trying a
     * wrong one.
     */
    private String password;

    @Before
    public void openAsTheMoreTabDoes() {
        Host.prepare();
        ServerStub.reset();
        password = Host.logIn("13800138000")[1];
        app = Robolectric.buildActivity(HBFillListApp.class,
                new Intent().putExtra("CHARGE_SELF", true)).setup().get();
    }

    /**
     * Each list holds child layouts. The clickable part of each is its setBtn_layout view.
     */
    private LinearLayout row(int list, int i) {
        return (LinearLayout) ((LinearLayout) app.findViewById(list)).getChildAt(i).findViewById(R.id.setBtn_layout);
    }

    /**
     * The method is picked before the amount, then the charge button is pressed. The returned
     * intent can be null when the chosen method starts its screen asynchronously.
     */
    private Intent charge(int method, int amount) {
        row(R.id.setlayout_2, method).performClick();
        row(R.id.setlayout_1, amount).performClick();
        app.findViewById(R.id.charge_btn).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheFiveMethodsAndTheServersAmountsWithTheirIcons() {
        assertEquals("充值升级", ((TextView) app.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(5, ((LinearLayout) app.findViewById(R.id.setlayout_2)).getChildCount());
        assertEquals("支付宝充值", row(R.id.setlayout_2, 2).getTag());
        // Amount rows come from the server, so the test waits until five items have arrived.
        assertTrue(Host.await(() -> app.items != null && app.items.size() == 5));
        assertEquals("30元", ((TextView) row(R.id.setlayout_1, 0).findViewById(R.id.set_txt)).getText().toString());
        android.view.View icon = row(R.id.setlayout_1, 4).findViewById(R.id.set_icon);
        // The icon begins as the default drawable. The wait passes once a drawable from another
        // resource has been set.
        assertTrue(Host.await(() -> shadowOf(icon.getBackground()).getCreatedFromResId() != R.drawable.app_menu_defaulf_icon));
    }

    @Test
    public void chargeOpensTheChosenMethodWithTheChosenAmount() {
        Host.await(() -> app.items != null);
        // Method 0 with amount index 1 yields CHARGE_TYPE "1" and MONEY "50". Index 0 would be the
        // 30元 row checked above.
        Intent mobile = charge(0, 1);
        assertEquals(HBHandFillApp.class.getName(), mobile.getComponent().getClassName());
        assertEquals("1", mobile.getStringExtra("CHARGE_TYPE"));
        assertEquals("50", mobile.getStringExtra("MONEY"));
        Intent unicom = charge(1, 1);
        assertEquals("2", unicom.getStringExtra("CHARGE_TYPE"));
        // Amount index 2 is expected to map to MONEY "100".
        Intent alipay = charge(2, 2);
        assertEquals(HBAlipayApp.class.getName(), alipay.getComponent().getClassName());
        assertEquals("100", alipay.getStringExtra("MONEY"));
        assertEquals(HBTransAccApp.class.getName(), charge(4, 0).getComponent().getClassName());
        // Method 3 starts its screen asynchronously, so the returned intent is ignored. The test
        // waits on peek and then takes the intent.
        charge(3, 0);
        assertTrue(Host.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(HBOtherFillApp.class.getName(), more.getComponent().getClassName());
        assertNotNull(more.getSerializableExtra("list_cards"));
    }

    @Test
    public void balanceButtonOpensTheBalanceScreenOrShowsTheFailure() {
        // A wrong stored password makes the balance query fail with the account-error toast
        // instead of opening the balance screen.
        SystemConfig.setPassword("wrong");
        app.findViewById(R.id.btn_right).performClick();
        assertTrue(Host.await(() -> "账号错误".equals(ShadowToast.getTextOfLatestToast())));
        SystemConfig.setPassword(password);
        app.findViewById(R.id.btn_right).performClick();
        assertTrue(Host.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(HBQueryBalance.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
