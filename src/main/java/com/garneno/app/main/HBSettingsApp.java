/*
 * Builds a settings activity of three sections, each from parallel arrays of ids, titles, switch
 * flags and preference keys indexed by the titles length. addSettingsSection reads each row's
 * stored value through readSettingValue and loadPreference, then fills a SettingsItemHolder with
 * the row's views and state. It tags the row with that holder and indexes it in itemHolders by
 * setting id. savePreference and loadPreference share one private preference file and choose the
 * stored type from the key suffix: keys ending in text hold strings, keys ending in switch hold
 * booleans. A RESULT_OK reply for REQUEST_CODE_SETTINGS_LIST closes the screen.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;

import java.util.HashMap;

/**
 * Settings screen with three sections built from parallel arrays. Row holders are kept in
 * itemHolders by setting id.
 */
public class HBSettingsApp extends Activity {

    /**
     * These ids drive readSettingValue, describeItem and the itemHolders keys. The id arrays below
     * repeat the same numbers as literals, so change both together.
     */
    private static final int ID_DIAL_MATCHING_MODE = 17;
    private static final int ID_DIAL_INTELLIGENT_MATCHING = 18;
    private static final int ID_FAST_DIAL = 19;
    private static final int ID_ANALOG_PLAY_TONE = 20;
    private static final int ID_SHOW_HEAD_PIC = 49;
    private static final int ID_SHOW_PHONE_NUMBER = 65;
    private static final int ID_SHOW_CONTACT_HEAD_PIC = 66;
    /**
     * Compared in onActivityResult; a RESULT_OK reply carrying this code finishes the screen.
     */
    private static final int REQUEST_CODE_SETTINGS_LIST = 4097;
    /**
     * HBSettingScreen reads its grab-ticket flag from a file of the same name.
     */
    private static final String SHARED_PREFERENCE_NAME = "more_settings_shared";

    private LinearLayout contentLayout;

    private int[] itemIds = {17, 18, 19, 20};
    private String[] itemTitles = {"优选拨号模式", "拨号智能匹配", "快速拨号", "允许模拟放音"};
    String[] modeOptions = {"普通模式", "省钱模式"};
    /**
     * These flags choose switch rows (true) versus arrow rows (false), not initial on/off states;
     * here the mode row (17) and the fast-dial row (19) are arrow rows.
     */
    private boolean[] itemSwitchStates = {false, true, false, true};

    /**
     * Entries line up with itemIds by index; the fast-dial row has a null key, traced in
     * addSettingsSection.
     */
    private String[] itemPrefKeys = {"dial_mode_text", "dial_search_switch",
            null, "analog_tingtone_switch"};

    private int[] callRecordIds = {49};
    private String[] callRecordTitles = {"通话记录中显示头像"};
    private boolean[] callRecordStates = {true};
    private String[] callRecordPrefKeys = {"show_photo_switch"};

    private int[] contactIds = {65, 66};
    private String[] contactTitles = {"显示手机号", "通讯录中显示头像"};
    private boolean[] contactStates = {true, true};
    private String[] contactPrefKeys = {"show_phone_switch",
            "show_contact_photo_switch"};

    /**
     * Raw map from boxed setting id to SettingsItemHolder; it must exist before any
     * addSettingsSection call, as onCreate arranges.
     */
    HashMap itemHolders;

    private View.OnClickListener itemClickListener = new SettingsItemClick(this);

    Handler handler = new DialModeHandler(this);

