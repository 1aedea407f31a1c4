/*
 * Tests the recommend screen fed with the result of an InviteRequest run on the spot against
 * ServerStub. With the request's own type, the screen builds an invitation note carrying the
 * user's account, fills the first input with the friend's number, and sends the note by SMS to
 * that input. A different type hands the input's value to the compose screen in isRain mode
 * instead. An empty input is refused with a toast.
 */
package com.garneno.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.call.MaxInviteFriend;
import com.garneno.app.sms.HBCreateComMessageApp;

import java.io.Serializable;

import jzt.max.net.InviteRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBRecommendFriendsAppTest {

    private HBRecommendFriendsApp screen;

    @Before
    public void start() {
        Host.prepare();
        stubs.ServerStub.reset();
        // The shadow remembers the last SMS across tests, so it is cleared to make the null check
        // after a refused send meaningful.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /** The record's InviteRequest answer, passed on as RecordHandler case 3 does. */
    private void open(String type) {
        InviteRequest request = new InviteRequest(new Handler(Looper.getMainLooper()), "13900000000");
        // run() is called directly so the request finishes on this thread before the screen is
        // built from its items.
        request.run();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST", (Serializable) request.getItems());
        // A null type keeps the server's type; passing one overrides it, as the mail case does.
        bundle.putString("type", type == null ? request.getType() : type);
        bundle.putString("PHONE", request.getPhone());
        screen = Robolectric.buildActivity(HBRecommendFriendsApp.class, new Intent().putExtras(bundle)).setup().get();
    }

    private EditText input() {
        // The first of the screen's inputs holds the friend's number.
        return (EditText) screen.inputs.get(0);
    }

    @Test
    public void theFormFromTheCardFieldsIsSentBySms() {
        String[] account = Host.logIn("13800000001");
        open(null);
        String note = ((TextView) screen.findViewById(R.id.recommend_note)).getText().toString();
        assertEquals("我在用省钱电话，注册就送5.00元话费，注册时填写推荐人账号" + account[0], note);
        assertEquals("13900000000", input().getText().toString());

        screen.findViewById(R.id.btn_right_txt).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13900000000", sms.getDestinationAddress());
        assertEquals(note, sms.getText());
        assertEquals("推荐好友成功。", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyInputIsRefusedOtherTypesGoToComposeAndInviteOpensTheList() {
        open(null);
        input().setText("");
        screen.findViewById(R.id.btn_right_txt).performClick();
        assertEquals("您输入的内容不完整，请重新输入。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        screen.findViewById(R.id.btn_invite).performClick();
        assertEquals(MaxInviteFriend.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        open("mail");
        screen.findViewById(R.id.btn_right_txt).performClick();
        Intent compose = shadowOf(screen).getNextStartedActivity();
        assertEquals(HBCreateComMessageApp.class.getName(), compose.getComponent().getClassName());
        // In this mode the input's value, the friend's number, becomes the composed text.
        assertEquals("13900000000", compose.getStringExtra("content"));
        assertEquals("isRain", compose.getStringExtra("iscomOrrain"));
        assertTrue(screen.isFinishing());
    }
}
