/*
 * Tests the settings screen reached from the more tab's right button. row looks up a setting's
 * holder by id in itemHolders. Here 17 is the dial mode, 18, 20, 49, 65 and 66 are switches, and
 * 19 is quick dial. Values live in the more_settings_shared preferences. savePreference and
 * loadPreference choose the stored type from the key's suffix, as the last test shows.
 */
package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.call.HBFastCallSetting;
import com.garneno.app.util.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HBSettingsAppTest {

    private HBSettingsApp settings;

    @Before
    public void start() {
        Host.prepare();
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        Host.touch(main.findViewById(R.id.btn_more));
        HBSettingScreen more = (HBSettingScreen) main.getLocalActivityManager().getCurrentActivity();
        // btn_right starts the settings screen, and the test builds that screen from the started
        // intent.
        more.findViewById(R.id.btn_right).performClick();
        settings = Robolectric.buildActivity(HBSettingsApp.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    private SettingsItemHolder row(int id) {
        return (SettingsItemHolder) settings.itemHolders.get(id);
    }

    @Test
    public void theDialModeDialogSavesThePickedModeAndTheDialPadUsesIt() {
        assertEquals("当前模式为省钱模式：通过九州通服务系统拨打，话费低至3至5分", row(17).descriptionView.getText().toString());
        row(17).itemView.performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // Picks the first mode in the dialog's list, then idles so the dialog's handler can save
        // the choice and rewrite the row's description.
        shadowOf(dialog.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前模式为普通模式：通过当地运营商网络拨打，费用由运营商收取", row(17).descriptionView.getText().toString());
        // The mode is kept under a _text key, so it reads back as the string 0.
        assertEquals("0", HBSettingsApp.loadPreference(settings, "dial_mode_text", 1));
        // A new settings screen built without an intent reads the stored mode and shows the same
        // description.
        HBSettingsApp again = Robolectric.buildActivity(HBSettingsApp.class).setup().get();
        assertEquals(row(17).descriptionView.getText(), ((SettingsItemHolder) again.itemHolders.get(17)).descriptionView.getText());
    }

    @Test
    public void eachSwitchFlipsItsStoredValueReadByItsScreen() {
        String[] keys = { "dial_search_switch", "analog_tingtone_switch", "show_photo_switch",
                "show_phone_switch", "show_contact_photo_switch" };
        // keys, ids and defaults are parallel arrays, where entry i of each describes one switch.
        int[] ids = { 18, 20, 49, 65, 66 };
        boolean[] defaults = { true, false, true, false, false };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(keys[i], defaults[i], row(ids[i]).selected);
            // One click flips the holder and stores the negated default under its key.
            row(ids[i]).itemView.performClick();
            assertEquals(keys[i], !defaults[i], settings.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE)
                    .getBoolean(keys[i], defaults[i]));
        }
        // A new launcher reads dial_search_switch on start, and its dial pad's jing label shows
        // the result.
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        assertEquals("启动匹配", ((TextView) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.jing)).getText().toString()); // matching now off
    }

    @Test
    public void quickDialOpensItsSetupScreen() {
        row(19).itemView.performClick();
        assertEquals(HBFastCallSetting.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void preferencesAreStoredByTheTypeTheirKeyNames() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A _text key is stored as a string, so the int 1 becomes 1. A _switch key is stored as a
        // boolean, so the string TRUE becomes true.
        HBSettingsApp.savePreference(ctx, "dial_mode_text", 1);
        HBSettingsApp.savePreference(ctx, "show_phone_switch", "TRUE");
        assertEquals("1", ctx.getSharedPreferences("more_settings_shared", 0).getString("dial_mode_text", null));
        assertEquals(true, ctx.getSharedPreferences("more_settings_shared", 0).getBoolean("show_phone_switch", false));
        // An empty value for a _text key is refused: savePreference returns false and the earlier
        // 1 stays stored.
        assertEquals(false, HBSettingsApp.savePreference(ctx, "dial_mode_text", ""));
        assertEquals("1", HBSettingsApp.loadPreference(ctx, "dial_mode_text", 0));
        assertEquals(Boolean.TRUE, HBSettingsApp.loadPreference(ctx, "show_phone_switch", false));
        // A _text key that was never stored returns the default passed in.
        assertEquals("x", HBSettingsApp.loadPreference(ctx, "unknown_text", "x"));
        assertEquals(Boolean.FALSE, HBSettingsApp.loadPreference(ctx, "dial_mode_switch", false)); // wrong stored type
    }
}
