/*
 * Drives a dialer screen: a keypad types a number into phoneNumberText, and each text change can
 * filter the contact list, one-key speed-dial slots dial stored numbers, and a call is placed
 * either through the system dialer or through the save-money path. onCreate finds views and starts
 * background loading. onResume reloads the preferences, the speed-dial slots and the pending
 * number, then starts a balance request. A pull-down panel shows the account, principal, gift
 * money and level; it is toggled by tapping or by vertical flings caught in dispatchTouchEvent.
 * Listener, receiver and handler classes get this instance and reach back through the static
 * helpers and package-visible fields.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.garneno.app.Logger;
import com.garneno.app.R;
import com.garneno.app.calllog.CallPanelAdapter;
import com.garneno.app.calllog.CallRecordAdapter;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.sys.HBSaveMoneyActivity;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.PhonePrefixUtil;
import com.garneno.app.util.CarrierUtils;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.data.session.CallRecord;
import jzt.max.net.BalanceRequest;

/**
 * The Activity is its own gesture listener; only onFling does anything, and dispatchTouchEvent
 * feeds every touch to the detector before the views see it.
 */
public class MaxVoipDialPanel extends Activity implements GestureDetector.OnGestureListener
{
    /**
     * Speed-dial labels for the nine digit keys 1 to 9; index i is key i+1.
     */
    private TextView[] digitTexts = new TextView[9];
    /**
     * Key layouts: indexes 0 to 8 are keys 1 to 9 and index 9 is the zero key, which gets a click
     * listener but no speed-dial long click.
     */
    private LinearLayout[] digitLayouts = new LinearLayout[10];
    private TextView quickDialToggleText;
    private ImageButton callButton;
    private ImageButton switchButton;
    TextView phoneNumberText;
    private ImageButton deleteButton;
    /**
     * Nine slots read from fast_call_setting by loadQuickDialSettings; in each entry, type holds
     * the number that is dialled.
     */
    List<DialPanelEntry> quickDialList;
    List contacts;
    /**
     * Shared with contactAdapter since onCreate, and refilled in place by filterContacts rather
     * than replaced.
     */
    List searchResults = new ArrayList();
    /**
     * Scratch list for filterContacts, so matches can be gathered while searchResults is the list
     * being scanned.
     */
    List filteredResults = new ArrayList();
    CallPanelAdapter contactAdapter;
    TextView matchToggleText;
    TextView tipText;
    ListView contactList;
    boolean lengthWarned;
    private LinearLayout miKeyLayout;
    private LinearLayout matchKeyLayout;
    /**
     * The raw comma-split phone preference; its length sets how many slots are built.
     */
    private String[] phoneNumbers;
    private SharedPreferences fastCallPrefs;
    private LinearLayout newPeopleLayout;
    private LinearLayout addToExitLayout;
    public static TableLayout tableLayout;
    LinearLayout noDataLayout;
    
