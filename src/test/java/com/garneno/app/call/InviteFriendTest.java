/*
 * Drives the invite flow from start to finish under Robolectric. The intro screen's invite button
 * must start MaxInviteFriend, whose selection map starts with every phone contact picked.
 * Confirming a single pick must finish that screen and start an SMS to the picked number. A second
 * test walks the select-all toggle and the cancel button against the same two seeded contacts.
 * Setup resets the host, the server stub and the contact store before seeding, so each test starts
 * with exactly two contacts.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garneno.app.Host;
import com.garneno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {

    private MaxInviteFriend invite;

    @Before
    public void phoneWithContacts() {
        Host.prepare();
        // The stub is reset before the contacts are seeded, so the invite text checked at the end
        // comes from a fresh stub.
        stubs.ServerStub.reset();
        PhoneContacts.reset();
        PhoneContacts.add("张三", "13800000001", false);
        PhoneContacts.add("李四", "13900000002", false);
        // start is called only after both adds, so the invite screen sees both contacts.
        PhoneContacts.start();
    }

    @Test
    public void introOpensTheInviteScreenWhichSmsesTheServersTextToThePicks() {
        InviteFriendApp intro = Robolectric.buildActivity(InviteFriendApp.class).setup().get();
        intro.findViewById(R.id.btn_invite).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MaxInviteFriend.class.getName(), next.getComponent().getClassName());
        invite = Robolectric.buildActivity(MaxInviteFriend.class, next).setup().get();
        // Both seeded contacts start selected.
        assertEquals(2, invite.selectedMap.size());
        ListView list = invite.findViewById(R.id.InviteFriendListView);
        // Clicking row 0 toggles one contact off. The next assertion shows that the first-seeded
        // number is the one left, so row 0 holds the other contact.
        list.performItemClick(null, 0, 0);
        assertEquals("13800000001", MaxInviteFriend.joinValues(invite.selectedMap));
        invite.findViewById(R.id.InviteFriendOk).performClick();
        // The finish may come after the click returns, so it is polled for and the result
        // asserted. Only then is the SMS intent read.
        assertTrue(Host.await(() -> invite.isFinishing()));
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("我在用省钱电话"));
    }

    @Test
    public void selectAllClearsThenSelectsAndSendingNothingIsRefused() {
        invite = Robolectric.buildActivity(MaxInviteFriend.class).setup().get();
        invite.findViewById(R.id.SelectAllCheckBox).performClick();
        // With everything preselected, the first tap of select-all clears the map instead of
        // selecting.
        assertEquals(0, invite.selectedMap.size());
        invite.findViewById(R.id.InviteFriendOk).performClick();
        // Confirming with an empty selection only shows the refusal toast. The screen stays open
        // for the rest of the test.
        assertEquals("请选择联系人！", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.SelectAllCheckBox).performClick();
        assertEquals(2, invite.selectedMap.size());
        invite.findViewById(R.id.InviteFriendNo).performClick();
        // Cancel empties the selection as well as finishing the screen.
        assertEquals(0, invite.selectedMap.size());
        assertTrue(invite.isFinishing());
    }
}
