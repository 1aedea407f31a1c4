/*
 * Checks the HBCallApp dial pad for a logged-in user. Key clicks build the number shown in
 * call_phonenum, and call starts HBCallBackView with that number under "PHONE". A long press on
 * del empties the field, and the address-list button opens HBMainScreen with "contact" under
 * "key".
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBCallAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    @Test
    public void typedNumberIsEditedAndCalledBack() {
        Host.logIn("13800000001");
        HBCallApp app = Robolectric.buildActivity(HBCallApp.class).setup().get();
        // Trace: one, three, nine and zero give 1390; jing adds one character, which del removes
        // again, so the field reads 1390.
        int[] keys = { R.id.one, R.id.three, R.id.nine, R.id.zero, R.id.jing, R.id.del };
        for (int k : keys)
            app.findViewById(k).performClick();
        assertEquals("1390", ((TextView) app.findViewById(R.id.call_phonenum)).getText().toString());

        app.findViewById(R.id.call).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HBCallBackView.class.getName(), next.getComponent().getClassName());
        assertEquals("1390", next.getStringExtra("PHONE"));

        // Unlike a plain click on del, which removes one character, a long press clears the whole
        // number.
        app.findViewById(R.id.del).performLongClick();
        assertEquals("", ((TextView) app.findViewById(R.id.call_phonenum)).getText().toString());

        app.findViewById(R.id.addresslist).performClick();
        Intent contacts = shadowOf(app).getNextStartedActivity();
        assertEquals(com.garneno.app.main.HBMainScreen.class.getName(), contacts.getComponent().getClassName());
        assertEquals("contact", contacts.getStringExtra("key"));
    }
}
