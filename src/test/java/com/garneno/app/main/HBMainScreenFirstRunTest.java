/*
 * Checks what the launcher does on a start with no stored account, depending on whether a phone
 * number is stored. With all ids blank, it starts the register screen for a result with request
 * code 100. With only a phone stored, it registers that phone with the stub, stores the returned
 * account and password, and logs in. It also completes the auto_register and
 * query_server_information tasks. Setup clears TaskManager so those task states come from this
 * start alone.
 */
package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.garneno.app.Host;
import com.garneno.app.TaskManager;
import com.garneno.app.account.UserRegisterApp;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import stubs.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HBMainScreenFirstRunTest {

    @Before
    public void prepare() {
        Host.prepare();
        ServerStub.reset();
        TaskManager.getInstance().clear();
        SystemConfig.setAccount(""); // the settings database outlives a test in this JVM
        SystemConfig.setPassword("");
        SystemConfig.setUserPhone("");
    }

    @Test
    public void withoutStoredIdsItOpensRegisterForResult() {
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        // Pops the first activity the launcher started for a result during setup.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserRegisterApp.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
    }

    @Test
    public void aStoredPhoneAutoRegistersAndLogsIn() {
        SystemConfig.setUserPhone("13800000001");
        // The notice went out on an earlier start, while the server's ad switch was on.
        SharedPreferences notice = RuntimeEnvironment.getApplication().getSharedPreferences("mMessage", 0);
        // commit writes synchronously, so the launcher built on the next line reads these two
        // flags.
        notice.edit().putBoolean("isSend", true).putBoolean("iss", false).commit();
        Robolectric.buildActivity(HBMainScreen.class).setup();
        assertTrue(Host.await(() -> MaxApplication.getInstance().isLoggedIn()));
        // Registering the same phone again must return the same pair the launcher stored, so the
        // stub's answer is fixed per phone.
        String[] ids = ServerStub.register("13800000001");
        assertEquals(ids[0], SystemConfig.getAccount());
        assertEquals(ids[1], SystemConfig.getPassword());
        assertTrue(TaskManager.getInstance().getTask("auto_register").isDone());
        assertTrue(TaskManager.getInstance().getTask("query_server_information").isDone());
        assertTrue(notice.getBoolean("iss", false)); // the switch is off now
    }
}
