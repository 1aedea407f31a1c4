/*
 * Exercises daily signing against ServerStub, whose settable date decides what counts as a new
 * day. A signed-in user signs once a day and each sign colours the next gift; five signs unlock a
 * claim of call minutes that resets the count, and a reminder toggle is saved to shared
 * preferences. Server answers arrive after the click returns, so tests wait on visible text
 * through Host.await.
 */
package com.garneno.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.HBQueryBalance;

import java.time.LocalDate;

import jzt.max.data.SystemConfig;
import stubs.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBEveryDaySignActivityTest {

    private HBEveryDaySignActivity screen;

    @Before
    public void start() {
        Host.prepare();
        // Resetting the stub and fixing its date make the one-a-day rule repeatable from test to
        // test.
        ServerStub.reset();
        ServerStub.setToday(LocalDate.of(2026, 12, 1));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Reads the drawable resource the background was created from, so gift state is compared
        // by id.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static String dialogText() {
        // Callers must check getLatestDialog for null first, as the await condition in the last
        // test does.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    private void sign() {
        String before = text(R.id.tip);
        screen.findViewById(R.id.sign).performClick();
        // Waits until the tip changes, so every call must produce a new tip; a repeat sign on the
        // same day still does, because the tip switches to the already-signed text.
        Host.await(() -> !text(R.id.tip).equals(before));
    }

    @Test
    public void signingMarksTheDayTogglesTheReminderAndOpensTheBalance() {
        Host.logIn("13800000001");
        screen = Robolectric.buildActivity(HBEveryDaySignActivity.class).setup().get();
        assertEquals("已签到0天", text(R.id.sign_text));
        assertEquals(R.drawable.gift_no_sign, background(R.id.gift_1));

        sign();
        assertEquals("签到成功，您已签到1天", text(R.id.tip));
        assertEquals("已签到1天", text(R.id.sign_text));
        assertEquals(R.drawable.gift_sign, background(R.id.gift_1));
        assertEquals(R.drawable.gift_no_sign, background(R.id.gift_2));

        screen.findViewById(R.id.notify_linear).performClick();
        // One tap turns the reminder off: the flag under isNotify in the every_day_sign
        // preferences becomes false and the icon switches to the closed one.
        assertFalse(screen.getSharedPreferences("every_day_sign", 0).getBoolean("isNotify", true));
        assertEquals(R.drawable.notify_close, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.notify_select)).getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.btn_right).performClick();
        Host.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HBQueryBalance.class.getName(), next.getComponent().getClassName());
        assertEquals("您的账户余额为5.00元，其中赠送5.00元", next.getStringExtra("CONTENT"));
    }

    @Test
    public void oneSignADayFiveDaysUnlockTheClaimWhichStartsAgain() {
        Host.logIn("13800000001");
        screen = Robolectric.buildActivity(HBEveryDaySignActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.get_calls).isClickable());
        sign();
        sign();
        assertEquals("您今天已经签到过了，明天再来吧", text(R.id.tip));
        assertEquals("已签到1天", text(R.id.sign_text));
        // Days 2 to 5 each add one sign, five in all, which fills the last gift and makes 10
        // minutes claimable.
        for (int day = 2; day <= 5; day++) {
            ServerStub.setToday(LocalDate.of(2026, 12, day));
            sign();
        }
        assertEquals("已签到5天", text(R.id.sign_text));
        assertEquals(R.drawable.gift_sign, background(R.id.gift_5));
        assertEquals("累计可领取10分钟", text(R.id.get_text));
        assertTrue(screen.findViewById(R.id.get_calls).isClickable());

        screen.findViewById(R.id.get_calls).performClick();
        Host.await(() -> text(R.id.tip).startsWith("领取成功"));
        assertEquals("领取成功，10分钟通话时间已到账", ShadowToast.getTextOfLatestToast());
        // Claiming starts the count again from 0 and makes the claim button unclickable.
        assertEquals("已签到0天", text(R.id.sign_text));
        assertFalse(screen.findViewById(R.id.get_calls).isClickable());
    }

    @Test
    public void noSignInfoClosesTheScreenAndABalanceErrorShowsItsText() {
        screen = Robolectric.buildActivity(HBEveryDaySignActivity.class).setup().get();
        // Without a login no sign info comes back, so the screen closes at once with the network
        // toast.
        assertTrue(screen.isFinishing());
        assertEquals("亲，您的网络不给力，请检查网络无误后再试。", ShadowToast.getTextOfLatestToast());

        Host.logIn("13800000001");
        // Logged in with a changed password, the balance request fails and the dialog shows the
        // error text the server returned.
        SystemConfig.setPassword("000000");
        screen = Robolectric.buildActivity(HBEveryDaySignActivity.class).setup().get();
        screen.findViewById(R.id.btn_right).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("账号错误"));
        assertEquals("账号错误", dialogText());
    }
}
