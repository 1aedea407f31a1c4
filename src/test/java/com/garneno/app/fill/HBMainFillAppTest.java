/*
 * Robolectric test for HBMainFillApp, whose three list rows open recharge for oneself, recharge
 * for another account, and help. The first two start HBFillListApp with CHARGE_SELF true and
 * false.
 */
package com.garneno.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.tools.HBHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBMainFillAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    @Test
    public void rowsOpenOwnAndOtherRechargeAndHelp() {
        HBMainFillApp app = Robolectric.buildActivity(HBMainFillApp.class).setup().get();
        ListView rows = (ListView) app.findViewById(R.id.fill_listview);
        assertEquals(3, rows.getAdapter().getCount());
        // Arguments are view, position and id. No row view is passed, so only the position and id
        // reach the click listener.
        rows.performItemClick(null, 0, 0);
        Intent own = shadowOf(app).getNextStartedActivity();
        assertEquals(HBFillListApp.class.getName(), own.getComponent().getClassName());
        assertTrue(own.getBooleanExtra("CHARGE_SELF", false));
        rows.performItemClick(null, 1, 1);
        // The default is true, so the assertion only passes if the intent really carries
        // CHARGE_SELF false.
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra("CHARGE_SELF", true));
        rows.performItemClick(null, 2, 2);
        assertEquals(HBHelpActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
