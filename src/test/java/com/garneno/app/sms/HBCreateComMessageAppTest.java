/*
 * Drives the compose screen through Robolectric the way the invitation flow opens it: empty name
 * and phone, a fixed text and the isRain mode. Recipients come from MaxContactApp's static
 * itemList, and the screen reads that list again only after a pause and resume, so every pick is
 * followed by reopen(). The send button either sends one SMS per recipient and closes, or refuses
 * with a dialog whose message send() returns.
 */
package com.garneno.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.tools.ContactKeys;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBCreateComMessageAppTest {

    private ActivityController<HBCreateComMessageApp> controller;
    private HBCreateComMessageApp screen;

    @Before
    public void start() {
        Host.prepare();
        // The invitation as RecommendFriendsClickListener sends it.
        Intent intent = new Intent().putExtra("NAME", "").putExtra("PHONE", "").putExtra("content", "注册就送话费")
                .putExtra("iscomOrrain", "isRain");
        // setup() takes the activity through create, start and resume, so the title, content and
        // counter are already filled when a test begins.
        controller = Robolectric.buildActivity(HBCreateComMessageApp.class, intent).setup();
        screen = controller.get();
    }

    /** A contact picked in MaxContactApp's select mode, as its list adapter stores it. */
    @SuppressWarnings("unchecked")
    private static void pick(String name, String phone) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(ContactKeys.NAME_KEY, name);
        map.put(ContactKeys.PHONE_KEY, phone);
        // itemList is static, so picks stay until something clears it; the second test clears it
        // before adding its valid number for this reason.
        MaxContactApp.itemList.add(map);
    }

    private void reopen() {
        // Pausing and resuming makes the screen read the picked contacts again, and idling the
        // main looper runs any work it posted, so the recipients field is current afterwards.
        controller.pause().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String send() {
        screen.findViewById(R.id.com_message_send).performClick();
        // Used only for the refused cases, where the screen answers the click with a dialog
        // instead of sending.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void recipientsPickedFromContactsGetTheInvitation() {
        assertEquals("推荐好友", text(R.id.tv_title));
        assertEquals("注册就送话费", text(R.id.com_message_content));
        screen.findViewById(R.id.com_message_contact_btn).performClick();
        // The contact button starts MaxContactApp in select mode rather than picking inline.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaxContactApp.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("isSelect", false));

        pick("张三", "13900000001");
        pick("李四", "13900000002");
        reopen();
        assertEquals("张三, 李四", text(R.id.com_message_recipients));

        screen.findViewById(R.id.com_message_send).performClick();
        // The shadow keeps only the last message, so this checks the second recipient; the two
        // rows in the message list below show that each recipient got its own entry.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13900000002", sms.getDestinationAddress());
        assertEquals("注册就送话费", sms.getText());
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // the message list shows a row for each recipient
        HBComMessageApp list = Robolectric.buildActivity(HBComMessageApp.class).setup().get();
        assertEquals(2, list.listView.getAdapter().getCount());
        assertTrue(list.editButton.isEnabled());
    }

    @Test
    public void noRecipientAShortNumberOrNoTextIsRefused() {
        assertEquals("收件人为空，请重新输入。", send());
        pick("", "12345");
        reopen();
        assertEquals("输入的号码有误", send());
        // Clearing stops the short number from being refused again, so the next dialog can only
        // come from the empty text.
        MaxContactApp.itemList.clear();
        pick("", "13900000001");
        reopen();
        ((TextView) screen.findViewById(R.id.com_message_content)).setText("");
        // The counter follows the content field as it changes and reads 0 for an empty text.
        assertEquals("0字", text(R.id.com_message_count));
        assertEquals("短信内容为空，请输入短信内容再发送。", send());
        assertFalse(screen.isFinishing());
    }
}
