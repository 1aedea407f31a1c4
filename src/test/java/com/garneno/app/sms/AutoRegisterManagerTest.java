/*
 * Checks that AutoRegisterManager, when the stubbed server offers no automatic registration, posts
 * a message to the given handler and shows a toast naming the manual free registration. The
 * handler records each message's what on the main looper. The test waits until at least one
 * message arrives, then expects the first to be 35.
 */
package com.garneno.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.garneno.app.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoRegisterManagerTest {

    @Test
    public void serverWithoutAutoRegistrationFallsBackToManualRegister() {
        Host.prepare();
        List<Integer> got = new ArrayList<Integer>();
        Handler register = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message m) {
                got.add(m.what);
            }
        };
        new AutoRegisterManager(RuntimeEnvironment.getApplication(), register).startAutoRegister();
        assertTrue(Host.await(() -> !got.isEmpty()));
        assertEquals(Integer.valueOf(35), got.get(0));
        assertEquals("启用手动免费注册方式", ShadowToast.getTextOfLatestToast());
    }
}
