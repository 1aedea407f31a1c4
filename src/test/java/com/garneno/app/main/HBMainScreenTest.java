package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.call.MaxVoipDialPanel;
import com.garneno.app.sys.HBMakeCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBMainScreenTest {

    private HBMainScreen main;

    @Before
    public void startLauncher() {
        Host.prepare();
        main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
    }

    private Activity shownTab() {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void launcherOpensOnTheDialPadWithItsKeypadShowing() {
        assertTrue(shownTab() instanceof MaxVoipDialPanel);
        assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
    }

    @Test
    public void eachBottomButtonShowsItsTabAndTheCallButtonFoldsTheKeypad() {
        Host.touch(main.findViewById(R.id.btn_myfriends));
        assertTrue(shownTab() instanceof MaxContactApp);
        Host.touch(main.findViewById(R.id.btn_sms));
        assertTrue(shownTab() instanceof HBMakeCalls);
        Host.touch(main.findViewById(R.id.btn_call_history));
        assertTrue(shownTab() instanceof HBRecordScreen);
        Host.touch(main.findViewById(R.id.btn_more));
        assertTrue(shownTab() instanceof HBSettingScreen);
        Host.touch(main.findViewById(R.id.btn_phone));
        assertTrue(shownTab() instanceof MaxVoipDialPanel);
        assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
        Host.touch(main.findViewById(R.id.btn_phone));
        assertEquals(View.INVISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
    }
}
