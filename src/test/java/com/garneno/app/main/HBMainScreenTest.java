/*
 * Checks the launcher's tab bar, where each bottom button swaps the local activity shown as the
 * tab. The launcher opens on the dial pad with its keypad visible. indicatorSlot turns the
 * selection indicator's left margin into a slot index, so the test also confirms that the
 * indicator moves with the tab. Tapping the phone button while the dial pad is already shown hides
 * the keypad.
 */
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
        // Tabs run as local activities, and the manager's current activity is the one on screen.
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The bar's indicator slot: call 0, contact 1, sms 2, records 3, more 4. */
    private int indicatorSlot() {
        int margin = ((android.widget.FrameLayout.LayoutParams) main.findViewById(R.id.bottom_sel).getLayoutParams()).leftMargin;
        // The bar is split into five equal slots across the display width, so margin * 5 / width
        // floors to the slot index. For example, with a width of 480 each slot is 96 px, and a
        // margin of 288 gives 288 * 5 / 480 = 3. Multiplying before dividing keeps integer
        // division from cutting the slot width.
        return margin * 5 / main.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Test
    public void launcherOpensOnTheDialPadWithItsKeypadShowing() {
        assertTrue(shownTab() instanceof MaxVoipDialPanel);
        // The keypad is read through the static tableLayout field of MaxVoipDialPanel, not through
        // the shown activity.
        assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
    }

    @Test
    public void eachBottomButtonShowsItsTabAndTheCallButtonFoldsTheKeypad() {
        Host.touch(main.findViewById(R.id.btn_myfriends));
        assertTrue(shownTab() instanceof MaxContactApp);
        assertEquals(1, indicatorSlot());
        Host.touch(main.findViewById(R.id.btn_sms));
        // The sms button shows HBMakeCalls.
        assertTrue(shownTab() instanceof HBMakeCalls);
        Host.touch(main.findViewById(R.id.btn_call_history));
        assertTrue(shownTab() instanceof HBRecordScreen);
        assertEquals(3, indicatorSlot());
        Host.touch(main.findViewById(R.id.btn_more));
        assertTrue(shownTab() instanceof HBSettingScreen);
        Host.touch(main.findViewById(R.id.btn_phone));
        assertTrue(shownTab() instanceof MaxVoipDialPanel);
        assertEquals(0, indicatorSlot());
        assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
        // A second tap on the phone button while its tab is showing sets the keypad to INVISIBLE
        // instead of reopening the tab.
        Host.touch(main.findViewById(R.id.btn_phone));
        assertEquals(View.INVISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
    }
}
