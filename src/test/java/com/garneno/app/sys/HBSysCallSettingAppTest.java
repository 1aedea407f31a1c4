/*
 * Checks that the call setting is saved only by the right button, which stores the choice and
 * closes; the left button closes without saving, so reopening shows the last saved choice.
 */
package com.garneno.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import jzt.max.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBSysCallSettingAppTest {

    @Before
    public void start() {
        Host.prepare();
    }

    private static HBSysCallSettingApp open() {
        return Robolectric.buildActivity(HBSysCallSettingApp.class).setup().get();
    }

    @Test
    public void theChosenCallSettingIsSavedOnlyBySet() {
        HBSysCallSettingApp screen = open();
        assertEquals("通话设置", ((TextView) screen.findViewById(R.id.center_text)).getText().toString());
        ((RadioButton) screen.findViewById(R.id.sel_voip)).setChecked(true);
        screen.findViewById(R.id.right_but).performClick();
        assertTrue(screen.isFinishing());
        // Choosing sel_voip and saving stores 2 as the voip state.
        assertEquals("2", SystemConfig.getVoipState());

        screen = open();
        assertTrue(((RadioButton) screen.findViewById(R.id.sel_voip)).isChecked());
        ((RadioButton) screen.findViewById(R.id.use_voip)).setChecked(true);
        screen.findViewById(R.id.left_but).performClick();
        assertTrue(screen.isFinishing());
        // The use_voip choice was dropped by the left button, so the state stays 2 and a new
        // screen leaves use_voip unchecked.
        assertEquals("2", SystemConfig.getVoipState());
        assertFalse(((RadioButton) open().findViewById(R.id.use_voip)).isChecked());
    }
}
