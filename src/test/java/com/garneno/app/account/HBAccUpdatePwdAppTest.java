/*
 * Checks the change-password screen against ServerStub. Each test registers one phone, stores its
 * id, password and phone in SystemConfig, then opens HBAccUpdatePwdApp, whose old-password field
 * shows the stored password. change types both new fields and presses OK. Results are checked in
 * the toast, in SystemConfig and in the password ServerStub.register returns.
 */
package com.garneno.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBAccUpdatePwdAppTest {

    private static final String PHONE = "13800000001";
    private String[] ids;
    private HBAccUpdatePwdApp screen;

    @Before
    public void open() {
        Host.prepare();
        ServerStub.reset();
        ids = ServerStub.register(PHONE);
        SystemConfig.setAccount(ids[0]);
        SystemConfig.setPassword(ids[1]);
        SystemConfig.setUserPhone(PHONE);
        screen = Robolectric.buildActivity(HBAccUpdatePwdApp.class).setup().get();
    }

    private void change(String pwd, String again) {
        ((EditText) screen.findViewById(R.id.new_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.renew_pwd)).setText(again);
        // There is no waiting here: input errors show their toast at once, and tests that reach
        // the server wait with Host.await.
        screen.findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void newPasswordIsSentAndStored() {
        assertEquals(ids[1], ((TextView) screen.findViewById(R.id.old_pwd)).getText().toString());
        change("1234", "1234");
        assertTrue(Host.await(() -> screen.isFinishing()));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", SystemConfig.getPassword());
        // Registering the same phone again returns the server's current password, so this confirms
        // the change reached ServerStub.
        assertEquals("1234", ServerStub.register(PHONE)[1]);
    }

    @Test
    public void aPasswordTypedInFullWidthLettersReachesTheServerAsTyped() {
        // Full-width letters are sent unconverted; the four characters stay within the
        // eight-character limit.
        change("ａｂ12", "ａｂ12");
        assertTrue(Host.await(() -> screen.isFinishing()));
        assertEquals("ａｂ12", ServerStub.register(PHONE)[1]);
    }

    @Test
    public void newPasswordIsChecked() {
        change("", "");
        assertEquals("输入的新密码为空，请重新输入。", ShadowToast.getTextOfLatestToast());
        // Nine characters exceed the eight-character limit named in the toast.
        change("123456789", "123456789");
        assertEquals("输入的密码不能超过八位。", ShadowToast.getTextOfLatestToast());
        change("1234", "1235");
        assertEquals("您输入的修改密码不一致，请核对后再修改。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retrievePasswordSendsItOrOpensTheRetrieveScreen() {
        // With a phone stored, the button asks the server to send the password by SMS. Once the
        // phone is cleared, it opens HBGetPasswordApp at once, with no request.
        screen.findViewById(R.id.btn_right_txt).performClick();
        assertTrue(Host.await(() -> ("密码已通过短信发送到" + PHONE + "，请注意查收").equals(ShadowToast.getTextOfLatestToast())));
        SystemConfig.setUserPhone("");
        screen.findViewById(R.id.btn_right_txt).performClick();
        assertEquals(HBGetPasswordApp.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
