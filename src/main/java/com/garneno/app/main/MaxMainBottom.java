/*
 * Bottom tab bar with five tabs (contact, call, sms, call history, more) that shows each tab's
 * screen inside a shared frame. After construction, initialize must run first: it inflates the
 * bar, wires every button and tab layout to onTouch, tags the layouts and activates the starting
 * tab. Every switch path (onTouch, switchTab, showCallTab) calls deactivateTab on currentTab, then
 * activateTab on the target, then stores the target in currentTab. activateTab starts the tab's
 * activity through the hosting ActivityGroup's local activity manager, puts that window's decor
 * view into frameModule and slides the indicator to the tab's fifth of the screen width.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.call.MaxVoipDialPanel;
import com.garneno.app.sys.HBMakeCalls;
import com.garneno.app.util.HBFrameModule;

/**
 * The context handed to initialize must be an ActivityGroup, because activateTab casts it to
 * launch each tab's screen.
 */
public class MaxMainBottom extends LinearLayout implements View.OnTouchListener {
	private Button contactButton; // 联系人快捷按钮
	private Button callButton; // 打电话快捷按钮
	private Button historyButton; // 通话记录快捷按钮
	private Button moreButton; // 更多快捷按钮
	private Button smsButton; // 发短信的快捷按钮
	private LinearLayout contactLayout; // 联系人层
	private LinearLayout callLayout; // 打电话布局
	private LinearLayout moreLayout; // 更多布局
	/**
	 * Layout of the tab last launched: initialize sets it from the starting tab name, and
	 * activateTab updates it whenever a new screen is loaded.
	 */
	private View selectedTab; // 选中的TAB按钮
	private LinearLayout smsLayout; // 发短信布局
	private FrameLayout callHistoryLayout; // 通话记录层
	private TextView missCallText;
	private View moduleView; // 主模块，与当前类对应的布局
	private String tab = ""; // 当前TAB页面
	/**
	 * Slot of the active tab, counted from 0 at the left: call 0, contact 1, sms 2, call history
	 * 3, more 4. It is multiplied by a fifth of the display width to place the indicator.
	 */
	private int tabIndex = 0;
	private LinearLayout indicator; // 指示器
	private View contentView; // 内容主要布局
	private Context context;
	/**
	 * Tab shown as active. It stays null until the first activateTab call fills it from
	 * selectedTab, and activateTab compares against it to tell a reselection from a switch.
	 */
	private View currentTab;

	private HBFrameModule frameModule;

