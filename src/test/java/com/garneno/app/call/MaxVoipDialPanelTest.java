/*
 * Tests the dial panel MaxVoipDialPanel as hosted in HBMainScreen. It covers keypad input and
 * modes, matching contacts by number and by pinyin digits, recent calls, and the money-saving
 * callback call through HBCallBackView. It also covers the call button's checks, the balance
 * panel, quick dial and the no-match actions. open builds the main screen, takes the panel as its
 * current embedded activity, waits for the recent-call adapter and clears earlier starts, so next
 * returns only what the test itself triggers. Server replies come from ServerStub, and login sets
 * up the stored fields a real login leaves.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.account.UserLoginApp;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.myapp.Profile;
import com.garneno.app.tools.ItemData;

import java.util.concurrent.TimeUnit;

import jzt.max.MaxApplication;
import jzt.max.data.CallRecordHelper;
import jzt.max.data.SystemConfig;
import jzt.max.data.session.CallRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class MaxVoipDialPanelTest {

    /**
     * Network type passed when the mobile connection is marked as down.
     */
    private static final int MOBILE = ConnectivityManager.TYPE_MOBILE;

    private Application app;
    private HBMainScreen main;
    private MaxVoipDialPanel panel;

    @Before
    public void prepare() {
        Host.prepare();
        ServerStub.reset();
        app = RuntimeEnvironment.getApplication();
        reset();
    }

    /** The app's database outlives a test in this JVM. */
    public static void reset() {
        // Empty strings clear the stored account, password, phone and level, giving the logged-out
        // state most tests start from.
        SystemConfig.setAccount("");
        SystemConfig.setPassword("");
        SystemConfig.setUserPhone("");
        SystemConfig.setUserLevel("");
        CallRecordHelper.clearRecords();
        // News shown today: the launcher's 10 s news timer then stays quiet in later tests.
        RuntimeEnvironment.getApplication().getSharedPreferences("more_settings_shared", 0).edit()
                .putLong("the_time_for_show_news", System.currentTimeMillis()).commit();
    }

    /** The view of the last shown dialog that has it (screens of earlier tests may show theirs). */
    public static View inDialog(int id) {
        // Dialogs are searched newest first, so a dialog left over from an earlier screen never
        // wins over the current one. Returns null when no shown dialog has the view.
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).findViewById(id) != null)
                return shown.get(i).findViewById(id);
        return null;
    }

    /** Preconditions as UserLoginApp leaves them: account, password, phone, logged-in flag. */
    static String[] login(String phone) {
        // register returns the account in [0] and the password in [1]. Both are stored, and the
        // array is returned so tests can later call setMoney on the account.
        String[] r = ServerStub.register(phone);
        SystemConfig.setAccount(r[0]);
        SystemConfig.setPassword(r[1]);
        SystemConfig.setUserPhone(phone);
        MaxApplication.getInstance().setLoggedIn();
        return r;
    }

    private void open() {
        main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        // The panel is the current child activity of the main screen's LocalActivityManager, not
        // an activity of its own.
        panel = (MaxVoipDialPanel) main.getLocalActivityManager().getCurrentActivity();
        // The await only gives the recent calls time to load; its result is not checked.
        Host.await(() -> panel.recentAdapter != null);
        // Starts made while opening are dropped, so next sees only later ones.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Switching to another tab and back runs the panel through a resume. The balance test relies
     * on this to pick up new server values.
     */
    private void resume() {
        Host.touch(main.findViewById(R.id.btn_more));
        Host.touch(main.findViewById(R.id.btn_phone));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String opened(Intent i) {
        return i.getComponent().getClassName();
    }

    private String typed() {
        return panel.phoneNumberText.getText().toString();
    }

    /**
     * Clicks, then idles the main looper so work queued by the click has run before the
     * assertions.
     */
    private void click(int id) {
        panel.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void clickDialog(int id) {
        inDialog(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void keypadTypesDeletesClearsAndSwitchesModes() {
        open();
        for (int id : new int[] { R.id.one_layout, R.id.mi_layout, R.id.jing_layout, R.id.zero_layout })
            click(id);
        assertEquals("1*#0", typed());
        click(R.id.delBtn);
        assertEquals("1*#", typed());
        // A long press on delete clears the whole field.
        panel.findViewById(R.id.delBtn).performLongClick();
        assertEquals("", typed());
        // After 21 presses the field holds 20 digits: the 21st press is refused with the too-long
        // toast.
        for (int i = 0; i < 21; i++)
            click(R.id.nine_layout);
        assertEquals(20, typed().length());
        assertEquals("输入的号码过长", ShadowToast.getTextOfLatestToast());

        assertTrue(panel.saveMoneyMode);
        // Switching leaves save-money mode and stores the string 0 under dial_mode_text.
        click(R.id.switchBtn);
        assertFalse(panel.saveMoneyMode);
        assertEquals("0", HBSettingsApp.loadPreference(panel, "dial_mode_text", 1));
        // Long presses on the star and hash keys change their labels. The hash one also saves
        // false under dial_search_switch.
        panel.findViewById(R.id.mi_layout).performLongClick();
        assertEquals("隐藏快拨", ((TextView) panel.findViewById(R.id.mi)).getText().toString());
        panel.findViewById(R.id.jing_layout).performLongClick();
        assertEquals("启动匹配", ((TextView) panel.findViewById(R.id.jing)).getText().toString());
        assertEquals(Boolean.FALSE, HBSettingsApp.loadPreference(panel, "dial_search_switch", true));
    }

    @Test
    public void typingMatchesTheLoadedContactsByNumberAndByPinyin() {
        PhoneContacts.add("张三", "13912345678", false);
        PhoneContacts.add("李四", "02087654321", false);
        open();
        // Contacts reach the panel asynchronously, so both must be loaded before typing.
        assertTrue(Host.await(() -> panel.contacts.size() == 2));

        // A number prefix matches exactly one contact.
        panel.phoneNumberText.setText("1391");
        assertTrue(Host.await(() -> panel.contactList.getVisibility() == View.VISIBLE));
        assertEquals(1, panel.contactAdapter.getCount());
        panel.phoneNumberText.setText("54"); // l-i: 李四
        assertTrue(Host.await(() -> panel.searchResults.size() == 1
                && "李四".equals(((DialPanelEntry) panel.searchResults.get(0)).phone)));
        // With no match, the no-data panel replaces the contact list.
        panel.phoneNumberText.setText("777");
        assertTrue(Host.await(() -> panel.noDataLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, panel.contactList.getVisibility());
        panel.findViewById(R.id.delBtn).performLongClick(); // cleared, then a longer number is set (as on resume)
        assertTrue(Host.await(() -> panel.noDataLayout.getVisibility() == View.GONE));
        panel.phoneNumberText.setText("13912345678");
        assertTrue(Host.await(() -> panel.contactList.getVisibility() == View.VISIBLE));
    }

    @Test
    public void closingTheAppUnregistersTheKeypadsReceiver() {
        // The whole main screen is built and destroyed. No receiver for contact_loaded_action may
        // remain afterwards.
        Robolectric.buildActivity(HBMainScreen.class).setup().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            assertFalse(w.getIntentFilter().hasAction("contact_loaded_action"));
    }

    /**
     * Adds an outgoing 30-second call-log row for number at date.
     */
    private void callLog(String number, long date) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, 30);
        v.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    @Test
    public void recentCallsShowOwnRecordsAndTheCallLogOncePerNumberAndFollowUpdates() {
        // One app record for 13900000000, then eleven call-log rows. Their numbers end in 0 to 9,
        // and the eleventh ends in 0 again, so there are ten distinct numbers.
        CallRecordHelper.addRecord(app, "13900000000", "1-1");
        for (int i = 0; i < 11; i++)
            callLog("1390000000" + (i < 10 ? "" + i : "0"), 1000000L * (i + 1));
        open();
        // uniqueRecords keeps one entry per number (10). recordsByPhone keeps every entry per
        // number: 13900000000 has the app record plus two call-log rows, 3 in all.
        assertEquals(10, panel.uniqueRecords.size());
        assertEquals(3, ((java.util.List) panel.recordsByPhone.get("13900000000")).size());
        assertEquals(View.VISIBLE, panel.recordListView.getVisibility());
        // Two rows are added before the records tab is opened and one after. All three new numbers
        // must be picked up, 10 + 3 = 13, while the adapter still shows 10.
        callLog("13911111111", 99000000L);
        callLog("13922222222", 99000001L);
        Host.touch(main.findViewById(R.id.btn_call_history)); // the records tab reloads on call-log changes
        callLog("13933333333", 99000002L);
        assertTrue(Host.await(() -> panel.uniqueRecords.size() == 13));
        assertEquals(10, panel.recentAdapter.getCount());
    }

    @Test
    public void saveMoneyCallOpensTheCallbackScreenWhichPlacesTheCallAndKeepsARecord() {
        // Logged in and with a number typed, the call button opens the callback screen. That
        // screen is then built from the same intent.
        login("13800138000");
        open();
        panel.phoneNumberText.setText("13912345678");
        click(R.id.callBtn);
        Intent i = next();
        assertEquals(HBCallBackView.class.getName(), opened(i));
        HBCallBackView call = Robolectric.buildActivity(HBCallBackView.class, i).setup().get();
        // By the time the dialling text shows, the call record for the typed number has been
        // stored.
        assertTrue(Host.await(() -> call.maxCallingText.getText().toString().startsWith("正在回拨")));
        CallRecord record = (CallRecord) CallRecordHelper.getAllRecords().get(0);
        assertEquals("13912345678", record.getPhone());
        TelephonyManager tm = (TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call leaves calling false. Going off-hook then finishes the screen once the
        // looper runs.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "075500000000");
        assertFalse(call.calling);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "075500000000");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }

    private HBCallBackView callback(String phone) {
        Intent i = new Intent(app, HBCallBackView.class).putExtra("PHONE", phone);
        return Robolectric.buildActivity(HBCallBackView.class, i).setup().get();
    }

    @Test
    public void callbackAnswersLowBalanceErrorsAndTimeout() {
        String[] r = login("13800138000");
        HBCallBackView call = callback("13912345678");
        // Advancing the main looper by 40 s takes the timeout path: the busy toast, then finish.
        assertTrue(Host.await(() -> call.maxCallingText.getText().toString().startsWith("正在回拨")));
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertEquals("系统繁忙，请稍候再拨！", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());

        // A balance of 0.5 brings up the recharge dialog. Its OK opens the fill list and closes
        // the callback screen.
        ServerStub.setMoney(r[0], 0.5);
        HBCallBackView low = callback("13912345678");
        assertTrue(Host.await(() -> low.rechargeDialog != null));
        clickDialog(R.id.dialog_ok);
        assertEquals(HBFillListApp.class.getName(), opened(next()));
        assertTrue(low.isFinishing());

        // A wrong stored password makes the stub refuse the call, which shows the account-error
        // toast and closes the screen.
        SystemConfig.setPassword("000000");
        HBCallBackView refused = callback("13912345678");
        assertTrue(Host.await(refused::isFinishing));
        assertEquals("账号错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callButtonChecksInputAndLogin() {
        // A stored account without the logged-in flag sends the call to login, not to
        // registration.
        SystemConfig.setAccount("20130001"); // stored account, not logged in
        open();
        click(R.id.callBtn);
        // Checks run in order: empty number, then number format (12345 is refused), then login,
        // then network.
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        panel.phoneNumberText.setText("12345");
        click(R.id.callBtn);
        assertEquals("您输入的手机号不规范!", ShadowToast.getTextOfLatestToast());
        panel.phoneNumberText.setText("13912345678");
        click(R.id.callBtn);
        assertEquals(UserLoginApp.class.getName(), opened(next()));
        MaxApplication.getInstance().setLoggedIn();
        // With mobile data reported down, the call shows the no-network dialog and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(MOBILE,
                ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        click(R.id.callBtn);
        TextView message = (TextView) inDialog(R.id.dialog_message);
        assertEquals(app.getString(R.string.net_is_null), message.getText().toString());
        assertEquals(null, next());
    }

    @Test
    public void normalModeCallsThroughThePhone() {
        open();
        // In normal mode a landline number is accepted and dialled through the phone, with no
        // login.
        click(R.id.switchBtn);
        click(R.id.callBtn);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        panel.phoneNumberText.setText("02087654321");
        click(R.id.callBtn);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02087654321", call.getData().toString());
    }

    @Test
    public void balancePanelShowsGiftThenBalanceThenLowBalanceAndOpensChargeAndProfile() {
        String[] r = login("13800138000");
        open();
        // After login, the first popup reports the gift credit. pullState starts at 0.
        assertTrue(Host.await(() -> panel.popupText.getText().toString().contains("赠送话费已经到账")));
        assertEquals(0, panel.pullState);
        // Each resume fetches the balance again: 5.00 first, then, with the stub's balance set to
        // 1.0, the low-balance popup.
        resume();
        assertTrue(Host.await(() -> panel.principalText.getText().toString().equals("5.00元")));
        assertEquals("体验用户", panel.levelExplainText.getText().toString());
        ServerStub.setMoney(r[0], 1.0);
        resume();
        assertTrue(Host.await(() -> panel.popupText.getVisibility() == View.VISIBLE
                && panel.popupText.getText().toString().contains("余额不足")));

        // pull_btn sets pullState to 1. A downward fling (y 20 to 300, velocity 900) sets it back
        // to 0, and an upward one sets it to 1 again.
        click(R.id.pull_btn);
        assertEquals(1, panel.pullState);
        panel.onFling(MotionEvent.obtain(0, 0, 0, 10, 20, 0), MotionEvent.obtain(0, 0, 1, 10, 300, 0), 0, 900);
        assertEquals(0, panel.pullState);
        panel.onFling(MotionEvent.obtain(0, 0, 0, 10, 300, 0), MotionEvent.obtain(0, 0, 1, 10, 20, 0), 0, -900);
        assertEquals(1, panel.pullState);

        // Charge opens the fill list for the user's own account (CHARGE_SELF true). Tapping the
        // popup opens the profile.
        click(R.id.charge_btn);
        Intent charge = next();
        assertEquals(HBFillListApp.class.getName(), opened(charge));
        assertTrue(charge.getBooleanExtra("CHARGE_SELF", false));
        click(R.id.popup_text);
        assertEquals(Profile.class.getName(), opened(next()));
    }

    @Test
    public void chargeButtonAsksForRegistrationOrLogin() {
        // With no stored account the charge button asks to register; with one, it asks to log in.
        open();
        click(R.id.charge_btn);
        assertEquals(UserRegisterApp.class.getName(), opened(next()));
        SystemConfig.setAccount("20130001");
        click(R.id.charge_btn);
        assertEquals(UserLoginApp.class.getName(), opened(next()));
    }

    @Test
    public void longPressOnADigitDialsItsQuickDialSlotOrOffersSetup() {
        login("13800138000");
        // Quick-dial slots are a comma-separated list in which a blank entry is an empty slot. Key
        // n reads index n-1, so key 2 gets the number at index 1.
        app.getSharedPreferences("fast_call_setting", 0).edit()
                .putString("phone", " ,13912345678, , , , , , , ").commit();
        open();
        panel.findViewById(R.id.two_layout).performLongClick();
        Intent call = next();
        assertEquals(HBCallBackView.class.getName(), opened(call));
        assertEquals("13912345678", call.getStringExtra("PHONE"));
        // In normal mode the same slot dials through the phone.
        click(R.id.switchBtn);
        panel.findViewById(R.id.two_layout).performLongClick();
        assertEquals("tel:13912345678", next().getData().toString());

        // Key 3's slot is blank, so a setup dialog is offered instead. Its OK opens the quick-dial
        // settings.
        panel.findViewById(R.id.three_layout).performLongClick();
        assertTrue(panel.setupDialog.isShowing());
        clickDialog(R.id.dialog_ok);
        assertEquals(HBFastCallSetting.class.getName(), opened(next()));
    }

    @Test
    public void optionsMenuOpensQuickDialSetupAndCommonNumbers() {
        open();
        // Menu items with ids 2 and 3 open quick-dial setup and the common numbers screen.
        shadowOf(panel).clickMenuItem(2);
        assertEquals(HBFastCallSetting.class.getName(), opened(next()));
        shadowOf(panel).clickMenuItem(3);
        assertEquals(CommonlyUsed.class.getName(), opened(next()));
    }

    @Test
    public void noMatchPanelAddsTheNumberAsNewOrExistingContact() {
        open();
        // An unmatched landline shows the no-match panel. Its two buttons pass the number to the
        // app's editor as a new contact, or to the system insert-or-edit screen.
        panel.phoneNumberText.setText("02012345678");
        assertTrue(Host.await(() -> panel.noDataLayout.getVisibility() == View.VISIBLE));
        click(R.id.new_people);
        Intent edit = next();
        assertEquals(MaxContactEditApp.class.getName(), opened(edit));
        assertEquals("02012345678", ((ItemData) edit.getSerializableExtra("CONTACT")).children.get(0));
        click(R.id.add_to_exit_people);
        Intent insert = next();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
        assertEquals("02012345678", insert.getCharSequenceExtra(android.provider.ContactsContract.Intents.Insert.PHONE).toString());
    }
}
