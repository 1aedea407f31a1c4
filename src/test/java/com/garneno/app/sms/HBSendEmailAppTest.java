/*
 * Checks that the mail screen shows the address it was given and passes the message to another app
 * as an ACTION_SENDTO intent with a mailto URI, the subject and text as extras, then closes;
 * cancel closes without starting anything.
 */
package com.garneno.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
public class HBSendEmailAppTest {

    private HBSendEmailApp app;

    @Before
    public void open() {
        Host.prepare();
        app = Robolectric.buildActivity(HBSendEmailApp.class,
                new Intent().putExtra("email_address", "zhang@example.com")).setup().get();
    }

    @Test
    public void sendHandsTheMailToTheMailApp() {
        assertEquals("zhang@example.com", ((TextView) app.findViewById(R.id.email_address)).getText().toString());
        app.themeEdit.setText("周末");
        app.contentEdit.setText("一起吃饭");
        app.findViewById(R.id.com_email_send).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        // SENDTO with a mailto URI addresses the message, and the subject and body travel as the
        // standard extras.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:zhang@example.com", mail.getData().toString());
        assertEquals("周末", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("一起吃饭", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(app.isFinishing());
    }

    @Test
    public void cancelClosesWithoutSending() {
        app.findViewById(R.id.com_email_cancel).performClick();
        // The cancel path must start no activity at all, so the queue of started intents stays
        // empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(app.isFinishing());
    }
}
