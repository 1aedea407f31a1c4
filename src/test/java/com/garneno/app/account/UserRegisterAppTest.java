/*
 * Drives the phone-registration screen under Robolectric and checks what follows each kind of
 * input. Each test goes through register, which types a number and clicks the manual-register
 * button. A new number must end with the user logged in, SystemConfig holding the account and
 * password the ServerStub keeps for that number, the tips screen opened with the account in its
 * text, and the screen finished with RESULT_OK. Empty, malformed or already-registered numbers
 * lead to toasts, and a device with no network gets a dialog that leads to the wireless settings.
 */
package com.garneno.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.tools.HBShowTipsApp;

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
public class UserRegisterAppTest {

    private UserRegisterApp screen;

    @Before
    public void open() {
        Host.prepare();
        ServerStub.reset();
        // Host.prepare and ServerStub.reset run before the screen is built, so each test starts
        // from the same host and server state.
        screen = Robolectric.buildActivity(UserRegisterApp.class).setup().get();
    }

    /**
     * Only the click starts validation and the request; setting the text alone does nothing.
     */
    private void register(String phone) {
        ((EditText) screen.findViewById(R.id.regedit_phone_edit)).setText(phone);
        screen.findViewById(R.id.manually_register).performClick();
    }

    @Test
    public void typedPhoneRegistersShowsTheServersTextAndLogsIn() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.regedit_phone_edit).getVisibility());
        register("13800000001");
        // The login completes after the click has returned, so the check goes through Host.await
        // and its result is asserted.
        assertTrue(Host.await(() -> MaxApplication.getInstance().isLoggedIn()));
        // Called after the app has registered, this yields the account at index 0 and the password
        // at index 1 that the stub holds for the number.
        String[] ids = ServerStub.register("13800000001");
        assertEquals(ids[0], SystemConfig.getAccount());
        assertEquals(ids[1], SystemConfig.getPassword());
        Intent tips = shadowOf(screen).getNextStartedActivity();
        assertEquals(HBShowTipsApp.class.getName(), tips.getComponent().getClassName());
        // The account must come after a blank line and the account label in the tips text handed
        // over under "key".
        assertTrue(tips.getStringExtra("key").contains("\n\n您的账号：" + ids[0]));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneIsCheckedAndARegisteredOneGoesToLogin() {
        // Both format checks run without waiting: the toast is read straight after each click, and
        // neither number reaches the server.
        register("");
        assertEquals("您输入的号码为空，请重新输入。", ShadowToast.getTextOfLatestToast());
        register("12345678901");
        assertEquals("您输入的号码不规范，请重新输入。", ShadowToast.getTextOfLatestToast());
        // Registering the number in the stub first makes the app's own request find it already
        // taken.
        ServerStub.register("13800000002");
        register("13800000002");
        // The already-registered answer arrives later, so the test waits for the screen to finish
        // before it reads the toast.
        assertTrue(Host.await(() -> screen.isFinishing()));
        assertEquals("该号码已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginApp.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkItOffersTheWirelessSettings() {
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        // With both Wi-Fi and mobile info null, the screen sees no connection and shows its dialog
        // instead of sending the request.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        register("13800000001");
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("您的手机目前尚未连接网络,是否进行网络设置", msg.getText().toString());
        // Confirming the dialog must start the system wireless settings action.
        Host.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
