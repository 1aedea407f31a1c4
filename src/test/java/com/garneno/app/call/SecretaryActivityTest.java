/*
 * Robolectric test of the secretary header row in the contacts tab. Without a login it sends the
 * user to registration. Once logged in it opens SecretaryActivity, which fills its fields from the
 * stubbed server. The test then checks the right button opens the in-app web view and the left
 * title-bar area closes the screen.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.sys.HBInnerWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecretaryActivityTest {

    @Before
    public void prepare() {
        // Host is prepared first, then the server stub and the contact state are reset, so each
        // test starts with no user and no leftover list picks.
        Host.prepare();
        stubs.ServerStub.reset();
        PhoneContacts.reset();
    }

    @Test
    public void secretaryHeaderRowOpensAfterLoginAndShowsTheServersSecretary() {
        // The tab is started with an empty Str extra.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MaxContactApp.class).putExtra("Str", "");
        MaxContactApp contacts = Robolectric.buildActivity(MaxContactApp.class, tab).setup().get();
        // Child 0 of the list is the secretary header. Its clickable area is the item_show_layout
        // view inside it.
        android.view.View header = contacts.contactsListView.getChildAt(0).findViewById(R.id.item_show_layout);
        header.performClick();
        // Before login, the click is expected to start UserRegisterApp. That intent is read from
        // the application's queue of started activities.
        assertEquals(UserRegisterApp.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        jzt.max.MaxApplication.getInstance().setLoggedIn();
        header.performClick();
        // After login, the start is read from the contacts activity's own shadow, and the intent
        // is reused below to build SecretaryActivity.
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals(SecretaryActivity.class.getName(), next.getComponent().getClassName());
        SecretaryActivity s = Robolectric.buildActivity(SecretaryActivity.class, next).setup().get();
        // The cid view is filled once the server stub answers, so the test waits for "1" before
        // reading the other fields.
        assertTrue(Host.await(() -> "1".equals(s.cidView.getText().toString())));
        assertEquals("10000", s.qqView.getText().toString());
        assertEquals("立即开通", ((TextView) s.findViewById(R.id.btn_right_txt)).getText().toString());
        s.findViewById(R.id.btn_right_txt).performClick();
        assertEquals(HBInnerWebView.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // The left title-bar area is expected to finish the screen.
        s.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(s.isFinishing());
    }
}
