package com.garneno.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.data.dao.SmsDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HBMessageDetailAppTest {

    private HBMessageDetailApp app;

    @Before
    public void openConversation() {
        Host.prepare();
        // A phone with a SIM for SMS (Robolectric has no SMS service to name the default one).
        org.robolectric.util.ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams(); // SMS sent by an earlier test class
        SmsDao.insert("13800000001", "张三", "早上好", "2026-12-01 08:00", "0");
        SmsDao.insert("13800000002", "李四", "在吗", "2026-12-01 09:00", "0");
        SmsDao.insert("13800000001", "张三", "晚上好", "2026-12-01 20:00", "1");
        Intent intent = new Intent().putExtra("PHONE", "13800000001").putExtra("NAME", "张三");
        app = Robolectric.buildActivity(HBMessageDetailApp.class, intent).setup().get();
    }

    private String shown(int row, int id) {
        return ((TextView) app.listView.getAdapter().getView(row, null, app.listView).findViewById(id))
                .getText().toString();
    }

    @Test
    public void conversationShowsTheNumbersThreadAndSendsThroughSmsManager() {
        assertEquals("张三", ((TextView) app.findViewById(R.id.center_noback_text)).getText().toString());
        assertEquals(2, app.listView.getAdapter().getCount());
        assertEquals("早上好", shown(0, R.id.detail_item_content));
        assertEquals("我", shown(1, R.id.detail_item_name));

        app.findViewById(R.id.detail_message_send).performClick();
        assertEquals("短信内容为空，请输入短信内容再发送。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        app.contentEdit.setText("明天见");
        app.findViewById(R.id.detail_message_send).performClick();
        assertEquals("13800000001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("明天见", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("", app.contentEdit.getText().toString());
        assertEquals(3, app.listView.getAdapter().getCount());
        assertEquals("明天见", shown(2, R.id.detail_item_content));

        app.findViewById(R.id.detail_rainmsg_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBRainMessageListApp.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("PHONE"));
        assertEquals("张三", next.getStringExtra("NAME"));
    }

    @Test
    public void editModeCountsTheCheckedMessagesForwardsAndDeletesThem() {
        app.editButton.performClick();
        assertEquals(View.VISIBLE, app.menuLayout.getVisibility());
        assertEquals(View.GONE, app.bottomLayout.getVisibility());
        app.listView.performItemClick(null, 0, 0);
        app.listView.performItemClick(null, 1, 1);
        assertEquals("删除(2)", app.deleteText.getText().toString());
        assertEquals("转发(2)", app.forwardText.getText().toString());
        app.listView.performItemClick(null, 1, 1);
        assertEquals("转发(1)", app.forwardText.getText().toString());

        app.forwardLayout.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBCreateComMessageApp.class.getName(), next.getComponent().getClassName());
        assertEquals("早上好", next.getStringExtra("content"));

        app.deleteLayout.performClick();
        assertEquals(1, SmsDao.query(new String[] { "address" }, new String[] { "13800000001" }).size());
        assertEquals(1, app.listView.getAdapter().getCount());
        assertEquals("晚上好", shown(0, R.id.detail_item_content));
        assertEquals(View.GONE, app.menuLayout.getVisibility());
        assertEquals("编辑", app.editButton.getText().toString());

        app.findViewById(R.id.left_noback_but).performClick();
        assertTrue(app.isFinishing());
    }
}