    LinearLayout pullLayout;
    LinearLayout selectionLayout;
    LinearLayout midLayout;
    Button chargeButton;
    TextView accountText;
    TextView principalText;
    TextView presenterMoneyText;
    TextView levelExplainText;
    private LinearLayout pullButtonLayout;
    private ImageView pullImage;
    TextView popupText;
    private ViewFlipper viewFlipper;
    private GestureDetector gestureDetector;
    /**
     * Natural height of selectionLayout, measured in initListeners; used as the slide distance and
     * as the height of popupText.
     */
    private int pullHeight;
    /**
     * 0 while the pull panel is open and 1 while it is closed; onFling reads it so a swipe only
     * toggles in the direction that changes state.
     */
    int pullState = 1;
    ListView recordListView;
    CallRecordAdapter recentAdapter;
    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;
    boolean firstLaunch = true;
    final private String giftArrivedHtml = "<font color='black'>您的赠送话费已经到账,请</font><font color='#279c00'>体验</font>";
    final private String lowBalanceHtml = "<font color='black'>您余额不足</font><font color='#fe7e00'>1.5</font><font color='black'>元,为了保障您的正常使用,请即时</font><a href=''>充值</a>";
    /**
     * Indexed by the clamped level plus one in showBalance, so the 8 names cover levels -1 to 6.
     */
    String[] vipLevelNames = { "体验用户", "普通用户", "普通用户", "黄金用户", "白金用户", "钻石用户", "皇冠用户",
            "至尊用户" };
    List uniqueRecords;
    HashMap recordsByPhone;
    CustomDialog setupDialog;
    Context context;
    private BroadcastReceiver contactReceiver;
    /**
     * Set by enableNarrowing; while false, filterContacts always scans the full contact list.
     */
    boolean narrowing;
    ArrayList tempList;
    Handler handler;
    /**
     * Query whose matches searchResults holds, or null after an empty query.
     */
    String lastQuery;
    /**
     * True when the dial_mode_text preference equals "1"; it picks callBySaveMoney over
     * callBySystem and sets the icons and adapter modes.
     */
    boolean saveMoneyMode;
    boolean showQuickDial;
    boolean searchEnabled;
    private AbsListView.OnScrollListener scrollListener;
    private View.OnClickListener pullClickListener;
    private View.OnLongClickListener quickDialLongListener;
    private View.OnLongClickListener digitLongListener;
    private TextWatcher phoneTextWatcher;
    private View.OnClickListener functionClickListener;
    private View.OnClickListener keyClickListener;
    
    boolean destroyed;
    boolean busy;
    
    /**
     * Builds the listeners, receiver and handler with a reference to this panel; none is attached
     * to a view until initListeners runs in onCreate.
     */
    public MaxVoipDialPanel()
    {
        this.uniqueRecords = new ArrayList();
        this.recordsByPhone = new HashMap();
        this.contactReceiver = new DialPanelReceiver(
                this);
        this.handler = new DialPanelHandler(this);
        this.scrollListener = new DialPanelScrollListener(
                this);
        this.pullClickListener = new PullPanelClickListener(
                this);
        this.quickDialLongListener = new DialPadLongClickListener(
                this);
        this.digitLongListener = new SpeedDialLongClickListener(
                this);
        this.phoneTextWatcher = new SearchTextWatcher(this);
        this.functionClickListener = new DialPadActionClickListener(
                this);
        this.keyClickListener = new DialPadKeyClickListener(
                this);
    }
    
    /**
     * Same label choice as onResume makes; static so helper classes can refresh the label after
     * flipping searchEnabled.
     */
    static void updateMatchToggleText(MaxVoipDialPanel panel)
    {
        if (panel.searchEnabled)
        {
            panel.matchToggleText.setText("关闭匹配");
        }
        else
        {
            panel.matchToggleText.setText("启动匹配");
        }
    }
    
    /**
     * Returns the live searchResults list, not a copy, so the adapter built over it sees the new
     * contents once notified.
     */
    static List filterContacts(MaxVoipDialPanel panel, String query)
    {
        panel.filteredResults.clear();
        List result;
        // An empty query clears the results, so deleting the last digit leaves an empty list.
        if ("".equals(query))
        {
            panel.searchResults.clear();
            // Nothing is left to narrow from, so the next query searches all contacts.
            panel.lastQuery = null;
            result = panel.searchResults;
        }
        else
        {
            // A longer query only narrows the previous results
            List source = (panel.lastQuery != null
                    && query.length() > panel.lastQuery.length() && panel.narrowing)
                    ? panel.searchResults : panel.contacts;
            // Matches go to filteredResults first because source may be searchResults itself,
            // which is cleared below. Entries must be DialPanelEntry. A null name, number or T9 id
            // simply does not match.
            for (Iterator iterator = source.iterator(); iterator.hasNext();)
            {
                DialPanelEntry entry = (DialPanelEntry) iterator.next();
                if (entry.phone != null && entry.phone.contains(query)
                        || entry.name != null && entry.name.contains(query)
                        || entry.id != null && entry.id.contains(query))
                {
                    panel.filteredResults.add(entry);
                }
            }
            panel.searchResults.clear();
            // lastQuery is the text whose matches searchResults holds; an empty query resets it.
            panel.lastQuery = query;
            panel.searchResults.addAll(panel.filteredResults);
            result = panel.searchResults;
        }
        return result;
    }
    
