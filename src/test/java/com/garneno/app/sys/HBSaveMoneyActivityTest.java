/*
 * Checks the savings screen. It totals outgoing call-log time as ordinary calls and the app's own
 * records as savings calls, turns both into hours and minutes and an estimated cost, and draws two
 * bars against a common maximum. The bottom button opens registration without an account and the
 * member centre with one.
 */
package com.garneno.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.CallLog;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.myapp.Profile;

import jzt.max.database.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBSaveMoneyActivityTest {

    private HBSaveMoneyActivity screen;

    @Before
    public void start() {
        Host.prepare();
        stubs.ServerStub.reset();
        jzt.max.data.SystemConfig.setAccount("");
        // Its database helper holds the first test's application.
        org.robolectric.util.ReflectionHelpers.setStaticField(jzt.max.data.CallRecordHelper.class, "database", new DbManager());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Writes one row into the system call log through the content resolver, with the duration in
     * seconds.
     */
    private static void call(int type, long seconds) {
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, "13900000000");
        row.put(CallLog.Calls.DATE, System.currentTimeMillis());
        row.put(CallLog.Calls.DURATION, seconds);
        row.put(CallLog.Calls.TYPE, type);
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    @Test
    public void minutesCostSavingAndBarsComeFromTheCallLogAndTheAppsRecords() {
        call(CallLog.Calls.OUTGOING_TYPE, 3000);
        call(CallLog.Calls.OUTGOING_TYPE, 1200);
        // The outgoing rows give 3000 + 1200 = 4200 seconds, 70 minutes, shown as 1 hour 10; the
        // incoming 6000 seconds are left out.
        call(CallLog.Calls.INCOMING_TYPE, 6000);
        ContentValues record = new ContentValues();
        record.put("phone", "13900000000");
        record.put("status", 2);
        record.put("field1", 1800);
        // One app record with status 2 and 1800 in field1 gives the 30 savings minutes.
        new DbManager().insert("HBRecord", record);

        screen = Robolectric.buildActivity(HBSaveMoneyActivity.class).setup().get();
        assertEquals("普通通话1小时10分", text(R.id.system_call_time));
        assertEquals("省钱通话0小时30分", text(R.id.free_call_time));
        // The 70 ordinary minutes are shown as about 21 yuan, and the saving reads the same.
        assertEquals("约21元", text(R.id.system_call_money));
        assertEquals("约21元", text(R.id.save_money));
        assertEquals("100", text(R.id.system_max));
        assertEquals("50", text(R.id.free_mid));
        // The full bar is 15/24 of the screen width and the scale maximum is 100, so 70 and 30
        // minutes take 70% and 30% of it.
        int bar = 15 * screen.getResources().getDisplayMetrics().widthPixels / 24;
        assertEquals(bar * 70 / 100, screen.findViewById(R.id.system_progress).getLayoutParams().width);
        assertEquals(bar * 30 / 100, screen.findViewById(R.id.free_progress).getLayoutParams().width);

        assertEquals("立即升级会员节省话费", text(R.id.active));
        screen.findViewById(R.id.active).performClick();
        assertEquals(UserRegisterApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAnAccountTheButtonOpensTheMemberCentre() {
        Host.logIn("13800000001");
        screen = Robolectric.buildActivity(HBSaveMoneyActivity.class).setup().get();
        // No call rows are written in this test, so the ordinary total is zero.
        assertEquals("普通通话0小时0分", text(R.id.system_call_time));
        assertEquals("升级会员节省更多话费", text(R.id.active));
        screen.findViewById(R.id.active).performClick();
        assertEquals(Profile.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