	public MaxMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 设置TAB处于被选中的状态
	 * 
	 * @param v
	 *            tab的view对象
	 */
	private void activateTab(View v) {
		frameModule.setTag("");
		String tag = v.getTag().toString();
		// currentTag stays empty only on the first activation, while currentTab is null. The empty
		// tag never matches a tab name, so the starting tab's screen is launched.
		String currentTag = "";
		if (currentTab != null)
			currentTag = currentTab.getTag().toString();
		else
			currentTab = selectedTab;

		if ("contact".equals(tag)) {
			tab = tag;
			tabIndex = 1;
			((TextView) v.findViewById(R.id.bottom_text))
					.setTextColor(Color.WHITE);
			contactButton.setBackgroundResource(R.drawable.fun_contact_sel);
			// Reselecting the same tab keeps the running screen. The tag doubles as the local
			// activity id passed to startActivity.
			if (!"contact".equals(currentTag)) {
				Intent intent = new Intent();
				intent.setClass((Activity) context, MaxContactApp.class);
				Bundle bundle = new Bundle();
				// The frame module is passed to the contact screen as a serializable extra under
				// "Str".
				bundle.putSerializable("Str", frameModule);
				intent.putExtras(bundle);
				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity(tag, intent).getDecorView();
				// The old content is removed before the new decor view is added, so the frame
				// holds a single screen.
				frameModule.removeAllViews();
				frameModule.addView(contentView);
				selectedTab = contactLayout;
			}
		} else if ("call".equals(tag)) {
			tab = tag;
			tabIndex = 0;
			((TextView) v.findViewById(R.id.bottom_text))
					.setTextColor(Color.WHITE);
			if (!"call".equals(currentTag)) {
				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity(tag,
								new Intent().setClass((Activity) context, MaxVoipDialPanel.class))
						.getDecorView();
				frameModule.removeAllViews();
				frameModule.addView(contentView);
				selectedTab = callLayout;
				// A non-empty currentTag means another tab was active, so the dial panel is shown
				// and the call button gets its pressed-down look. On the very first activation
				// both are left as they are.
				if (currentTag.length() != 0) {
					MaxVoipDialPanel.tableLayout.setVisibility(View.VISIBLE);
					callButton.setBackgroundResource(R.drawable.fun_call_sel_down);
				}
			} else
				toggleCallPanel();
		} else if ("sms".equals(tag)) {
			tab = tag;
			tabIndex = 2;
			((TextView) v.findViewById(R.id.bottom_text))
					.setTextColor(Color.WHITE);
			smsButton.setBackgroundResource(R.drawable.fun_recommend_sel);
			if (!"sms".equals(currentTag)) {
				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity(tag,
								new Intent().setClass((Activity) context, HBMakeCalls.class))
						.getDecorView();
				frameModule.removeAllViews();
				frameModule.addView(contentView);
				selectedTab = smsLayout;
				// Makes the bar visible again when the sms tab opens.
				setVisibility(VISIBLE);
			}
		} else if ("call_history".equals(tag)) {
			tab = tag;
			tabIndex = 3;
			((TextView) v.findViewById(R.id.bottom_text))
					.setTextColor(Color.WHITE);
			historyButton.setBackgroundResource(R.drawable.fun_apply_sel);
			// Opening call history hides the missed-call text.
			missCallText.setVisibility(GONE);
			if (!"call_history".equals(currentTag)) {
				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity(tag,
								new Intent().setClass((Activity) context, HBRecordScreen.class))
						.getDecorView();
				frameModule.removeAllViews();
				frameModule.addView(contentView);
				selectedTab = callHistoryLayout;
			}
		} else if ("more".equals(tag)) {
			tab = tag;
			tabIndex = 4;
			moreButton.setBackgroundResource(R.drawable.fun_mor_sel);
			((TextView) v.findViewById(R.id.bottom_text))
					.setTextColor(Color.WHITE);
			if (!"more".equals(currentTag)) {
				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity(tag,
								new Intent().setClass((Activity) context, HBSettingScreen.class))
						.getDecorView();
				frameModule.removeAllViews();
				frameModule.addView(contentView);
				selectedTab = moreLayout;
			}
		}
		// The indicator moves to the selected tab's slot, as initialize places it.
		FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
		// Multiplying before dividing keeps the integer slot positions exact: on a 480-pixel
		// display, call history (index 3) gets 1440 / 5 = 288.
		indicatorParams.leftMargin = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * tabIndex) / 5;
		indicator.setLayoutParams(indicatorParams);
	}

	/**
	 * 设置指定TAB处于未选中状态
	 * 
	 * @param v
	 *            tab的view对象
	 */
	private void deactivateTab(View v) {
		// A null tab is ignored. Otherwise the tab's button returns to its plain drawable, the
		// layout loses its background and its label turns grey.
		if (v != null) {
			String tag = v.getTag().toString();
			if ("contact".equals(tag)) {
				contactButton.setBackgroundResource(R.drawable.fun_contact);
				v.setBackgroundResource(0);
				((TextView) v.findViewById(R.id.bottom_text)).setTextColor(0xffa6a6a6);
			} else if ("call".equals(tag)) {
				callButton.setBackgroundResource(R.drawable.fun_call);
				v.setBackgroundResource(0);
				((TextView) v.findViewById(R.id.bottom_text)).setTextColor(0xffa6a6a6);
			} else if ("sms".equals(tag)) {
				smsButton.setBackgroundResource(R.drawable.fun_recommend);
				v.setBackgroundResource(0);
				((TextView) v.findViewById(R.id.bottom_text)).setTextColor(0xffa6a6a6);
			} else if ("call_history".equals(tag)) {
				historyButton.setBackgroundResource(R.drawable.fun_apply);
				v.setBackgroundResource(0);
				((TextView) v.findViewById(R.id.bottom_text)).setTextColor(0xffa6a6a6);
			} else if ("more".equals(tag)) {
				moreButton.setBackgroundResource(R.drawable.fun_mor);
				v.setBackgroundResource(0);
				((TextView) v.findViewById(R.id.bottom_text)).setTextColor(0xffa6a6a6);
			}
		}
	}

	/**
	 * 跳转至打电话TAB
	 */
	public final void showCallTab() {
		try {
			// The bar's content is made visible again if it was hidden before the switch.
			if (moduleView.getVisibility() == GONE) // 模块布局被隐藏时
			{
				moduleView.setVisibility(LinearLayout.VISIBLE);
			}
			LinearLayout nextTab = callLayout;
			// Deactivation must come before activation, and currentTab must be updated last,
			// because activateTab reads currentTab to decide whether the target is already
			// showing.
			deactivateTab(currentTab); // 设置当前的TAB状态为未选中状态
			activateTab(nextTab); // 设置指定TAB的状态为选中状态
			currentTab = nextTab;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 标记春运提示已显示
	 * 
	 */
	public final void markSpringTransportShown(Context context) {
		// The preference is written only once. After that the unread flag is hidden here, and
		// initialize no longer shows it.
		SharedPreferences sp = context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
		boolean isShow = sp.getBoolean("is_show_spring_transport", false);
		if (!isShow) {
			moduleView.findViewById(R.id.flag_unread).setVisibility(GONE);
			sp.edit().putBoolean("is_show_spring_transport", true).commit();
		}
	}

	/**
	 * 初始化当前的组件
	 * 
	 * @param context
	 *            上下文场景
	 * @param frameModule
	 *            主内容布局
	 * @param tab
	 *            TAB页面名称
	 * @param indicator
	 *            指示器
	 */
	public final void initialize(Context context, HBFrameModule frameModule,
			String tab, LinearLayout indicator) {
		this.context = context;
		// These fields must be set first, because activateTab below reads frameModule, indicator
		// and context.
		this.frameModule = frameModule;
		this.tab = tab;
		this.indicator = indicator;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		moduleView = inflater.inflate(R.layout.function_module, null); // 加载模块布局
		// The inflated layout is added to the bar before the findViewById calls below, which
		// search it.
		addView(moduleView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)); // 在当前组件中添加自有布局
		contactButton = (Button) findViewById(R.id.btn_myfriends); // 通信录快捷按钮
		contactButton.setOnTouchListener(this);
		callButton = (Button) findViewById(R.id.btn_phone); // 打电话快捷按钮
		callButton.setOnTouchListener(this);
		historyButton = (Button) findViewById(R.id.btn_call_history); // 通话记录快捷按钮
		historyButton.setOnTouchListener(this);
		moreButton = (Button) findViewById(R.id.btn_more); // 更多快捷按钮
		moreButton.setOnTouchListener(this);
		smsButton = (Button) findViewById(R.id.btn_sms); // 发短信快捷按钮
		smsButton.setOnTouchListener(this);
		missCallText = (TextView) findViewById(R.id.miss_call);
		contactLayout = (LinearLayout) findViewById(R.id.myfriend_layout); // 联系人层
		contactLayout.setOnTouchListener(this);
		// The tags set here are the names that activateTab and deactivateTab branch on.
		contactLayout.setTag("contact");
		callLayout = (LinearLayout) findViewById(R.id.call_layout); // 打电话布局
		callLayout.setOnTouchListener(this);
		callLayout.setTag("call");
		callHistoryLayout = (FrameLayout) findViewById(R.id.call_history_layout); // 通话记录层
		callHistoryLayout.setOnTouchListener(this);
		callHistoryLayout.setTag("call_history");
		moreLayout = (LinearLayout) findViewById(R.id.more_layout); // 更多层
		moreLayout.setOnTouchListener(this);
		moreLayout.setTag("more");
		smsLayout = (LinearLayout) findViewById(R.id.sms_layout); // 发短信布局
		smsLayout.setOnTouchListener(this);
		smsLayout.setTag("sms");

		// tab must not be null, because equals is called on it. Any name other than the first four
		// selects the more tab.
		if (this.tab.equals("contact")) // 跳转至联系人
		{
			selectedTab = contactLayout;
			tabIndex = 1;
		} else if (this.tab.equals("call")) // 跳转至打电话
		{
			selectedTab = callLayout;
			tabIndex = 0;
		} else if (this.tab.equals("sms")) // 跳转至发短信
		{
			selectedTab = smsLayout;
			tabIndex = 2;
		} else if (this.tab.equals("call_history")) // 跳转至通话记录
		{
			selectedTab = callHistoryLayout;
			tabIndex = 3;
		} else
		// 跳转至更多
		{
			selectedTab = moreLayout;
			tabIndex = 4;
		}

		// This runs while currentTab is still null, so the starting tab's screen is launched.
		activateTab(selectedTab); // 选中指定的TAB页

		Display currDisplay = ((Activity) this.context).getWindowManager().getDefaultDisplay();
		// The indicator is one fifth of the display wide, pinned to the bottom-left and shifted by
		// tabIndex fifths. For example, contact on a 720-pixel display gives a width of 144 and a
		// margin of 144.
		FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(currDisplay.getWidth() / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		viewLayoutParams.leftMargin = (currDisplay.getWidth() * tabIndex) / 5;
		this.indicator.setLayoutParams(viewLayoutParams);

		SharedPreferences sp = context.getSharedPreferences("more_settings_shared",
				Context.MODE_PRIVATE);
		// The unread flag is shown until markSpringTransportShown stores true under the same key.
		boolean isShow = sp.getBoolean("is_show_spring_transport", false);
		if (!isShow)
			moduleView.findViewById(R.id.flag_unread).setVisibility(VISIBLE);
	}

	/**
	 * 设置选中的TAB为指定的tag
	 * 
	 * @param tabTag
	 *            tab名称
	 */
	public final void switchTab(String tabTag) {
		try {
			if (moduleView.getVisibility() == GONE) // 模块布局被隐藏时
			{
				moduleView.setVisibility(LinearLayout.VISIBLE);
			}
			// Unrecognised names fall through to the more tab, the same fallback that initialize
			// uses.
			ViewGroup nextTab = null;
			if (tabTag.equals("contact")) // 联系人
				nextTab = contactLayout;
			else if (tabTag.equals("call")) // 打电话
				nextTab = callLayout;
			else if (tabTag.equals("sms")) // 发短信
				nextTab = smsLayout;
			else if (tabTag.equals("call_history")) // 通话记录
				nextTab = callHistoryLayout;
			else
				// 更多
				nextTab = moreLayout;

			deactivateTab(currentTab); // 设置当前的TAB状态为未选中状态
			activateTab(nextTab); // 设置指定TAB的状态为选中状态
			currentTab = nextTab;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 显示/隐藏拨号面板
	 */
	public final void toggleCallPanel() {
		if (MaxVoipDialPanel.tableLayout != null) {
			// Only INVISIBLE counts as hidden, so a VISIBLE or GONE panel is set to INVISIBLE and
			// the button shows its unpressed selected look. Nothing happens while the panel's
			// static field is null.
			if (MaxVoipDialPanel.tableLayout.getVisibility() == View.INVISIBLE) {
				MaxVoipDialPanel.tableLayout.setVisibility(View.VISIBLE);
				callButton.setBackgroundResource(R.drawable.fun_call_sel_down);
			} else {
				MaxVoipDialPanel.tableLayout.setVisibility(View.INVISIBLE);
				callButton.setBackgroundResource(R.drawable.fun_call_sel);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lift switches tabs, yet true is returned for every event, so the views
		// consume the whole gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View nextTab = null;
			// Each button maps to its tab layout. Any other view is one of the tagged layouts
			// itself and is used as it is.
			if (v.equals(contactButton)) // 看联系人
				nextTab = contactLayout;
			else if (v.equals(callButton)) // 打电话
				nextTab = callLayout;
			else if (v.equals(smsButton)) // 发短信
				nextTab = smsLayout;
			else if (v.equals(historyButton)) // 通话记录快捷按钮
				nextTab = callHistoryLayout;
			else if (v.equals(moreButton)) // 更多
				nextTab = moreLayout;
			else
				nextTab = v;
			deactivateTab(currentTab); // 设置当前TAB为未选中状态
			activateTab(nextTab); // 选中指定TAB
			currentTab = nextTab;
		}
		return true;
	}

}
