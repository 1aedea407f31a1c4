/*
 * A custom bottom bar shared by the app's activity groups. It lays out the contact, call,
 * multi-chat, fill and "more" tabs and routes tab touches to content. init must run after
 * inflation: it attaches function_module, shows this bar's buttons, wires touch listeners and
 * highlights the starting tab. onTouch clears the old highlight, hands the tapped layout to
 * onTabClicked, then records it as selected. When the host is HBMainScreen, a tab embeds a child
 * activity in the static content frame. Otherwise HBMainScreen is restarted with the tab's key.
 * The static fields hold the most recently constructed and initialised bar's values, across all
 * screens.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.garneno.app.R;
import com.garneno.app.call.HBCallApp;
import com.garneno.app.call.HBContactApp;
import com.garneno.app.call.HBMultChatApp;
import com.garneno.app.fill.HBMainFillApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.ExitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HBMainBottom extends LinearLayout implements android.view.View.OnTouchListener {

	Context context;
	/**
	 * Static, so every bar shares it; each init call replaces it with the calling screen's frame.
	 */
	static FrameLayout contentContainer;
	/**
	 * Set by each constructor, so it points at the last bar inflated.
	 */
	public static HBMainBottom instance;

	private Button contactButton;
	private Button callButton;
	private Button multChatButton;
	private Button fillButton;
	public Button moreButton;

	private LinearLayout contactLayout;
	private LinearLayout callLayout;
	private LinearLayout multChatLayout;
	private LinearLayout fillLayout;

	LinearLayout moreLayout;

	PopupWindow morePopup;
	private String initialTab = "";

	/**
	 * Re-measured on each tab tap and used as the popup's upward offset from the screen bottom.
	 */
	private int barHeight;
	private View functionView;

	/**
	 * Set true only by the contact tab, the "contact" start key and returnToContacts; every other
	 * content tab sets it false.
	 */
	private boolean contactActive;

	private View activityView;
	private GridView moreGrid;


	private PopupWindow.OnDismissListener dismissListener = new BottomDismissListener(this);

	private AdapterView.OnItemClickListener moreItemClickListener = new MoreItemClickListener(this);

	Handler handler = new BottomHandler(this);

	/**
	 * selectedView is the highlighted layout and activeTab the layout whose content is shown. They
	 * can differ: tapping "more" moves the highlight but never changes activeTab.
	 */
	View selectedView;
	View activeTab;

	public HBMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		instance = this;
	}

	public static FrameLayout getContentContainer() {
		return contentContainer;
	}

	/**
	 * The tapped layout's tag is compared with the active tab's tag. For the same tab only the
	 * highlight is redrawn. Otherwise the host class decides the route. For example, tapping call
	 * on HBSMSScreen restarts HBMainScreen with key "call", while on HBMainScreen it embeds
	 * HBCallApp. Exceptions are printed and ignored.
	 */
	final void onTabClicked(View view) {
		try {
			contentContainer.setTag("");
			String fromTag = "";
			String toTag = view.getTag().toString();
			if (activeTab != null) {
				fromTag = activeTab.getTag().toString();
			}

			// The height is read on each tap, after layout, when it is no longer zero.
			barHeight = findViewById(R.id.bottom_layout).getHeight();
			if ("contact".equals(toTag)) {
				contactButton.setBackgroundResource(R.drawable.fun_contact_sel);
				view.setBackgroundResource(R.drawable.bottom_sel);
				contactActive = true;
				if ("contact".equals(fromTag)) {
					// already on this tab
				} else {
					// The class's toString carries a "class " prefix. This literal must equal
					// HBMainScreen's full name for the embedding branch to be taken.
					if (!context.getClass().toString().equals("class com.garneno.app.main.HBMainScreen")) {
						switchToMainWithTab("contact", contactLayout);
					} else {
						switchToActivity(HBContactApp.class, "contact", contactLayout);
					}
				}
			} else if ("call".equals(toTag)) {
				callButton.setBackgroundResource(R.drawable.fun_call_sel);
				view.setBackgroundResource(R.drawable.bottom_sel);
				contactActive = false;
				if ("call".equals(fromTag)) {
					// already on this tab
				} else {
					if (!context.getClass().toString().equals("class com.garneno.app.main.HBMainScreen")) {
						switchToMainWithTab("call", callLayout);
					} else {
						switchToActivity(HBCallApp.class, "call", callLayout);
					}
				}
			} else if ("multchat".equals(toTag)) {
				multChatButton.setBackgroundResource(R.drawable.fun_mulcall_sel);
				view.setBackgroundResource(R.drawable.bottom_sel);
				contactActive = false;
				if ("multchat".equals(fromTag)) {
					// already on this tab
				} else {
					if (!context.getClass().toString().equals("class com.garneno.app.main.HBMainScreen")) {
						switchToMainWithTab("multchat", multChatLayout);
					} else {
						switchToActivity(HBMultChatApp.class, "multchat", multChatLayout);
					}
				}
			} else if ("fill".equals(toTag)) {
				fillButton.setBackgroundResource(R.drawable.fun_fill_sel);
				view.setBackgroundResource(R.drawable.bottom_sel);
				contactActive = false;
				if ("fill".equals(fromTag)) {
					// already on this tab
				} else {
					if (!context.getClass().toString().equals("class com.garneno.app.main.HBMainScreen")) {
						switchToMainWithTab("fill", fillLayout);
					} else {
						switchToActivity(HBMainFillApp.class, "fill", fillLayout);
					}
				}
			} else if ("more".equals(toTag)) {
				moreButton.setBackgroundResource(R.drawable.fun_mor_sel);
				view.setBackgroundResource(R.drawable.bottom_sel);
				barHeight = findViewById(R.id.bottom_layout).getHeight();
				if (morePopup == null) {
					String[] titles = context.getResources().getStringArray(R.array.more_function);
					List list = new ArrayList();
					Map map = new HashMap();
					map.put("imageItem", R.drawable.more_sms);
					map.put("textItem", titles[0]);
					list.add(map);
					map = new HashMap();
					map.put("imageItem", R.drawable.more_record);
					map.put("textItem", titles[1]);
					list.add(map);
					map = new HashMap();
					map.put("imageItem", R.drawable.more_account);
					map.put("textItem", titles[2]);
					list.add(map);
					map = new HashMap();
					map.put("imageItem", R.drawable.more_system);
					map.put("textItem", titles[3]);
					list.add(map);
					map = new HashMap();
					map.put("imageItem", R.drawable.more_back);
					map.put("textItem", titles[4]);
					list.add(map);
					map = new HashMap();
					map.put("imageItem", R.drawable.exit);
					map.put("textItem", titles[5]);
					list.add(map);

					SimpleAdapter simpleAdapter = new SimpleAdapter(context,
							list, // 数据源
							R.layout.grid_item, // 显示布局
							new String[] { "imageItem", "textItem" }, // 数据源的属性字段
							new int[] { R.id.image_item, R.id.text_item }); // 布局里的控件id
					moreGrid = new GridView(context);

					moreGrid.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					moreGrid.setNumColumns(3);
					moreGrid.setGravity(Gravity.CENTER);
					moreGrid.setAdapter(simpleAdapter);
					moreGrid.setSelector(getResources().getDrawable(
							R.drawable.bottom_fun_selector));
					moreGrid.setOnItemClickListener(moreItemClickListener);
					// A focusable popup takes focus while shown, and dismissListener is notified
					// when it closes.
					morePopup = new PopupWindow(moreGrid,
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, true);
					morePopup.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.more_function_back));
					morePopup.setAnimationStyle(R.style.PopupAnimation);
					morePopup.setOnDismissListener(dismissListener);

				}
				// With Gravity.BOTTOM the y value is measured up from the bottom edge, so a y of
				// barHeight puts the popup just above the bar.
				morePopup.showAtLocation(moreGrid, Gravity.BOTTOM, 0, barHeight);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Positions 0 to 3 open a screen and finish the current host. Position 4 goes back to the
	 * contact tab, and position 5 hands off to ExitHelper with this bar's handler. Any other
	 * position is ignored.
	 */
	void handleMoreItem(int position) {
		switch (position) {
		case 0:
			ActivityNavigator.switchActivity(context, HBSMSScreen.class, null);
			((Activity) context).finish();
			break;
		case 1:
			ActivityNavigator.switchActivity(context, HBRecordScreen.class, null);
			((Activity) context).finish();
			break;
		case 2:
			ActivityNavigator.switchActivity(context, HBAccountScreen.class, null);
			((Activity) context).finish();
			break;
		case 3:
			ActivityNavigator.switchActivity(context, HBSystemScreen.class, null);
			((Activity) context).finish();
			break;
		case 4:
			returnToContacts();
			break;
		case 5:
			ExitHelper.exit(context, handler);
			break;
		default:
			break;
		}
	}

	/**
	 * The host must be an ActivityGroup or the cast throws, which onTabClicked catches. The tab
	 * key doubles as the local activity id, so each tab has one embedded activity id. Its decor
	 * view replaces whatever the shared frame held.
	 */
	private void switchToActivity(Class activityClass, String key, View newTab) {
		Intent activityIntent = new Intent();
		activityIntent.setClass((Activity) context, activityClass);
		activityIntent.putExtras(new Bundle());
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activityView = ((ActivityGroup) context).getLocalActivityManager()
				.startActivity(key, activityIntent).getDecorView();
		activityView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mid_animation));
		contentContainer.removeAllViews();
		contentContainer.addView(activityView);
		activeTab = newTab;
	}

	/**
	 * Passes the tab key in the "key" extra to a new HBMainScreen, then finishes the current host.
	 * activeTab is updated on this bar even though its activity is finishing.
	 */
	private void switchToMainWithTab(String key, View newTab) {
		Intent tabIntent = new Intent();

		Bundle tabBundle = new Bundle();
		tabBundle.putString("key", key);
		tabIntent.putExtras(tabBundle);

		tabIntent.setClass((Activity) context, HBMainScreen.class);
		contentContainer.removeAllViews();
		((Activity) context).startActivity(tabIntent);
		((Activity) context).finish();
		activeTab = newTab;
	}

	/**
	 * Restores the tag's unselected drawable and clears the layout's background by passing
	 * resource 0. An unknown tag changes nothing.
	 */
	final void resetTab(View oldTab) {
		String tag = oldTab.getTag().toString();
		if ("contact".equals(tag)) {
			contactButton.setBackgroundResource(R.drawable.fun_contact);
			oldTab.setBackgroundResource(0);
		} else if ("call".equals(tag)) {
			callButton.setBackgroundResource(R.drawable.fun_call);
			oldTab.setBackgroundResource(0);
		} else if ("multchat".equals(tag)) {
			multChatButton.setBackgroundResource(R.drawable.fun_mulcall);
			oldTab.setBackgroundResource(0);
		} else if ("fill".equals(tag)) {
			fillButton.setBackgroundResource(R.drawable.fun_fill);
			oldTab.setBackgroundResource(0);
		} else if ("more".equals(tag)) {
			moreButton.setBackgroundResource(R.drawable.fun_mor);
			oldTab.setBackgroundResource(0);
		}
	}

	/**
	 * Every button and layout field stays null until this runs, so it must come before any touch.
	 * Exceptions are swallowed silently, which can leave the bar partly wired.
	 */
	public final void init(Context context, FrameLayout container, String key) {
		this.context = context;
		HBMainBottom.contentContainer = container;
		this.initialTab = key;
		try {
			functionView = LayoutInflater.from(context).inflate(
					R.layout.function_module, null);
			this.addView(functionView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			// function_module holds MaxMainBottom's tabs too: this bar shows its own instead.
			for (int id : new int[] { R.id.btn_phone, R.id.btn_myfriends, R.id.sms_layout, R.id.call_history_layout, R.id.btn_more }) {
				findViewById(id).setVisibility(View.GONE);
			}
			for (int id : new int[] { R.id.bottom_call, R.id.bottom_myfriends, R.id.mult_layout, R.id.fill_layout, R.id.bottom_more }) {
				findViewById(id).setVisibility(View.VISIBLE);
			}

			contactButton = (Button) findViewById(R.id.bottom_myfriends);
			callButton = (Button) findViewById(R.id.bottom_call);
			multChatButton = (Button) findViewById(R.id.bottom_mult_chat);
			fillButton = (Button) findViewById(R.id.bottom_fill);
			moreButton = (Button) findViewById(R.id.bottom_more);
			contactButton.setOnTouchListener(this);
			callButton.setOnTouchListener(this);
			multChatButton.setOnTouchListener(this);
			fillButton.setOnTouchListener(this);
			moreButton.setOnTouchListener(this);

			contactLayout = (LinearLayout) findViewById(R.id.myfriend_layout);
			callLayout = (LinearLayout) findViewById(R.id.call_layout);
			multChatLayout = (LinearLayout) findViewById(R.id.mult_layout);
			fillLayout = (LinearLayout) findViewById(R.id.fill_layout);
			moreLayout = (LinearLayout) findViewById(R.id.more_layout);
			contactLayout.setOnTouchListener(this);
			callLayout.setOnTouchListener(this);
			multChatLayout.setOnTouchListener(this);
			fillLayout.setOnTouchListener(this);
			moreLayout.setOnTouchListener(this);

			// The key picks the starting highlight. An empty or unknown key highlights "more" and
			// leaves activeTab null, so the first content-tab tap always switches, since fromTag
			// is "".
			if (this.initialTab.equals("contact")) {
				contactActive = true;
				selectedView = contactLayout;
				activeTab = contactLayout;
				contactButton.setBackgroundResource(R.drawable.fun_contact_sel);
			} else if (this.initialTab.equals("call")) {
				selectedView = callLayout;
				activeTab = callLayout;
				callButton.setBackgroundResource(R.drawable.fun_call_sel);
			} else if (this.initialTab.equals("multchat")) {
				selectedView = multChatLayout;
				activeTab = multChatLayout;
				multChatButton.setBackgroundResource(R.drawable.fun_mulcall_sel);
			} else if (this.initialTab.equals("fill")) {
				selectedView = fillLayout;
				activeTab = fillLayout;
				fillButton.setBackgroundResource(R.drawable.fun_fill_sel);
			} else {
				selectedView = moreLayout;
				moreButton.setBackgroundResource(R.drawable.fun_mor_sel);
			}

			// Whichever branch ran, selectedView is set, so the highlight is always drawn here.
			selectedView.setBackgroundResource(R.drawable.bottom_sel);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows functionView again if it was hidden, restarts HBMainScreen on the contact tab and
	 * finishes the current host. Failures are ignored.
	 */
	public final void returnToContacts() {
		try {
			if (functionView.getVisibility() == View.GONE) {
				functionView.setVisibility(View.VISIBLE);
			}
			contactActive = true;
			Intent tabIntent = new Intent();

			Bundle tabBundle = new Bundle();
			tabBundle.putString("key", "contact");
			tabIntent.putExtras(tabBundle);

			tabIntent.setClass((Activity) context, HBMainScreen.class);
			contentContainer.removeAllViews();
			((Activity) context).startActivity(tabIntent);
			((Activity) context).finish();

			activeTab = contactLayout;
		} catch (Exception e) {
		}
	}

	public final boolean isContactActive() {
		return contactActive;
	}

	public final View getFunctionView() {
		return functionView;
	}

	/**
	 * Acts only on ACTION_DOWN. Touches on a button are mapped to its enclosing layout, so
	 * selectedView and activeTab always hold layouts whose tags onTabClicked reads. Returning
	 * false leaves normal touch handling to the view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View newView = v;
			if (v.equals(contactButton)) {
				newView = contactLayout;
			} else if (v.equals(callButton)) {
				newView = callLayout;
			} else if (v.equals(multChatButton)) {
				newView = multChatLayout;
			} else if (v.equals(fillButton)) {
				newView = fillLayout;
			} else if (v.equals(moreButton)) {
				newView = moreLayout;
			}

			resetTab(selectedView);
			onTabClicked(newView);
			selectedView = newView;
		}
		return false;
	}


}
