/*
 * Checks the retrieve-password screen. submit types a phone into recommend_acc and presses the
 * right button. A registered phone finishes the screen with an SMS toast. A malformed one is
 * refused locally with a toast, and an unregistered one shows ServerStub's text in a dialog.
 */
package com.garneno.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import stubs.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBGetPasswordAppTest {

    private HBGetPasswordApp screen;

    @Before
    public void open() {
        Host.prepare();
        ServerStub.reset();
        screen = Robolectric.buildActivity(HBGetPasswordApp.class).setup().get();
    }

    private void submit(String phone) {
        ((EditText) screen.findViewById(R.id.recommend_acc)).setText(phone);
        screen.findViewById(R.id.btn_right_txt).performClick();
    }

    @Test
    public void registeredPhoneGetsItsPasswordBySms() {
        ServerStub.register("13800000001");
        submit("13800000001");
        // The screen finishes only after the server's answer, hence the wait.
        assertTrue(Host.await(() -> screen.isFinishing()));
        assertEquals("密码已通过短信发送到您的手机，请注意查收", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneIsCheckedAndAnUnknownOneGetsTheServersText() {
        submit("1380000");
        // Seven digits are refused before any request, so the toast appears without waiting.
        assertEquals("手机号码格式不正确,请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        submit("13800000009");
        // The server's text appears in the screen's own dialog layout under dialog_message, once
        // the answer arrives.
        assertTrue(Host.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && "该号码尚未注册".equals(((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        }));
    }
}
