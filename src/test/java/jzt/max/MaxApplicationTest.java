package jzt.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garneno.app.account.UserLoginApp;
import com.garneno.app.account.UserRegisterApp;

import jzt.max.data.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxApplicationTest {

    @Test
    public void requireLoginOpensRegisterOrLoginUntilLoggedIn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaxApplication app = MaxApplication.getInstance();
        SystemConfig.setAccount(""); // the settings database outlives a test in this JVM
        assertFalse(app.requireLogin(caller));
        assertEquals(UserRegisterApp.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        SystemConfig.setAccount("20130001");
        assertFalse(app.requireLogin(caller));
        assertEquals(UserLoginApp.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        app.setLoggedIn();
        assertTrue(app.requireLogin(caller));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
