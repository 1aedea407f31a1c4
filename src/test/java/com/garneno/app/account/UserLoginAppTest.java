/*
 * Checks the login screen against ServerStub. login types an account and password and presses the
 * login button, and dialogSays reads the latest custom dialog. Input errors are checked without
 * waiting, because their toasts appear before any request. Server answers are awaited, and a
 * successful login must fill SystemConfig and MaxApplication and let the next request use the
 * stored account.
 */
package com.garneno.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import jzt.max.MaxApplication;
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
public class UserLoginAppTest {

    private UserLoginApp screen;

    @Before
    public void open() {
        Host.prepare();
        ServerStub.reset();
        screen = Robolectric.buildActivity(UserLoginApp.class).setup().get();
    }

    private void login(String account, String password) {
        ((EditText) screen.findViewById(R.id.user_alias_edit)).setText(account);
        ((EditText) screen.findViewById(R.id.user_password_edit)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
    }

    private static boolean dialogSays(String text) {
        // getLatestDialog is null before any dialog has been shown, so the check returns false
        // until then.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && text.equals(((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void accountAndPasswordLogInAndTheNextRequestUsesThem() {
        String[] ids = ServerStub.register("13800000001");
        // The money is set before logging in, so the balance screen opened afterwards has a known
        // figure to show.
        ServerStub.setMoney(ids[0], 12.5);
        login(ids[0], ids[1]);
        assertTrue(Host.await(() -> screen.isFinishing()));
        assertTrue(MaxApplication.getInstance().isLoggedIn());
        assertEquals(ids[0], SystemConfig.getAccount());
        assertEquals("13800000001", SystemConfig.getUserPhone());
        // The level is stored as the string the answer carries for a fresh account.
        assertEquals("-1", SystemConfig.getUserLevel());
        assertNotNull(MaxApplication.getInstance().signInfo);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The balance screen builds its request from SystemConfig alone, so its figure shows that
        // the login stored working credentials.
        HBQueryBalance balance = Robolectric.buildActivity(HBQueryBalance.class).setup().get();
        TextView money = balance.findViewById(R.id.money);
        assertTrue(Host.await(() -> "12.50元".equals(money.getText().toString())));
    }

    @Test
    public void inputIsCheckedAndTheServersErrorIsShown() {
        // The checks run in this order: empty account, a seven-character account, empty password,
        // then a nine-character password. Each toast replaces the previous one.
        login("", "1");
        assertEquals("账号或手机号为空，请重新输入", ShadowToast.getTextOfLatestToast());
        login("1234567", "1");
        assertEquals("您输入的账号或手机号不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        login("12345678", "");
        assertEquals("密码为空，请重新输入", ShadowToast.getTextOfLatestToast());
        login("12345678", "123456789");
        assertEquals("密码不能超过8位", ShadowToast.getTextOfLatestToast());
        // An eight-digit account passes the local checks, reaches the server and is refused as an
        // unknown account.
        login("12345678", "1");
        assertTrue(Host.await(() -> dialogSays("账号错误")));
        String[] ids = ServerStub.register("13800000001");
        // a second attempt right after the first is blocked: no request, no dialog
        login("13800000001", ids[1] + "0");
        assertTrue(dialogSays("账号错误"));
        // Advancing the main looper's clock by 3 s is enough for the next attempt to go through.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        login("13800000001", ids[1] + "0");
        // The phone is accepted as the account, but the wrong password is refused and the app
        // stays logged out.
        assertTrue(Host.await(() -> dialogSays("密码错误")));
        assertFalse(MaxApplication.getInstance().isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsItToTheTypedPhone() {
        ServerStub.register("13800000001");
        ((EditText) screen.findViewById(R.id.user_alias_edit)).setText("13800000001");
        // The forgot link uses the phone typed in the account field and reports it back in the
        // toast.
        screen.findViewById(R.id.forgot_pwd_link).performClick();
        assertTrue(Host.await(() -> "密码已通过短信发送到13800000001，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) screen.findViewById(R.id.user_alias_edit)).setText("1380000");
        screen.findViewById(R.id.forgot_pwd_link).performClick();
        // A malformed number is refused locally without any request.
        assertEquals("手机号码格式不正确,请输入您的手机号码", ShadowToast.getTextOfLatestToast());
    }
}