    /**
     * {@link #addSettingsSection(String, int[], String[], boolean[], String[])}
     * <br>
     * <b>添加设置菜单</b>
     */
    private void addSettingsSection(String title, int[] ids, String[] titles,
                                    boolean[] isSwitch, String[] prefKeys) {
        LinearLayout part = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.hbsettings_part, null);
        TextView partName = (TextView) part.findViewById(R.id.part_name);
        partName.setText(title);
        // ids, isSwitch and prefKeys are read at each index of titles, so each must be at least as
        // long as titles or the loop throws.
        for (int i = 0; i < titles.length; i++) {
            // describeItem returns an empty string for ids 49, 65 and 66, and then no description
            // view is shown.
            String description = describeItem(ids[i]);

            SettingsItemHolder item = new SettingsItemHolder(this);
            // settingId is the itemHolders key.
            item.settingId = ids[i];
            item.title = titles[i];
            item.description = description;
            item.isSwitch = isSwitch[i];
            // Switch rows expect a Boolean and other rows a String; a wrong type or a failed read
            // lands in the catch and falls back to off or empty.
            if (isSwitch[i]) {
                try {
                    item.selected = (Boolean) readSettingValue(this,
                            prefKeys[i], ids[i]);
                } catch (Exception e) {
                    item.selected = false;
                    e.printStackTrace();
                }
            } else {
                // For the fast-dial row (id 19, null key), loadPreference throws on the null key
                // and returns its default Boolean true, so this String cast fails and value
                // becomes empty. For the mode row (id 17), readSettingValue has no case and
                // returns the empty string.
                try {
                    item.value = (String) readSettingValue(this, prefKeys[i],
                            ids[i]);
                } catch (Exception e) {
                    item.value = "";
                    e.printStackTrace();
                }
            }
            boolean isFirst = (0 == i);

            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.hbsettings_item, null);
            View line = itemLayout.findViewById(R.id.item_line);

            item.titleView = (TextView) itemLayout.findViewById(R.id.item_title);
            item.descriptionView = (TextView) itemLayout.findViewById(R.id.item_content);
            item.valueView = (TextView) itemLayout.findViewById(R.id.item_value);
            item.arrowView = (ImageView) itemLayout.findViewById(R.id.item_arrow);
            item.switchView = (ImageView) itemLayout.findViewById(R.id.item_switch);
            item.smallValueView = (TextView) itemLayout.findViewById(R.id.item_small_value);

            if (isFirst) {
                line.setVisibility(View.GONE);
            }
            // Switch rows show a switch image chosen from selected; other rows show the arrow
            // instead.
            if (item.isSwitch) {
                int resId = item.selected ? R.drawable.btn_settings_switch_sel
                        : R.drawable.btn_settings_switch;
                item.switchView.setBackgroundResource(resId);
                item.switchView.setVisibility(View.VISIBLE);
            } else {
                item.arrowView.setVisibility(View.VISIBLE);
            }

            item.titleView.setText(item.title);
            if (!"".equals(item.description)) {
                item.descriptionView.setVisibility(View.VISIBLE);
                item.descriptionView.setText(item.description);
            }

            if (item.value != null && !"".equals(item.value)) {
                item.valueView.setVisibility(View.VISIBLE);
                item.valueView.setText(item.value);
            }

            item.itemView = itemLayout;
            // The holder is kept both as the view's tag and in itemHolders, so it can be reached
            // from the row view or from its setting id.
            itemLayout.setTag(item);
            itemLayout.setOnClickListener(itemClickListener);

