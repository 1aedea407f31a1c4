/*
 * Opens the help, about and registration-tips screens the way the user does and checks what they
 * show. start() opens the main screen, switches to its more tab and keeps the embedded activity;
 * tap() clicks a titled row there and returns the intent it started, from which each test builds
 * the target activity.
 */
package com.garneno.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTipsTest {

    /**
     * The activity hosted in HBMainScreen's more tab, taken from its LocalActivityManager after
     * the tab switch.
     */
    private android.app.Activity more;

    @Before
    public void start() {
        Host.prepare();
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        // Host.touch selects the more tab; only afterwards does getCurrentActivity() return its
        // activity.
        Host.touch(main.findViewById(R.id.btn_more));
        more = main.getLocalActivityManager().getCurrentActivity();
    }

    private Intent tap(String title) {
        ViewGroup content = more.findViewById(R.id.more_content);
        // The fourth child of more_content holds the rows tagged with their titles, such as 帮助说明
        // and 关于.
        content.getChildAt(3).findViewWithTag(title).performClick();
        // getNextStartedActivity removes the intent from the queue, so each tap must be read
        // exactly once.
        return shadowOf(more).getNextStartedActivity();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void helpListsTheQuestionsAndOpensOneAnswerAtATime() {
        HBHelpActivity help = Robolectric.buildActivity(HBHelpActivity.class, tap("帮助说明")).setup().get();
        assertEquals("帮助说明", text(help, R.id.tv_title));
        ListView list = help.findViewById(R.id.help_listview);
        // Twelve question rows; they can be fetched by index because setup() laid the list out.
        assertEquals(12, list.getAdapter().getCount());
        View first = list.getChildAt(0).findViewById(R.id.item_gone_layout);
        View second = list.getChildAt(1).findViewById(R.id.item_gone_layout);
        assertEquals(View.GONE, first.getVisibility());
        list.getChildAt(0).findViewById(R.id.item_show_layout).performClick();
        // Half a second of looper time lets the click's posted work finish before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, first.getVisibility());
        // The first answer must carry the per-minute rate text.
        assertTrue(((TextView) first.findViewById(R.id.content)).getText().toString().contains("0.15元/分钟"));
        list.getChildAt(1).findViewById(R.id.item_show_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, second.getVisibility());
        // Opening the second answer collapses the first, so at most one is open.
        assertEquals(View.GONE, first.getVisibility());
        help.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void aboutShowsTheSoftAboutTexts() {
        // soft_about gives the description at 0, the title at 1 and the qq text at 2, as the
        // asserts below read them.
        String[] about = more.getResources().getStringArray(R.array.soft_about);
        HBAboutActivity a = Robolectric.buildActivity(HBAboutActivity.class, tap("关于")).setup().get();
        assertEquals(about[1], text(a, R.id.tv_title));
        assertEquals(about[0], text(a, R.id.description_content));
        assertEquals("(01049015)", text(a, R.id.agent));
        // The qq line is hidden exactly when the array's third entry is empty.
        assertEquals(about[2].isEmpty() ? View.GONE : View.VISIBLE, a.findViewById(R.id.qq_content).getVisibility());
        a.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tipsAfterRegistrationShowTheTextAndTheirButtonCloses() {
        // As RegisterHandler opens it after a registration.
        Intent intent = new Intent().putExtra("key", "注册成功！\n\n您的账号：20130001").putExtra("title", "注册成功")
                .putExtra("from", "注册");
        HBShowTipsApp tips = Robolectric.buildActivity(HBShowTipsApp.class, intent).setup().get();
        assertEquals("注册成功", text(tips, R.id.tv_title));
        assertEquals("注册成功！\n\n您的账号：20130001", text(tips, R.id.description_content));
        // The button is shown for these extras, and clicking it finishes the tips screen.
        assertEquals(View.VISIBLE, tips.findViewById(R.id.experience_id).getVisibility());
        tips.findViewById(R.id.experience_id).performClick();
        assertTrue(tips.isFinishing());
    }
}