    /**
     * Rebuilds quickDialList from three parallel comma lists in fast_call_setting; the defaults
     * give nine blank slots at positions 0 to 8.
     */
    private void loadQuickDialSettings()
    {
        String phoneList = this.fastCallPrefs.getString("phone", " , , , , , , , , ");
        String positionList = this.fastCallPrefs
                .getString("position", "0,1,2,3,4,5,6,7,8");
        String nameList = this.fastCallPrefs.getString("name", " , , , , , , , , ");
        // When the phone preference is present, the old slots are dropped first, so reloading
        // never duplicates entries.
        if (phoneList != null && !"".equals(phoneList))
        {
            this.quickDialList.clear();
            this.phoneNumbers = phoneList.split(",");
            String[] positions = positionList.split(",");
            String[] names = nameList.split(",");
            // Positions and names are indexed by the phone list's length, so all three lists are
            // expected to have the same number of items.
            for (int i = 0; i < this.phoneNumbers.length; i++)
            {
                DialPanelEntry item = new DialPanelEntry(
                        this);
                // Fields are filled crosswise: name takes the position, phone takes the name text,
                // and type takes the number; refreshQuickDialLabels and quickDial read them in
                // this same layout.
                item.name = positions[i];
                item.phone = names[i];
                item.type = this.phoneNumbers[i];
                this.quickDialList.add(item);
            }
        }
    }
    
    /**
     * Builds uniqueRecords, holding the first record per number in list order, and recordsByPhone,
     * holding every record per number. Numbers A, B, A give [A1, B1] and {A: [A1, A2], B: [B1]}. When
     * the global list is empty, both are left as they were.
     */
    static void groupRecords(MaxVoipDialPanel panel)
    {
        if (!MaxApplication.getInstance().records.isEmpty())
        {
            panel.uniqueRecords.clear();
            panel.recordsByPhone.clear();
            for (int i = 0; i < MaxApplication.getInstance().records.size(); i++)
            {
                CallRecord record = (CallRecord) MaxApplication.getInstance().records.get(i);
                boolean found = false;
                for (int j = 0; j < panel.uniqueRecords.size(); j++)
                {
                    // Each record is checked against every kept record by number, so n records
                    // with k distinct numbers cost about n times k comparisons.
                    if (((CallRecord) panel.uniqueRecords.get(j)).getPhone().equals(record.getPhone()))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    panel.uniqueRecords.add(record);
                }
                if (panel.recordsByPhone.get(record.getPhone()) != null)
                {
                    ((List) panel.recordsByPhone.get(record.getPhone())).add(record);
                }
                else
                {
                    List list = new ArrayList();
                    list.add(record);
                    panel.recordsByPhone.put(record.getPhone(), list);
                }
            }
        }
    }
    
    /**
     * Index is zero-based, so key 1 is slot 0 and the prompt shows index + 1.
     */
    static void quickDial(MaxVoipDialPanel panel, int index)
    {
        DialPanelEntry item = panel.quickDialList.get(index);
        // A number of only spaces, as in the defaults, counts as unset.
        if (item.type != null && !"".equals(item.type.trim()))
        {
            // The number is first put into the text field because both call methods read the
            // number from there.
            panel.phoneNumberText.setText(item.type);
            if (panel.saveMoneyMode)
            {
                panel.callBySaveMoney();
            }
            else
            {
                panel.callBySystem();
            }
        }
        else
        {
            // No number is set: a dialog asks whether to set one up; the handler and the two codes
            // are handed to DialogUtils, and the result is kept in setupDialog.
            panel.setupDialog = DialogUtils.showMessageDialog(panel.context, panel.handler, "设置快拨",
                    (index + 1) + "键尚未设置一键拨号,是否现在设置?",
                    null, null, 104, 105);
        }
    }
    
