/*
 * Checks that the welcome screen's later button starts HBMainScreen with an intent which, when fed
 * unchanged to a new HBMainScreen, makes MaxContactApp the embedded current activity.
 */
package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeNewUserTest {

    @Test
    public void laterOpensTheMainScreenOnTheContactTab() {
        Host.prepare();
        WelcomeNewUser welcome = Robolectric.buildActivity(WelcomeNewUser.class).setup().get();
        welcome.findViewById(R.id.later_call_but).performClick();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HBMainScreen.class.getName(), main.getComponent().getClassName());
        // The started intent is reused as is, so its extras alone decide which tab the main screen
        // opens on.
        HBMainScreen screen = Robolectric.buildActivity(HBMainScreen.class, main).setup().get();
        assertTrue(screen.getLocalActivityManager().getCurrentActivity() instanceof MaxContactApp);
    }
}
