/*
 * Tests the Profile account screen: its title, the bound phone, the balance fetched from
 * ServerStub, the level labels, the drop-down menu actions and the level progress bar. Helpers
 * read a text view, consume the next started activity, open the drop-down menu and click one of
 * its rows, and read the two weights of one progress segment. Profile's static parseLevelValues,
 * showLevelValues and updateProgress are called directly on the live activity. This sets the
 * levels and the progress without another server round.
 */
package com.garneno.app.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.HBAccUpdatePwdApp;
import com.garneno.app.account.UserLoginApp;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.main.NewestDiscountApp;

import jzt.max.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Profile profile;

    @Before
    public void start() {
        Host.prepare();
        stubs.ServerStub.reset();
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * Some menu rows start their activity only after a server answer, so next waits for one before
     * consuming it.
     */
    private String next() {
        Host.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        return shadowOf(profile).getNextStartedActivity().getComponent().getClassName();
    }

    private void pick(int position) {
        // The menu rows exist only while the popup is showing, so the right-hand button must open
        // it before each pick. The click passes a null view, so the listener must work from the
        // position alone.
        profile.findViewById(R.id.btn_right_with_backage).performClick();
        assertTrue(profile.dropDownMenu.isShowing());
        ((ListView) profile.dropDownMenu.getContentView()).performItemClick(null, position, position);
    }

    /**
     * Each segment holds a fill view and a blank view in a LinearLayout, and their weights split
     * that segment. The returned pair is {fill weight, blank weight}.
     */
    private float[] weights(int segment) {
        ProfileViewHolder holder = (ProfileViewHolder) profile.progressItems.get(segment);
        return new float[] { ((LinearLayout.LayoutParams) holder.fillView.getLayoutParams()).weight,
                ((LinearLayout.LayoutParams) holder.blankView.getLayoutParams()).weight };
    }

    @Test
    public void balanceLevelAndMenuActions() {
        String[] account = Host.logIn("13800000001");
        profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("账号 (" + account[0] + ")", text(R.id.tv_title));
        assertEquals("13800000001", text(R.id.bind_phone));
        // The balance arrives asynchronously, so the test waits until the text carries its unit
        // suffix.
        Host.await(() -> text(R.id.leave_money).endsWith("元"));
        assertEquals("5.00元", text(R.id.leave_money));
        assertEquals("5.00元", text(R.id.present_money));
        assertEquals("体验用户", text(R.id.current_level));
        assertEquals("30", text(R.id.level_value_for_profile_2));
        assertEquals("1000", text(R.id.level_value_for_profile_6));

        profile.findViewById(R.id.btn_charge).performClick();
        Intent charge = shadowOf(profile).getNextStartedActivity();
        assertEquals(HBFillListApp.class.getName(), charge.getComponent().getClassName());
        assertTrue(charge.getBooleanExtra("CHARGE_SELF", false));
        pick(0);
        assertEquals(HBAccUpdatePwdApp.class.getName(), next());
        pick(1);
        assertEquals(UserLoginApp.class.getName(), next());
        // The stub's balance changes to 2.5. Row 2 refreshes it: a placeholder text shows at once,
        // and then the value is formatted with two decimals, so 2.5 shows as "2.50元".
        stubs.ServerStub.setMoney(account[0], 2.5);
        pick(2);
        assertEquals("获取中", text(R.id.leave_money));
        Host.await(() -> text(R.id.leave_money).equals("2.50元"));
        assertEquals("2.50元", text(R.id.leave_money));
        pick(3);
        Host.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent offers = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewestDiscountApp.class.getName(), offers.getComponent().getClassName());
        assertEquals("最新优惠", offers.getStringExtra("title"));
        assertTrue(offers.getStringExtra("key").startsWith("新用户注册即送"));
    }

    @Test
    public void anUnboundAccountOffersBinding() {
        Host.logIn("13800000001");
        SystemConfig.setUserPhone("");
        profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals(View.GONE, profile.findViewById(R.id.bind_phone).getVisibility());
        assertEquals("点击，立即绑定", text(R.id.unbind_phone));
        profile.findViewById(R.id.unbind_phone).performClick();
        assertEquals(UserRegisterApp.class.getName(), next());
    }

    @Test
    public void levelValuesAndProgressSegments() {
        Host.logIn("13800000001");
        profile = Robolectric.buildActivity(Profile.class).setup().get();
        Host.await(() -> text(R.id.leave_money).endsWith("元"));
        // From "10,,x,30" only 10 and 30 are kept, because the empty and the non-numeric entries
        // are skipped. After showing, the first label still reads "0".
        Profile.parseLevelValues(profile, "10,,x,30");
        assertEquals(2, profile.levelValues.size());
        Profile.showLevelValues(profile);
        assertEquals("0", text(R.id.level_value_for_profile_1));

        // Six values give five segments. A progress of 200 lies halfway between 100 and 300, so
        // segment 2 gets segmentWidth / 2 on each side. Segments wholly below 200 have fill 0 and
        // blank 1, and those above have fill 1 and blank 0.
        Profile.parseLevelValues(profile, "0,30,100,300,500,1000");
        profile.progressValue = 200;
        Profile.updateProgress(profile);
        assertEquals(0f, weights(0)[0], 0f);
        assertEquals(1f, weights(1)[1], 0f);
        float half = profile.segmentWidth / 2;
        assertEquals(half, weights(2)[0], 0.01f);
        assertEquals(half, weights(2)[1], 0.01f);
        assertEquals(1f, weights(3)[0], 0f);
        assertEquals(0f, weights(4)[1], 0f);

        // The edge cases: 1000, the top value, puts blank weight 1 on the last segment, and 0
        // leaves fill weight 1 on the first.
        profile.progressValue = 1000;
        Profile.updateProgress(profile);
        assertEquals(1f, weights(4)[1], 0f);
        profile.progressValue = 0;
        Profile.updateProgress(profile);
        assertEquals(1f, weights(0)[0], 0f);
    }
}
