/*
 * Checks HBRingCallApp, built by call with "CALL_PHONE" and "CALL_NAME" extras for a logged-in
 * user. The screen shows the name, and the server's answer arrives in msg: the callback-started
 * text normally, or the low-balance text when the stub's balance is too small. cancel_call
 * finishes the screen.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBRingCallAppTest {

    @Before
    public void prepare() {
        Host.prepare();
        // ServerStub.reset keeps a balance set in one test from reaching the other.
        stubs.ServerStub.reset();
    }

    @Test
    public void sendsTheCallShowsTheAnswerAndCancelCloses() {
        Host.logIn("13800000001");
        HBRingCallApp app = call();
        TextView msg = (TextView) app.findViewById(R.id.msg);
        assertEquals("张三", ((TextView) app.findViewById(R.id.call_phonenum)).getText().toString());
        // The answer comes back after setup, so msg is awaited rather than read at once.
        assertTrue(Host.await(() -> msg.getText().toString().equals("回拨已发起，请注意接听来电")));

        app.findViewById(R.id.cancel_call).performClick();
        assertTrue(app.isFinishing());
    }

    @Test
    public void aLowBalanceIsRefused() {
        // The first element returned by logIn is the account whose stub balance is set to 0.3,
        // which leads to the refusal text.
        stubs.ServerStub.setMoney(Host.logIn("13800000001")[0], 0.3);
        TextView msg = (TextView) call().findViewById(R.id.msg);
        assertTrue(Host.await(() -> msg.getText().toString().equals("余额不足，请充值后再拨打")));
    }

    private static HBRingCallApp call() {
        return Robolectric.buildActivity(HBRingCallApp.class,
                new Intent().putExtra("CALL_PHONE", "13900000002").putExtra("CALL_NAME", "张三")).setup().get();
    }
}
