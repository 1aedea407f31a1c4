/*
 * Launches each account screen directly with an Intent, fills its EditTexts and presses its
 * buttons. Each test then checks what the screen stored in SystemConfig, what ServerStub now
 * holds, which screen it started, and which toast or dialog it showed. Every test starts from
 * Host.prepare and a reset ServerStub. Requests answer off the main thread, so opened and
 * Host.await idle the main looper until the expected effect appears.
 */
package com.garneno.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.call.AddressBookApp;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.sys.HBSysSoftUpdateApp;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.HBShowTipsApp;

import java.util.ArrayList;
import java.util.Arrays;

import jzt.max.data.SystemConfig;
import stubs.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The old account screens, each started directly (nothing in the program opens them). */
@RunWith(RobolectricTestRunner.class)
public class AccScreensTest {

    @Before
    public void prepare() {
        Host.prepare();
        ServerStub.reset();
    }

    /**
     * setup takes the activity through create, start and resume; extras are attached only when
     * given.
     */
    private static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
        if (extras != null) i.putExtras(extras);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The await result is ignored. If the screen opens nothing within 10 s, this returns null and
     * the caller's next call on it fails the test.
     */
    private static Intent opened(Activity a) {
        Host.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void guideRegistersThePickedPhoneAndOpensAccountSetting() {
        SystemConfig.setUserPhone("13800000001");
        // The account is emptied first, so the final assertion passes only if the guide stored the
        // account it registered.
        SystemConfig.setAccount("");
        HBGuideUser guide = start(HBGuideUser.class, null);
        guide.findViewById(R.id.sel_contact).performClick();
        // Clicking sel_contact starts the contact picker; its answer is fed back below as an
        // ItemData whose children hold the chosen number.
        Intent picker = shadowOf(guide).getNextStartedActivity();
        assertEquals(AddressBookApp.class.getName(), picker.getComponent().getClassName());
        ItemData contact = new ItemData();
        contact.children.add("13800000001");
        shadowOf(guide).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CONTACT", contact));
        assertEquals("13800000001", ((EditText) guide.findViewById(R.id.call_phone)).getText().toString());
        guide.findViewById(R.id.immediately_call_but).performClick();
        assertEquals(HBAccSettingApp.class.getName(), opened(guide).getComponent().getClassName());
        // Calling register again for the same phone reads back the account it already has; the
        // assertion depends on that.
        assertEquals(ServerStub.register("13800000001")[0], SystemConfig.getAccount());
    }

    @Test
    public void setOwnPhoneBindsForALoggedInUserAndReturnsToContacts() {
        String[] ids = Host.logIn("13800000002");
        HBSetOwnPhone screen = start(HBSetOwnPhone.class, null);
        type(screen, R.id.regedit_phone, "13900000002");
        screen.findViewById(R.id.zcok_but).performClick();
        Intent main = opened(screen);
        assertEquals(HBMainScreen.class.getName(), main.getComponent().getClassName());
        assertEquals("contact", main.getStringExtra("key"));
        // the server now holds the new phone: it logs in to the account
        jzt.max.net.UserLoginRequest login = new jzt.max.net.UserLoginRequest(new android.os.Handler(android.os.Looper.getMainLooper()), "13900000002", 1, ids[1]);
        login.run();
        assertEquals(ids[0], login.getAccountId());
    }

    @Test
    public void accountSettingSavesAndClearsAfterAsking() {
        HBAccSettingApp screen = start(HBAccSettingApp.class, null);
        type(screen, R.id.accset_phone, "13800000003");
        type(screen, R.id.accset_account, "20130001");
        type(screen, R.id.accset_password, "123456");
        screen.findViewById(R.id.right_but).performClick();
        assertEquals("20130001", SystemConfig.getAccount());
        // Saving needs no server answer, so the screen is already finishing right after the click.
        assertTrue(screen.isFinishing());
        // all fields emptied with an account stored: back asks first, OK clears the account
        screen = start(HBAccSettingApp.class, null);
        type(screen, R.id.accset_phone, "");
        type(screen, R.id.accset_account, "");
        type(screen, R.id.accset_password, "");
        screen.findViewById(R.id.left_but).performClick();
        // Back with empty fields only asks; the account stays stored until the dialog's OK is
        // pressed, and the clearing is then awaited.
        assertEquals("20130001", SystemConfig.getAccount());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
        Host.await(() -> SystemConfig.getAccount().equals(""));
        assertEquals("", SystemConfig.getAccount());
    }

    @Test
    public void queryBalanceShowsTheBalanceAndOffersANewerVersionOnBack() {
        Bundle b = new Bundle();
        b.putString("TITLE", "查询余额");
        // The second entry is a version newer than the app's own, which makes back lead to the
        // update screen instead of simply closing.
        b.putStringArray("updata", new String[] { "新版本", "999999999", "", "http://x/a.apk", "" });
        b.putString("CONTENT", "您的账户余额为5.00元");
        b.putString("NEWS", "");
        HBQueryBalanceApp screen = start(HBQueryBalanceApp.class, b);
        assertEquals("您的账户余额为5.00元", ((TextView) screen.findViewById(R.id.acc_query_content)).getText().toString());
        screen.findViewById(R.id.back_but).performClick();
        assertEquals(HBSysSoftUpdateApp.class.getName(), opened(screen).getComponent().getClassName());
    }

    @Test
    public void registerNeedsTheSamePhoneTwiceThenShowsTheNewAccount() {
        HBRegeditApp screen = start(HBRegeditApp.class, null);
        type(screen, R.id.regedit_phone, "13800000004");
        type(screen, R.id.regedit_confirmPhone, "13800000005");
        screen.findViewById(R.id.register_but).performClick();
        // The mismatch is caught before any request is sent, so the toast is there without
        // waiting.
        assertEquals("两次输入的手机号码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.regedit_confirmPhone, "13800000004");
        screen.findViewById(R.id.register_but).performClick();
        assertEquals(HBShowTipsApp.class.getName(), opened(screen).getComponent().getClassName());
        assertEquals("13800000004", SystemConfig.getUserPhone());
        // The password the screen stored must match the one ServerStub gave the new account.
        assertEquals(ServerStub.register("13800000004")[1], SystemConfig.getPassword());
    }

    @Test
    public void recommenderIsSentToTheServer() {
        // The recommender is registered but not logged in; only the second phone's account is
        // stored in SystemConfig.
        String other = ServerStub.register("13800000006")[0];
        Host.logIn("13800000007");
        HBSetRecommendApp screen = start(HBSetRecommendApp.class, new Bundle());
        type(screen, R.id.recommend_acc, other);
        screen.findViewById(R.id.right_but).performClick();
        assertTrue(Host.await(() -> screen.isFinishing()));
        assertEquals("推荐人设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoKeepsThePickedBirthdayAndSavesTheProfile() {
        Host.logIn("13800000008");
        Bundle b = new Bundle();
        // The fourth entry is the birthday the date picker opens with; accepting the dialog
        // unchanged must leave it as it was.
        b.putStringArrayList("content", new ArrayList<String>(Arrays.asList("20130001", "阿明", "", "1990-05-08", "北京", "")));
        HBUserInfoSettingApp screen = start(HBUserInfoSettingApp.class, b);
        screen.findViewById(R.id.accset_birthday).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("1990-05-08", ((EditText) screen.findViewById(R.id.accset_birthday)).getText().toString());
        type(screen, R.id.accset_nickName, "小明");
        screen.findViewById(R.id.right_but).performClick();
        assertTrue(Host.await(() -> screen.isFinishing()));
        assertEquals("个人资料已保存", ShadowToast.getTextOfLatestToast());
        // The nickname reaches SystemConfig only after the server's answer, which the await above
        // waits for.
        assertEquals("小明", SystemConfig.getNickName());
    }
}