            itemHolders.put(item.settingId, item);
            part.addView(itemLayout);
        }
        contentLayout.addView(part);
    }

    /**
     * <b>读取设置值</b>
     *
     * @param key       键值
     * @param settingId 设置项编号
     * @return 设置值
     */
    private static Object readSettingValue(Context ctx, String key, int settingId) {
        Object value = "";
        switch (settingId) {
            case HBSettingsApp.ID_DIAL_INTELLIGENT_MATCHING:
                value = HBSettingsApp.loadPreference(ctx, key, true);
                break;
            case HBSettingsApp.ID_FAST_DIAL:
                value = HBSettingsApp.loadPreference(ctx, key, true);
                break;
            case HBSettingsApp.ID_ANALOG_PLAY_TONE:
                value = HBSettingsApp.loadPreference(ctx, key, false);
                break;
            case HBSettingsApp.ID_SHOW_HEAD_PIC:
                value = HBSettingsApp.loadPreference(ctx, key, true);
                break;
            case HBSettingsApp.ID_SHOW_PHONE_NUMBER:
                value = HBSettingsApp.loadPreference(ctx, key, false);
                break;
            case HBSettingsApp.ID_SHOW_CONTACT_HEAD_PIC:
                value = HBSettingsApp.loadPreference(ctx, key, false);
                break;
        }
        return value;
    }

    /**
     * Only the dial-mode id reads a preference; ids 18 to 20 return fixed text and every other id
     * returns empty.
     */
    private String describeItem(int settingId) {
        String text = "";
        switch (settingId) {
            case ID_DIAL_MATCHING_MODE:
                int index = 0;
                try {
                    // The key ends in text, so loadPreference returns a String with default "1",
                    // and with nothing stored the index is 1. A non-numeric stored value leaves
                    // the index at 0, and an index other than 0 or 1 leaves the text empty.
                    index = Integer.parseInt(HBSettingsApp.loadPreference(this,
                            "dial_mode_text", 1).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (index) {
                    case 0:
                        text = "当前模式为普通模式：通过当地运营商网络拨打，费用由运营商收取";
                        break;
                    case 1:
                        text = "当前模式为省钱模式：通过九州通服务系统拨打，话费低至3至5分";
                        break;
                }
                break;
            case ID_DIAL_INTELLIGENT_MATCHING:
                text = "拨号输入时自动从好友列表、通讯录匹配相似记录";
                break;
            case ID_FAST_DIAL:
                text = "设定的快速拨号信息是否显示在对应拨号数字侧面";
                break;
            case ID_ANALOG_PLAY_TONE:
                text = "发起回拨请求时，软件模拟放音";
                break;
        }
        return text;
    }

    public static boolean savePreference(Context ctx, String key, Object value) {
        // Null or empty keys and values are refused with false before storage is touched, so an
        // empty string can never be saved.
        if (key == null || "".equals(key)) {
            return false;
        }
        if (value == null || "".equals(value)) {
            return false;
        }
        try {
            SharedPreferences.Editor sp = ctx.getSharedPreferences(SHARED_PREFERENCE_NAME,
                    Context.MODE_PRIVATE).edit();
            // The suffix picks the stored type. For switch keys the value goes through its string
            // form, so Boolean true or the string "TRUE" stores true and any other value stores
            // false. Other keys are stored as strings.
            if (key.endsWith("text")) {
                sp.putString(key, String.valueOf(value));
            } else if (key.endsWith("switch")) {
                sp.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
            } else {
                sp.putString(key, String.valueOf(value));
            }
            // commit writes synchronously; its own boolean result is ignored, and true is returned
            // once it returns.
            sp.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Object loadPreference(Context ctx, String key,
                                        Object defaultValue) {
        try {
            Object result;
            SharedPreferences sp = ctx.getSharedPreferences(
                    SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // The suffix rules mirror savePreference, so a value is read with the type it was
            // written with. For switch keys the default also goes through its string form, so a
            // default of 1 becomes false.
            if (key.endsWith("text")) {
                result = sp.getString(key, String.valueOf(defaultValue));
            } else if (key.endsWith("switch")) {
                result = Boolean.valueOf(sp.getBoolean(key,
                        Boolean.valueOf(String.valueOf(defaultValue))));
            } else {
                result = sp.getString(key, String.valueOf(defaultValue));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE_SETTINGS_LIST finishes the screen; any other result
        // leaves it open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SETTINGS_LIST:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first here, yet requestWindowFeature still precedes setContentView,
        // which is the order the platform requires.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hbsettings_layout);

        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.btn_left).setOnClickListener(new SettingsCloseClick(this));

        /**
         * 添加设置项
         */
        contentLayout = (LinearLayout) findViewById(R.id.settings_content);

        // Must be created before the sections below, since addSettingsSection puts every holder
        // into it.
        itemHolders = new HashMap();

        // Sections appear in call order. Ids must be unique across sections, because a repeated id
        // would replace the earlier holder in itemHolders.
        addSettingsSection("拨号设置", itemIds, itemTitles, itemSwitchStates,
                itemPrefKeys);

        addSettingsSection("通话记录设置", callRecordIds, callRecordTitles,
                callRecordStates, callRecordPrefKeys);

        addSettingsSection("联系人设置", contactIds, contactTitles, contactStates,
                contactPrefKeys);
    }
}
