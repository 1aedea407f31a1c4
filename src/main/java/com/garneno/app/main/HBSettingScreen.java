/*
 * Builds a "more" menu activity from four titled groups of row titles. It inflates one part layout
 * per group and one item layout per row into the more_content container. onCreate sets context,
 * app and moreContent before calling addSettingsPart, which decorates rows using a preference flag
 * and the application's login result. Rows other than the featured one share itemClickListener and
 * carry their title string as tag; the featured row is handed to AppWallSDK instead. checkUpdate
 * compares the login result's update version with a fixed baseline and either opens
 * HBSysSoftUpdateApp with the update details or shows a toast.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordafen.complete.AppWallSDK;
import com.garneno.app.Logger;
import com.garneno.app.R;
import com.garneno.app.sys.HBSysSoftUpdateApp;
import com.garneno.app.util.AppUtils;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.dialog.Toaster;

import jzt.max.MaxApplication;
import jzt.max.net.UserLoginRequest;

public class HBSettingScreen extends Activity {

    Context context;

    /**
     * The titles double as keys: addSettingsPart compares each row title against these constants
     * to pick its value text, its unread marker and how the featured row is wired.
     */
    private static final String grabTicketTitle = "一键抢票";
    private static final String saveMoneyTitle = "省钱助手";
    private static final String upgradeTopUpTitle = "升级充值";
    private static final String memberCenterTitle = "会员中心";
    private static final String queryBalanceTitle = "查询余额";
    private static final String proxyTopUpTitle = "代人充值";
    private static final String settingsCenterTitle = "设置中心";
    private static final String featuredTitle = "精品推荐";
    private static final String commonNumbersTitle = "常用号码";
    private static final String checkUpdateTitle = "检查更新";
    private static final String helpTitle = "帮助说明";
    private static final String aboutTitle = "关于";

    /**
     * Receives every part built by addSettingsPart and stays null until onCreate finds it, so
     * parts can only be added after that lookup.
     */
    private LinearLayout moreContent;

    /**
     * Each array lists one group's row titles in display order; the first title of each group is
     * the row drawn without a divider line.
     */
    private String[] savingItems = {grabTicketTitle, saveMoneyTitle,
            upgradeTopUpTitle};

    private String[] accountItems = {memberCenterTitle, queryBalanceTitle,
            proxyTopUpTitle, settingsCenterTitle};

    private String[] appCenterItems = {featuredTitle, commonNumbersTitle};

    private String[] softwareInfoItems = {checkUpdateTitle, helpTitle, aboutTitle};

    CustomDialog progressDialog;
    /**
     * Holds the bundle most recently built by checkUpdate, the same one passed to the update
     * intent.
     */
    Bundle extras;
    MaxApplication app;

    /**
     * {@link #addSettingsPart(String, String[])}添加设置菜单
     *
     * @param name      节点名
     * @param itemNames 子项名字
     */
    private void addSettingsPart(String name, String[] itemNames) {
        LinearLayout part = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.hbsettings_part, null);
        ((TextView) part.findViewById(R.id.part_name)).setText(name);
        for (int i = 0; i < itemNames.length; i++) {
            String itemName = itemNames[i];

            // 抢票功能未开启时显示提示标记
            boolean showTicketTip = (itemNames[i]
                    .equals(HBSettingScreen.grabTicketTitle) && !context
                    .getSharedPreferences("more_settings_shared",
                            Context.MODE_PRIVATE).getBoolean(
                            "is_show_spring_transport", false));
            boolean isFirst = (i == 0);

            LinearLayout item = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.hbsettings_item, null);
            View line = item.findViewById(R.id.item_line);
            TextView title = (TextView) item.findViewById(R.id.item_title);
            ImageView subTip = (ImageView) item.findViewById(R.id.item_unread);
            ImageView arrow = (ImageView) item.findViewById(R.id.item_arrow);
            title.setText(itemName);

            arrow.setVisibility(View.VISIBLE);

            // The flag comes from the same preference file name HBSettingsApp uses and defaults to
            // false, so the marker shows on the grab-ticket row until that flag is stored as true.
            if (showTicketTip) {
                subTip.setVisibility(View.VISIBLE);
            }
            // Hiding the first row's separator means dividers appear only between rows within a
            // group.
            if (isFirst) {
                line.setVisibility(View.GONE);
            }
            // An empty value leaves the value text hidden; only the save-money, upgrade,
            // member-center and check-update rows set one.
            String value = "";
            if (itemName != null && !"".equals(itemName)) {
                if (saveMoneyTitle.equals(itemName)) {
                    value = "分析话费支出，帮您节约开支";
                } else if (upgradeTopUpTitle.equals(itemName)) {
                    value = "充值为VIP会员，充得多送更多";
                } else if (memberCenterTitle.equals(itemName)) {
                    value = "贵宾会员专享特权服务";
                } else if (HBSettingScreen.checkUpdateTitle.equals(itemName)) {

                    String newVersion = null;
                    boolean isNew = false;
                    // Without a login result the row falls back to the version string from
                    // resources.
                    UserLoginRequest loginResult = app.getLoginResult();
                    if (loginResult != null) {
                        newVersion = AppUtils.toVersionString(loginResult.getUpdateVersion());
                        String oldVersion = this.getString(R.string.version);
                        UserLoginRequest currentResult = app.getLoginResult();
                        if (currentResult != null) {
                            // An update is offered only when the parsed login-result version is
                            // strictly greater than the parsed fixed baseline; an equal or lower
                            // version shows the current version from R.string.version. newVersion
                            // is only the display form built by toVersionString.
                            if (AppUtils.parseSegmentInt((currentResult.getUpdateVersion())) > AppUtils.parseSegmentInt("603184010")) {
                                isNew = true;
                            }
                        }
                        if (isNew) {
                            value = "可更新至最新版本:" + newVersion;
                        } else {
                            value = "当前版本:" + oldVersion;
                        }
                    } else {
                        value = "当前版本:" + this.getString(R.string.version);
                    }
                }

            }

            if (!value.equals("")) {
                TextView text = (TextView) item.findViewById(R.id.item_value);
                text.setVisibility(View.VISIBLE);
                text.setText(value);
            }

            item.setTag(itemName);
            // The featured row gets no click listener here; AppWallSDK.setTriggerView receives the
            // row view instead.
            if (HBSettingScreen.featuredTitle.equals(itemName)) {
                AppWallSDK.setTriggerView(this, item);
            } else {
                item.setOnClickListener(itemClickListener);
            }
            part.addView(item);
        }
        moreContent.addView(part);
    }

    /**
     * Created during construction, so it holds this screen before onCreate has assigned context or
     * app.
     */
    private View.OnClickListener itemClickListener = new SettingScreenItemClick(this);

    Handler handler = new SettingHandler(this);

    /**
     * 检查是否有新版本，有则打开升级界面，否则提示已是最新版本
     */
    static void checkUpdate(HBSettingScreen screen) {
        // Expects getLoginResult() to be non-null, as there is no fallback here.
        UserLoginRequest loginResult = screen.app.getLoginResult();
        int newVersion = AppUtils.parseSegmentInt(loginResult.getUpdateVersion());
        int oldVersion = AppUtils.parseSegmentInt("603184010");
        Logger.debug("newVersion==>" + newVersion + "===" + loginResult.getUpdateVersion()
                + " || oldVersion==>" + oldVersion);
        if (newVersion > oldVersion) {
            // The bundle is also kept on the screen in extras, not only passed to the intent.
            screen.extras = new Bundle();
            screen.extras.putString("key", loginResult.getUpdateInfo());
            screen.extras.putString("new_version", "" + loginResult.getUpdateVersion());
            screen.extras.putString("pinfo", loginResult.getParamInfo());
            screen.extras.putString("url", loginResult.getUpdateUrl());
            screen.extras.putString("describ", loginResult.getErrorText(0));
            screen.extras.putBoolean("remain", true);
            // The intent carries the keys key, new_version, pinfo, url, describ and remain;
            // new_version holds the raw update version, not the toVersionString form shown on the
            // row.
            Intent intent = new Intent(screen.context, HBSysSoftUpdateApp.class);
            intent.putExtras(screen.extras);
            screen.startActivity(intent);
        } else {
            new Toaster(screen.context, "当前版本已经是最新版本");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format and no-title feature are set before setContentView, because the
        // platform rejects requestWindowFeature once content has been added.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_module_layout);
        // context and app must be assigned before the addSettingsPart calls below, which read
        // preferences through context and the login result through app.
        context = this;
        app = (MaxApplication) getApplication();
        moreContent = (LinearLayout) findViewById(R.id.more_content);
        AppWallSDK.init(context, "YOUR_APP_ID", "YOUR_APP_SECRET");

        ((TextView) findViewById(R.id.tv_title)).setText("更多");

        // 左侧按钮不显示
        findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);

        findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);

        ImageView settingButton = ((ImageView) findViewById(R.id.btn_right));
        settingButton.setBackgroundResource(R.drawable.more_settings_selector);
        settingButton.setOnClickListener(new SettingsOpenClick(this));

        // Parts are appended in call order, so this order is the on-screen order of the groups.
        addSettingsPart("省钱助手", savingItems);
        addSettingsPart("帐户管理", accountItems);
        addSettingsPart("应用中心", appCenterItems);
        addSettingsPart("软件信息", softwareInfoItems);

        ((Button) findViewById(R.id.more_exit))
                .setOnClickListener(new ClearDataClick(this));

    }

}
