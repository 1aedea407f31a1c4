/*
 * Tests the daily news dialog that the main screen's timer task opens, and the discount screen
 * that shows its pictures. The first two tests run MainScreenTimerTask directly on a built
 * HBMainScreen. They then read the "more_settings_shared" preferences and the contacts provider to
 * see which service numbers were saved, reused or removed. The third test builds NewestDiscountApp
 * from an intent carrying the text, the picture list and the title, then drives swipes and the
 * charge button. Each test relies on start resetting Host and ServerStub, so stored ids, accounts
 * and stub answers never carry over between tests.
 */
package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import java.time.Duration;

import jzt.max.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Two picture addresses are joined by a "~~~~" separator. The discount test expects two
     * flipper children and two dots, so the screen must split the list on that separator.
     */
    private static final String PICS = "http://jztandroidv1.77882502.net/portal/pic/1.png~~~~"
            + "http://jztandroidv1.77882502.net/portal/pic/2.png";

    @Before
    public void start() {
        // Both resets must run before any activity is built, because HBMainScreen reads the stored
        // preferences and the server stub as soon as it starts.
        Host.prepare();
        stubs.ServerStub.reset();
    }

    @Test
    public void theDailyTimerShowsTheNewsOnceADayAndItsToggleKeepsTheNumbers() {
        // PhoneContacts.add returns the new entry's id. The assertion below expects the entries
        // this test creates to be numbered known + 1 and known + 2, right after this one.
        long known = com.garneno.app.call.PhoneContacts.add("充值热线", "4000000009", false); // a number saved before
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        SharedPreferences prefs = main.getSharedPreferences("more_settings_shared", 0);
        // The dialog only appears after the server's news answer is handled, so the test waits on
        // it instead of asserting right after run.
        new MainScreenTimerTask(main).run(); // what the main screen's Timer runs 10 s after start
        assertTrue(Host.await(() -> main.dialog != null && main.dialog.isShowing()));
        assertEquals("最新优惠", ((TextView) main.dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) main.dialog.findViewById(R.id.content)).getText().toString().startsWith("新用户注册即送"));
        // The toggle keeps its on/off state as a Boolean tag. The first click turns it to FALSE,
        // and the second turns it back on before OK, so the saving path is what gets exercised.
        View toggle = main.dialog.findViewById(R.id.btn_choice);
        assertEquals(View.VISIBLE, main.dialog.findViewById(R.id.save_phone_for_customer_service_layout).getVisibility());
        toggle.performClick();
        assertEquals(Boolean.FALSE, toggle.getTag());
        toggle.performClick();
        main.dialog.findViewById(R.id.btn_ok).performClick(); // kept on: the numbers go to the contacts
        assertFalse(main.dialog.isShowing());
        // Pressing OK stores that the choice has been made. This flag is why the third showing
        // further down hides the save-number row.
        assertTrue(prefs.getBoolean("do_not_show_choice_for_save_phone", false));
        // The contact ids are written to preferences only after the numbers are stored, which
        // happens later than the dialog closing, so the test waits for a non-empty list.
        assertTrue(Host.await(() -> !prefs.getString("the_id_for_phone_of_customer_service", "").isEmpty()));
        // one id per number, in the answer's order; the contact of the same name is reused and updated
        assertEquals((known + 1) + "," + known + "," + (known + 2), prefs.getString("the_id_for_phone_of_customer_service", ""));
        // Worked example: with known = 7 the stored list reads "8,7,9". Sorted by raw contact id,
        // row 7 comes first and now holds 4000000001 in place of its old 4000000009, and row 8
        // holds 4000000000.
        android.database.Cursor phones = main.getContentResolver().query(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "raw_contact_id");
        assertTrue(phones.moveToFirst());
        assertEquals("4000000001", phones.getString(phones.getColumnIndex("data1")));
        assertTrue(phones.moveToNext());
        assertEquals("4000000000", phones.getString(phones.getColumnIndex("data1")));
        phones.close();
        // Clearing the field lets the test tell whether a second dialog was created. Awaiting a
        // condition that never holds runs out the full wait, so any late answer would have landed
        // before the null check.
        main.dialog = null;
        new MainScreenTimerTask(main).run(); // the same day: no new query
        Host.await(() -> false);
        assertEquals(null, main.dialog);
        // Zeroing the stored show time makes the next run treat the news as due again on the same
        // day.
        prefs.edit().putLong("the_time_for_show_news", 0).commit();
        new MainScreenTimerTask(main).run();
        assertTrue(Host.await(() -> main.dialog != null && main.dialog.isShowing()));
        // The choice flag stored by the earlier OK keeps the save-number row hidden on every later
        // showing.
        assertEquals(View.GONE, main.dialog.findViewById(R.id.save_phone_for_customer_service_layout).getVisibility());
    }

    @Test
    public void aNumberTheServerNoLongerSendsRemovesOnlyItsOwnEntry() {
        // An earlier run saved four numbers; the server now sends three. On a phone raw contact ids
        // and contact ids differ: here the last saved entry and a friend's entry hold each other's.
        long[] saved = new long[4];
        for (int i = 0; i < 4; i++)
            saved[i] = com.garneno.app.call.PhoneContacts.add("热线" + i, "400000009" + i, false);
        long friend = com.garneno.app.call.PhoneContacts.add("张三", "13800000000", false);
        android.content.ContentResolver cr = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("contact_id", friend);
        // Swapping contact ids makes raw contact saved[3] point at the friend's contact, and the
        // friend's raw contact point at saved[3]. Removing the dropped number by contact id would
        // therefore delete the friend's entry instead.
        cr.update(android.provider.ContactsContract.RawContacts.CONTENT_URI, v, "_id = " + saved[3], null);
        v.put("contact_id", saved[3]);
        cr.update(android.provider.ContactsContract.RawContacts.CONTENT_URI, v, "_id = " + friend, null);
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        SharedPreferences prefs = main.getSharedPreferences("more_settings_shared", 0);
        // Four stored ids, with the choice already made. OK on this showing only reconciles the
        // stored entries with the three numbers the server now sends.
        prefs.edit().putString("the_id_for_phone_of_customer_service", saved[0] + "," + saved[1] + "," + saved[2] + "," + saved[3])
                .putBoolean("do_not_show_choice_for_save_phone", true).commit();
        new MainScreenTimerTask(main).run();
        assertTrue(Host.await(() -> main.dialog != null && main.dialog.isShowing()));
        main.dialog.findViewById(R.id.btn_ok).performClick();
        String kept = saved[0] + "," + saved[1] + "," + saved[2];
        // The fourth id is dropped and the first three stay in their stored order.
        assertTrue(Host.await(() -> kept.equals(prefs.getString("the_id_for_phone_of_customer_service", ""))));
        // Both raw ids are queried together. Exactly one row must come back, and it must be the
        // friend's, which proves removal went by raw contact id.
        android.database.Cursor raw = cr.query(android.provider.ContactsContract.RawContacts.CONTENT_URI,
                new String[] { "_id" }, "_id IN (" + saved[3] + "," + friend + ")", null, null);
        assertTrue(raw.moveToFirst());
        assertEquals(friend, raw.getLong(0)); // the friend stays, the dropped number's entry goes
        assertEquals(1, raw.getCount());
        raw.close();
    }

    @Test
    public void newestDiscountShowsThePicturesWithDotsFlingsAndCharges() {
        // As the member centre's ProfileHandler opens it from the news answer.
        Intent intent = new Intent().putExtra("key", "充值满30元升级VIP会员").putExtra("imageUrl", PICS)
                .putExtra("title", "最新优惠");
        // The extras use the same keys that ProfileHandler puts on the intent: "key" for the body
        // text, "imageUrl" for the joined pictures and "title".
        NewestDiscountApp app = Robolectric.buildActivity(NewestDiscountApp.class, intent).setup().get();
        assertEquals("最新优惠", ((TextView) app.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("充值满30元升级VIP会员", ((TextView) app.findViewById(R.id.description_content)).getText().toString());
        // Pictures are added to the flipper only after loading, so the test waits for both
        // children. The dot row under R.id.linear gets one dot per picture.
        assertTrue(Host.await(() -> app.flipper.getChildCount() == 2));
        assertEquals(2, ((ViewGroup) app.findViewById(R.id.linear)).getChildCount());
        // A swipe from x = 300 to x = 100 moves leftward and advances to child 1, and index
        // follows it. Idling one second lets any posted flip work finish before the checks.
        fling(app, 300, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, app.flipper.getDisplayedChild());
        assertEquals(1, app.index);
        // The reverse swipe, from 100 to 300, returns the flipper to child 0.
        fling(app, 100, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, app.flipper.getDisplayedChild());
        // With an empty account the charge button leads to registration. With a registered account
        // it leads to HBFillListApp with CHARGE_SELF set.
        SystemConfig.setAccount("");
        app.findViewById(R.id.btn_right_txt).performClick();
        assertEquals("com.garneno.app.account.UserRegisterApp", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SystemConfig.setAccount(stubs.ServerStub.register("13900000001")[0]);
        app.findViewById(R.id.btn_right_txt).performClick();
        Intent charge = shadowOf(app).getNextStartedActivity();
        assertEquals("com.garneno.app.fill.HBFillListApp", charge.getComponent().getClassName());
        assertTrue(charge.getBooleanExtra("CHARGE_SELF", false));
        // The account is cleared again so later tests do not start logged in.
        SystemConfig.setAccount("");
    }

    /**
     * Sends DOWN, a MOVE at the midpoint, and UP within 100 ms, all at y = 100, straight into
     * onTouchEvent. The activity's own touch handling therefore sees a fast 200 px horizontal
     * swipe without any view hit-testing.
     */
    private static void fling(NewestDiscountApp app, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        app.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        app.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        app.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