    /**
     * Shows the balance row in place of the popup tip, the reverse of showLowBalanceTip.
     */
    static void showBalance(MaxVoipDialPanel panel, String principal, String gift, int level)
    {
        panel.popupText.setVisibility(View.GONE);
        panel.midLayout.setVisibility(View.VISIBLE);
        panel.chargeButton.setVisibility(View.VISIBLE);
        panel.accountText.setText(SystemConfig.getAccount());
        panel.principalText.setText(principal + "元");
        panel.presenterMoneyText.setText(gift + "元");
        // Clamp the level to the range of vipLevelNames
        if (level < -1 || level == 0)
        {
            level = -1;
        }
        if (level > 6)
        {
            level = 6;
        }
        panel.levelExplainText.setText(panel.vipLevelNames[level + 1]);
    }
    
    /**
     * The switch button shows the current mode and the call button the matching call icon; called
     * from onResume after saveMoneyMode is read.
     */
    final void updateDialModeIcons()
    {
        if (this.saveMoneyMode)
        {
            this.switchButton.setImageResource(R.drawable.call_savemoney_icon);
            this.callButton.setImageResource(R.drawable.handbb_call_icon);
        }
        else
        {
            this.switchButton.setImageResource(R.drawable.call_system_icon);
            this.callButton.setImageResource(R.drawable.system_call_icon);
        }
    }
    
    /**
     * Labels start at slot 1, so the first key's label is never written here; each label is the
     * slot's name text, or its number when the name is blank.
     */
    final void refreshQuickDialLabels()
    {
        if (this.showQuickDial)
        {
            this.quickDialToggleText.setText("隐藏快拨");
            for (int i = 1; i < this.quickDialList.size(); i++)
            {
                String value = this.quickDialList
                        .get(i).phone;
                if (value == null || "".equals(value.trim()))
                {
                    value = this.quickDialList
                            .get(i).type;
                }
                this.digitTexts[i].setText(value);
            }
        }
        else
        {
            this.quickDialToggleText.setText("显示快拨");
            // Hiding likewise clears only keys 2 to 9.
            for (int i = 1; i < 9; i++)
            {
                this.digitTexts[i].setText("");
            }
        }
    }
    
