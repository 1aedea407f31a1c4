/*
 * Tests the ticket screen SpringTransportApp and the LoopCallService it starts. The screen is
 * reached by long-pressing key 1 on HBMainScreen's dial panel, or from the more tab.
 * openFromDialPad performs the long press and records the started intent in started. It returns
 * null when that intent is not the ticket screen, so a test without a login can still check where
 * it went. prepare also calls MaxVoipDialPanelTest.reset, whose inDialog helper these tests use to
 * find views in open dialogs.
 */
package com.garneno.app.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.call.MaxVoipDialPanel;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.main.HBMainScreen;

import java.time.Duration;

import jzt.max.MaxApplication;
import jzt.max.net.PaymentNotifyRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class SpringTransportAppTest {

    private Application app;

    @Before
    public void prepare() {
        Host.prepare();
        ServerStub.reset();
        app = RuntimeEnvironment.getApplication();
        com.garneno.app.call.MaxVoipDialPanelTest.reset();
    }

    private void idle() {
        // Runs the tasks queued on the main looper. This is needed after dialog buttons whose
        // effects are posted rather than run at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long press on key 1 of the dial pad, as the user reaches the ticket screen. */
    private Intent started;

    private SpringTransportApp openFromDialPad() {
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        MaxVoipDialPanel panel = (MaxVoipDialPanel) main.getLocalActivityManager().getCurrentActivity();
        // Clears the activities started while the main screen was being built, so the next read
        // returns the long press's intent.
        shadowOf(app).clearNextStartedActivities();
        panel.findViewById(R.id.one_layout).performLongClick();
        Intent i = started = shadowOf(app).getNextStartedActivity();
        // The intent stays in started even when null is returned, so the caller can inspect it.
        if (!SpringTransportApp.class.getName().equals(i.getComponent().getClassName()))
            return null;
        return Robolectric.buildActivity(SpringTransportApp.class, i).setup().get();
    }

    @Test
    public void keyOneNeedsALogin() {
        assertEquals(null, openFromDialPad());
        assertEquals(UserRegisterApp.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void numberComesFromTheCityListOrTypingAndStartingNeedsVip() {
        Host.logIn("13800138000");
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        Host.touch(main.findViewById(R.id.btn_more)); // the more tab's 一键抢票 row
        // Clears the queue so the check below sees only what the more tab's row starts.
        shadowOf(app).clearNextStartedActivities();
        main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView()
                .findViewWithTag("一键抢票").performClick();
        assertEquals(SpringTransportApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SpringTransportApp t = openFromDialPad();
        // A short click opens the city list in t.dialog. populateItems lays out the rows so that
        // child 1 exists, and picking it fills in that city's number.
        t.findViewById(R.id.phone_number).performClick();
        ListView cities = ((com.garneno.app.util.CustomDialog) t.dialog).getListView();
        shadowOf(cities).populateItems();
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        assertEquals("95105105", t.phoneNumberView.getText().toString());
        // A long click opens the input dialog instead. The typed number reaches the screen only
        // after OK and an idle looper.
        t.findViewById(R.id.phone_number).performLongClick();
        ((EditText) com.garneno.app.call.MaxVoipDialPanelTest.inDialog(R.id.dialog_input)).setText("95105106");
        com.garneno.app.call.MaxVoipDialPanelTest.inDialog(R.id.dialog_ok).performClick();
        idle();
        assertEquals("95105106", t.phoneNumberView.getText().toString());

        // Without VIP, starting shows a message dialog and no service is started. The cancel
        // button of that dialog leads to the charge list.
        t.findViewById(R.id.start_call).performClick();
        TextView message = (TextView) com.garneno.app.call.MaxVoipDialPanelTest.inDialog(R.id.dialog_message);
        assertEquals("VIP专属功能，升级即可开启！", message.getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedService());
        com.garneno.app.call.MaxVoipDialPanelTest.inDialog(R.id.dialog_cancel).performClick();
        idle();
        assertEquals(HBFillListApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The tips button opens TipsHelpActivity, whose content holds the booking tips.
        t.findViewById(R.id.tips_for_help).performClick();
        Intent tips = shadowOf(app).getNextStartedActivity();
        TipsHelpActivity help = Robolectric.buildActivity(TipsHelpActivity.class, tips).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.content)).getText().toString().contains("1、电话订票可预订"));
    }

    @Test
    public void longPressOnTheNumberOpensOnlyTheInputDialog() {
        Host.logIn("13800138000");
        SpringTransportApp t = openFromDialPad();
        View number = t.findViewById(R.id.phone_number);
        long down = SystemClock.uptimeMillis();
        // A real touch held 100 ms past the long-press timeout makes the long press fire. The UP
        // that follows must not also count as a click that opens the city list.
        number.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        number.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(null, t.dialog); // the city list stays closed
        assertTrue(com.garneno.app.call.MaxVoipDialPanelTest.inDialog(R.id.dialog_input).isShown());
    }

    @Test
    public void vipStartsTheRedialServiceWhichCallsOnEachIdleUntilStopped() {
        ServerStub.setPaid(true);
        String[] r = ServerStub.register("13800138000");
        // A paid notification for the just-registered account is run synchronously before logging
        // in, so the account already counts as VIP when the screen opens.
        new PaymentNotifyRequest(new Handler(Looper.getMainLooper()), r[0], "30", true).run();
        Host.logIn("13800138000");
        SpringTransportApp t = openFromDialPad();
        t.phoneNumberView.setText("95105105");
        t.findViewById(R.id.start_call).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LoopCallService.class.getName(), start.getComponent().getClassName());

        LoopCallService service = Robolectric.buildService(LoopCallService.class, start).create().startCommand(0, 1).get();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(1, service.callCount); // the listener hears the idle line at once
        // Each further idle report dials again. The count goes to 2, and an ACTION_CALL intent for
        // the chosen number is started.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(2, service.callCount);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95105105", call.getData().toString());

        // The stop button is a private field of the service, so it is read by reflection. After
        // the stop, a further idle report leaves the count at 2.
        View stop = ReflectionHelpers.getField(service, "stopButtonView");
        assertEquals("停止拨号", ((TextView) stop).getText().toString());
        stop.performClick();
        assertEquals(LoopCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(2, service.callCount);
    }
}
