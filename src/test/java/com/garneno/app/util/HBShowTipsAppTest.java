/*
 * Opens HBShowTipsApp with a title, a text and tag reMain, then checks where the title lands and
 * what the back button does.
 */
package com.garneno.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBShowTipsAppTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    @Test
    public void showsTheTextAndBackFollowsTheTag() {
        Intent intent = new Intent().putExtra("title", "说明").putExtra("key", "内容").putExtra("tag", "reMain");
        HBShowTipsApp app = Robolectric.buildActivity(HBShowTipsApp.class, intent).setup().get();
        assertEquals("内容", ((TextView) app.findViewById(R.id.description_content)).getText().toString());
        // With this tag the title shows in the back bar's center text, and tv_title stays hidden.
        TextView title = (TextView) app.findViewById(R.id.back_center_text);
        assertEquals("说明", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(!app.findViewById(R.id.tv_title).isShown());
        // Back starts HBMainScreen and finishes this screen, so both the next started activity and
        // isFinishing are checked.
        app.findViewById(R.id.back_but).performClick();
        assertEquals(HBMainScreen.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.isFinishing());
    }
}