    /**
     * Must run after onCreate has found every view, since every field used here is a view from the
     * layout.
     */
    private void initListeners()
    {
        this.phoneNumberText.addTextChangedListener(this.phoneTextWatcher);
        // Every key, including zero, shares one click listener; only keys 1 to 9 get the
        // speed-dial long click.
        for (int i = 0; i < this.digitLayouts.length; i++)
        {
            this.digitLayouts[i].setOnClickListener(this.keyClickListener);
        }
        for (int i = 0; i < 9; i++)
        {
            this.digitLayouts[i].setOnLongClickListener(this.digitLongListener);
        }
        this.deleteButton.setOnLongClickListener(
                new ClearTextListener(this));
        this.miKeyLayout.setOnClickListener(this.keyClickListener);
        this.matchKeyLayout.setOnClickListener(this.keyClickListener);
        this.callButton.setOnClickListener(this.functionClickListener);
        this.switchButton.setOnClickListener(this.functionClickListener);
        this.deleteButton.setOnClickListener(this.functionClickListener);
        this.miKeyLayout.setOnLongClickListener(this.quickDialLongListener);
        this.matchKeyLayout
                .setOnLongClickListener(this.quickDialLongListener);
        this.contactList.setAdapter(this.contactAdapter);
        this.addToExitLayout.setOnClickListener(this.functionClickListener);
        this.newPeopleLayout.setOnClickListener(this.functionClickListener);
        this.contactList.setOnScrollListener(this.scrollListener);
        this.recordListView.setOnScrollListener(this.scrollListener);
        // With UNSPECIFIED, measure gives selectionLayout's natural height even while it
        // is gone. That height is both the slide distance and the popup text height, so the tip
        // fills exactly the panel's space.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.selectionLayout.measure(width, height);
        this.pullHeight = this.selectionLayout.getMeasuredHeight();
        this.popupText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                this.pullHeight, 1f));
        this.popupText.setGravity(Gravity.CENTER_VERTICAL);
        this.selectionLayout.setOnClickListener(this.pullClickListener);
        this.pullButtonLayout.setOnClickListener(this.pullClickListener);
        this.chargeButton.setOnClickListener(this.keyClickListener);
        this.viewFlipper.setLongClickable(true);
        this.popupText.setOnClickListener(new ProfileOpenListener(
                this));
    }
    
    /**
     * Chooses by whether selectionLayout is gone rather than by pullState, then sets pullState to
     * match.
     */
    final void togglePullPanel()
    {
        // Opening makes the panel visible first, so it can slide down from pullHeight above into
        // place.
        if (this.selectionLayout.getVisibility() == View.GONE)
        {
            this.pullState = 0;
            this.pullImage
                    .setBackgroundResource(R.drawable.pull_arrow_up);
            this.selectionLayout.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f,
                    -(this.pullHeight), 0.0f);
            anim.setDuration(600L);
            this.pullLayout.startAnimation(anim);
            anim.setAnimationListener(new ClearAnimationListener(
                    this));
        }
        else
        {
            // Closing slides the layout up by pullHeight; this method does not hide
            // selectionLayout itself.
            this.pullState = 1;
            this.pullImage
                    .setBackgroundResource(R.drawable.pull_arrow_down);
            TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                    -(this.pullHeight));
            anim.setDuration(600L);
            this.pullLayout.startAnimation(anim);
            anim.setAnimationListener(new HideAnimationListener(
                    this));
        }
    }
    
    /**
     * Places the call with the number exactly as typed; anything longer than 20 characters is
     * refused.
     */
    final void callBySystem()
    {
        String phone = this.phoneNumberText.getText().toString();
        if (phone == null || "".equals(phone))
        {
            new Toaster(this.context, "请输入手机号!");
        }
        else
        {
            if (phone.length() > 20)
            {
                new Toaster(this.context, "您输入的手机号不规范!");
            }
            else
                CallUtils.directCall(this, phone);
        }
    }
    
    /**
     * Always returns true, so it can stand as a value in a caller's expression while switching
     * narrowing on.
     */
    static boolean enableNarrowing(MaxVoipDialPanel panel)
    {
        panel.narrowing = true;
        return true;
    }
    
    /**
     * Without an account the number is ignored and the save-money screen opens instead.
     */
    final void callBySaveMoney()
    {
        if (SystemConfig.getAccount() == null
                || "".equals(SystemConfig.getAccount()))
        {
            ActivityNavigator.switchActivity(this.context,
                    HBSaveMoneyActivity.class, null);
        }
        else
        {
            boolean isDialCode = false;
            String phoneNum = phoneNumberText.getText().toString();
            if (phoneNum == null || "".equals(phoneNum))
            {
                new Toaster(this.context, "请输入手机号!");
                return;
            }
            // Three exact strings are taken as panel codes rather than numbers to call.
            switch (phoneNum)
            {
            case "*1001#":
            case "*1002#":
            case "*1003#":
                isDialCode = true;
                break;
            default:
            }
            // *1001# turns logging on, *1002# turns it off, and *1003# only shows the toast.
            if (isDialCode)
            {
                if (this.context != null)
                {
                    if (phoneNum.equals("*1001#"))
                    {
                        Logger.setEnabled(true);
                    }
                    else if (phoneNum.equals("*1002#"))
                    {
                        Logger.setEnabled(false);
                    }
                    
                    Toast.makeText(this.context, "--", Toast.LENGTH_LONG)
                            .show();
                }
            }
            else
            {
                // The country prefix is stripped only for the mobile check; dialContact gets the
                // number as typed.
                if (!CarrierUtils.isMobileNumber(PhonePrefixUtil
                        .stripCountryCode(phoneNum)))
                {
                    new Toaster(this.context, "您输入的手机号不规范!");
                }
                else
                {
                    CallUtils.dialContact(this.context, phoneNum);
                }
            }
        }
    }
    
    /**
     * Always returns false, so a caller can use it as a return value while clearing firstLaunch.
     */
    static boolean clearFirstLaunch(MaxVoipDialPanel panel)
    {
        panel.firstLaunch = false;
        return false;
    }
    
    /**
     * Swaps the balance row for the low-balance HTML tip, which takes the height set in
     * initListeners.
     */
    static void showLowBalanceTip(MaxVoipDialPanel panel)
    {
        panel.popupText.setText(Html.fromHtml(panel.lowBalanceHtml));
        panel.popupText.setVisibility(View.VISIBLE);
        panel.midLayout.setVisibility(View.GONE);
        panel.chargeButton.setVisibility(View.GONE);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (this.gestureDetector.onTouchEvent(event))
        {
            // Once a fling is recognised, child views get a cancel instead of
            // the release, so the swipe does not also click the view it started on.
            event.setAction(MotionEvent.ACTION_CANCEL);
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any request code reloads the quick-dial slots and their labels.
        if (resultCode == RESULT_OK)
        {
            this.showQuickDial = ((Boolean) HBSettingsApp
                    .loadPreference(this.context, "show_quick_dial_number_switch", false))
                    .booleanValue();
            loadQuickDialSettings();
            refreshQuickDialLabels();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Steps run in a fixed order: the layout is set, the views are found, then listeners are
     * attached, then background loading starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callpanel_layout);
        this.context = this;
        this.fastCallPrefs = getSharedPreferences("fast_call_setting", Context.MODE_PRIVATE);
        // Both lists must exist before the background threads and receiver can use them.
        this.quickDialList = new ArrayList();
        this.contacts = new ArrayList();
        this.phoneNumberText = (TextView) findViewById(R.id.phoneTv);
        this.digitTexts[0] = (TextView) findViewById(R.id.one);
        this.digitTexts[1] = (TextView) findViewById(R.id.two);
        this.digitTexts[2] = (TextView) findViewById(R.id.three);
        this.digitTexts[3] = (TextView) findViewById(R.id.four);
        this.digitTexts[4] = (TextView) findViewById(R.id.five);
        this.digitTexts[5] = (TextView) findViewById(R.id.six);
        this.digitTexts[6] = (TextView) findViewById(R.id.seven);
        this.digitTexts[7] = (TextView) findViewById(R.id.eight);
        this.digitTexts[8] = (TextView) findViewById(R.id.nine);
        this.quickDialToggleText = (TextView) findViewById(R.id.mi);
        this.matchToggleText = (TextView) findViewById(R.id.jing);
        this.digitLayouts[0] = (LinearLayout) findViewById(R.id.one_layout);
        this.digitLayouts[1] = (LinearLayout) findViewById(R.id.two_layout);
        this.digitLayouts[2] = (LinearLayout) findViewById(R.id.three_layout);
        this.digitLayouts[3] = (LinearLayout) findViewById(R.id.four_layout);
        this.digitLayouts[4] = (LinearLayout) findViewById(R.id.five_layout);
        this.digitLayouts[5] = (LinearLayout) findViewById(R.id.six_layout);
        this.digitLayouts[6] = (LinearLayout) findViewById(R.id.seven_layout);
        this.digitLayouts[7] = (LinearLayout) findViewById(R.id.eight_layout);
        this.digitLayouts[8] = (LinearLayout) findViewById(R.id.nine_layout);
        this.digitLayouts[9] = (LinearLayout) findViewById(R.id.zero_layout);
        this.miKeyLayout = (LinearLayout) findViewById(R.id.mi_layout);
        this.matchKeyLayout = (LinearLayout) findViewById(R.id.jing_layout);
        this.callButton = (ImageButton) findViewById(R.id.callBtn);
        this.switchButton = (ImageButton) findViewById(R.id.switchBtn);
        this.deleteButton = (ImageButton) findViewById(R.id.delBtn);
        this.contactList = (ListView) findViewById(R.id.listviewId);
        // The adapter is given searchResults itself, so later filtering shows through it.
        this.contactAdapter = new CallPanelAdapter(this.context,
                this.searchResults);
        this.tipText = (TextView) findViewById(R.id.tipTv);
        String appendHtml = "<font color='"
                + getResources().getColor(R.color.text_part_title_color)
                + "'>请输入号码直接拨打电话</font><small>"
                + "<font color='#666666'><br>手机号直接拨打固话前加区号</font>"
                + "<font color='#666666'><br>升级会员享</font><font color='"
                + getResources().getColor(R.color.text_part_title_color)
                + "'>VIP</font><font color='#666666'>超大优惠</font></small>";
        this.tipText.setText(Html.fromHtml(appendHtml));
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);
        this.noDataLayout = (LinearLayout) findViewById(R.id.noData);
        this.newPeopleLayout = (LinearLayout) findViewById(R.id.new_people);
        this.addToExitLayout = (LinearLayout) findViewById(R.id.add_to_exit_people);
        this.viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
        this.selectionLayout = (LinearLayout) findViewById(R.id.selection);
        this.pullLayout = (LinearLayout) findViewById(R.id.layout_id);
        this.midLayout = (LinearLayout) findViewById(R.id.midLayout);
        this.accountText = (TextView) findViewById(R.id.account);
        this.principalText = (TextView) findViewById(R.id.principal_tv);
        this.presenterMoneyText = (TextView) findViewById(R.id.presenter_money_tv);
        this.levelExplainText = (TextView) findViewById(R.id.level_explain);
        this.popupText = (TextView) findViewById(R.id.popup_text);
        this.chargeButton = (Button) findViewById(R.id.charge_btn);
        this.pullButtonLayout = (LinearLayout) findViewById(R.id.pull_btn);
        this.pullImage = ((ImageView) findViewById(R.id.pull_img));
        this.chargeButton.setOnClickListener(this.keyClickListener);
        // The detector takes this Activity as its listener; this constructor needs a Looper, which
        // the UI thread has.
        this.gestureDetector = new GestureDetector(this);
        this.recordListView = (ListView) findViewById(R.id.recordListView);
        initListeners();
        // Initial loading runs on its own thread so onCreate returns without waiting for it.
        new Thread(new DialPanelInitTask(
                this)).start();
        registerReceiver(this.contactReceiver, new IntentFilter(
                "contact_loaded_action"));
        registerReceiver(this.contactReceiver, new IntentFilter(
                "update_record_action"));
        // The spare flag holds the level as text; empty means 0.
        String levelStr = SystemConfig.getSpareFlag();
        
        int level = 0;
        // Integer.decode also reads hex with a 0x or # prefix and octal with a leading zero, so
        // "010" gives 8.
        if (!levelStr.equals("")){
            level = Integer.decode(levelStr);
        }

        // Contacts load here only for level 1, when sync is enabled and the list is still empty.
        if ((level == 1) && this.contacts.size() == 0
                && MaxApplication.getInstance().syncEnabled)
        {
            new Thread(new ContactLoader(this))
                    .start();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item ids 2 and 3 are the ones onOptionsItemSelected switches on.
        menu.add(0, 2, 1, "快速拨号设置").setIcon(
                R.drawable.fastcall_setting_icon);
        menu.add(0, 3, 2, "常用号码").setIcon(
                R.drawable.common_phonenum_icon);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // One unregister drops both filters the receiver was registered with.
        unregisterReceiver(this.contactReceiver);
        // Lists are set to null after unregistering, so a later use of them by a helper throws;
        // destroyed gives helpers a flag to check first.
        this.contacts = null;
        this.searchResults = null;
        this.destroyed = true;
    }
    
    public boolean onDown(MotionEvent event)
    {
        return false;
    }
    
    /**
     * Vertical flings only: the vertical speed must be larger than the horizontal one and the move
     * longer than 80 pixels.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY)
    {
        boolean move = false;
        // Upward move: y falls from 300 to 200, a difference of 100, so an open panel closes.
        if (e1.getY() - e2.getY() > 80f
                && Math.abs(velocityX) < Math.abs(velocityY))
        {
            if (this.pullState == 0)
            {
                togglePullPanel();
            }
            move = true;
        }
        else
            if (e1.getY() < 80f && e1.getY() - e2.getY() < -80f
                    && Math.abs(velocityX) < Math.abs(velocityY))
            {
                // Downward move counts only if it starts in the top 80 pixels, and it opens the
                // panel only when it is closed.
                if (this.pullState == 1)
                {
                    togglePullPanel();
                }
                move = true;
            }
        return move;
    }
    
    public void onLongPress(MotionEvent event)
    {
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Both items open another screen; any other id goes only to the superclass.
        switch (item.getItemId())
        {
            case 2:
                ActivityNavigator.switchActivity(this,
                        HBFastCallSetting.class,null);
                break;
            case 3:
                ActivityNavigator.switchActivity(this, CommonlyUsed.class,null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Settings can change while the screen is away, so every mode flag and the speed-dial slots
     * are read again on each resume.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Logger.debug("MaxVoipDialPanel------onResume");
        // The mode is true only when the stored value equals the string "1".
        this.saveMoneyMode = HBSettingsApp.loadPreference(this.context, "dial_mode_text",
                1).equals("1");
        this.showQuickDial = ((Boolean) HBSettingsApp
                .loadPreference(this.context, "show_quick_dial_number_switch", false))
                .booleanValue();
        this.searchEnabled = ((Boolean) HBSettingsApp
                .loadPreference(this.context, "dial_search_switch", true))
                .booleanValue();
        if (this.recentAdapter != null)
        {
            this.recentAdapter.notifyDataSetChanged();
            this.recentAdapter.setDialMode(this.saveMoneyMode);
            this.recentAdapter.setShowPhoto(((Boolean) HBSettingsApp
                    .loadPreference(this, "show_photo_switch", true)).booleanValue());
        }
        loadQuickDialSettings();
        if (this.searchEnabled)
        {
            this.matchToggleText.setText("关闭匹配");
        }
        else
        {
            this.matchToggleText.setText("启动匹配");
        }
        refreshQuickDialLabels();
        // Clearing first means a number typed before leaving is dropped unless a new one is
        // waiting.
        this.phoneNumberText.setText("");
        updateDialModeIcons();
        this.contactAdapter.setSaveMoneyMode(this.saveMoneyMode);
        CharSequence value;
        // A pending appTag is shown once and then cleared.
        if (MaxApplication.getInstance().appTag != null)
        {
            value = MaxApplication.getInstance().appTag;
            this.phoneNumberText.setText(value);
            MaxApplication.getInstance().appTag = null;
        }
        // The main screen's dial number is read second, so when both are set it wins over appTag;
        // it is cleared after use.
        value = MaxApplication.getInstance().getMainScreen().getDialNumber();
        if (value != null)
        {
            this.phoneNumberText.setText(value);
            MaxApplication.getInstance().getMainScreen().clearDialNumber();
        }
        // A missing account or password shows a not-logged-in prompt and switches the charge
        // button to the login look, and no balance is asked for.
        if (SystemConfig.getAccount() == null
                || "".equals(SystemConfig.getAccount())
                || SystemConfig.getPassword() == null
                || "".equals(SystemConfig.getPassword()))
        {
            this.popupText.setVisibility(View.GONE);
            this.midLayout.setVisibility(View.VISIBLE);
            this.chargeButton.setVisibility(View.VISIBLE);
            this.accountText.setText(Html.fromHtml("<a href=''>尚未登录</a>"));
            this.chargeButton
                    .setBackgroundResource(R.xml.login_btn_selector);
        }
        else
        {
            this.chargeButton
                    .setBackgroundResource(R.xml.charge_select);
            // The balance request runs on a new thread on each resume and is given the panel's
            // handler.
            new Thread(new BalanceRequest(
                    this.handler)).start();
        }
    }
    
    /**
     * Scrolls are not consumed, so lists keep scrolling normally.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY)
    {
        return false;
    }
    
    public void onShowPress(MotionEvent event)
    {
    }
    
    public boolean onSingleTapUp(MotionEvent event)
    {
        return false;
    }
}
