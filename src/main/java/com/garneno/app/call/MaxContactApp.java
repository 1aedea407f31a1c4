/*
 * Runs a contacts screen with two tabs, all contacts and starred favorites, each shown in its own
 * ListView through a ContactListAdapter. onCreate binds the views, registers a receiver for
 * "IRoster" broadcasts and a data handler on ContactManager, copies the manager's contacts into
 * per-activity lists, and asks for a local load when none are present. onResume refreshes
 * whichever tab currentTabId names. The search box, letter index and five matched-word views drive
 * searching through their own listeners. A register guidance popup is shown only while the
 * activity is resumed and is otherwise retried through guidanceHandler, and onDestroy unregisters
 * the receiver and data handler.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.app.Logger;
import com.garneno.app.PendingTask;
import com.garneno.app.R;
import com.garneno.app.TaskManager;
import com.garneno.app.calllog.ContactListAdapter;
import com.garneno.app.tools.ContactManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.net.UserLoginRequest;

public class MaxContactApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.max_contacts_layout);
		context = this;
		currentTabId = R.id.ContactsTab;
		inflater = LayoutInflater.from(this);
		app = (MaxApplication) getApplication();
		// The static instance is overwritten by every new activity, so it always points at the
		// most recently created screen.
		instance = this;
		receiver = new IRosterEventReceiver();
		// Registered here and unregistered only in onDestroy, so the receiver lives for the whole
		// activity lifetime.
		registerReceiver(receiver, new IntentFilter("IRoster"));
		receiver.addHandler(rosterHandler);
		ContactManager.getInstance(context).addHandler(dataHandler);

		// This must run before the adapters are built, because it sets the selectMode they
		// receive. It calls findViewById, so it must also follow setContentView.
		updateBottomButton();
		// The views must be bound before the listener assignments below, or those calls would hit
		// null fields.
		initViews();
		favoriteTab.setOnClickListener(tabClickListener);
		contactsTab.setOnClickListener(tabClickListener);
		cancelSmsDelButton.setOnClickListener(new ClearHistoryListener(this));
		msgSelectButton.setOnClickListener(new ContactAppCloseListener(this));
		noInviteCallButton.setOnClickListener(new InviteClickListener(this));
		addContactButton.setOnClickListener(new EditContactClickListener(this));

		// A new list is filled from the manager, so the adapter works on this activity's own list
		// rather than the manager's.
		contacts = new ArrayList();
		contacts.addAll(ContactManager.getInstance(context).getContacts());
		noRecordLayout.setVisibility(View.GONE);
		letterView.setVisibility(View.VISIBLE);
		searchEdit.setVisibility(View.VISIBLE);
		// When the manager has nothing yet, a local load is requested. dataHandler is added again
		// before loadLocalContacts is called.
		if (contacts == null || contacts.size() == 0) {
			ContactManager.getInstance(context).addHandler(dataHandler);
			ContactManager.getInstance(context).loadLocalContacts();
		}
		contactsAdapter = new ContactListAdapter(this, contacts, selectMode,
				rosterHandler, 100, 0, contactsListView);

		// Builds a fixed first header row whose click opens the secretary entry.
		View view = inflater.inflate(R.layout.contact_head_layout, null, false);
		TextView name = (TextView) view.findViewById(R.id.tet_item_name);
		TextView number = (TextView) view.findViewById(R.id.tet_item_phone);
		TextView headIcon = (TextView) view.findViewById(R.id.btn_item_head);
		LinearLayout itemLayout = (LinearLayout) view
				.findViewById(R.id.item_show_layout);
		view.findViewById(R.id.split_line_id).setVisibility(View.VISIBLE);
		headIcon.setBackgroundResource(R.drawable.secretary);
		name.setText("示例小秘书");
		number.setText("亲，有问题让我来为你解答！");
		itemLayout.setBackgroundResource(R.xml.list_white_selector);
		itemLayout.setOnClickListener(new SecretaryOpenListener(this));

		// Both header rows are added before setAdapter below. Older Android versions reject
		// addHeaderView once an adapter is set.
		contactsListView.addHeaderView(view);

		View commonlyusedView = inflater.inflate(
				R.layout.contact_head_layout, null, false);
		TextView commonlyUsedname = (TextView) commonlyusedView
				.findViewById(R.id.tet_item_name);
		TextView commonlyUsednumber = (TextView) commonlyusedView
				.findViewById(R.id.tet_item_phone);
		TextView commonlyUsedheadIcon = (TextView) commonlyusedView
				.findViewById(R.id.btn_item_head);
		LinearLayout commonlyUseditemLayout = (LinearLayout) commonlyusedView
				.findViewById(R.id.item_show_layout);
		commonlyUsedheadIcon.setBackgroundResource(R.drawable.contact_common_phonenum_icon);
		commonlyUsedname.setText("常用号码");
		commonlyUsednumber.setText("生活号码大全");
		commonlyUseditemLayout.setBackgroundResource(R.xml.list_gray_selector);
		commonlyUseditemLayout
				.setOnClickListener(new OpenCommonlyUsedListener(this));
		contactsListView.addHeaderView(commonlyusedView);
		contactsListView.setAdapter(contactsAdapter);
		// The hint shows the contact count as it stands at creation, and onResume rewrites it.
		searchEdit.setHint("搜索联系人 - 共有" + contacts.size() + "个联系人");
		searchEdit.setAdapter(contactsAdapter);
		// A zero drop-down height keeps the AutoCompleteTextView from showing a suggestion list
		// under the box.
		searchEdit.setDropDownHeight(0);

		// The application-wide list is filled from pending contacts only when it is empty, so
		// later activities do not add duplicates.
		if (app.contacts.size() == 0) {
			app.contacts.addAll(ContactManager.getInstance(context)
					.getPendingContacts());
		}
		favorites = new ArrayList();
		favorites.addAll(ContactManager.getInstance(context)
				.getStarredContacts());

		favoriteAdapter = new ContactListAdapter(this, favorites, selectMode,
				rosterHandler, 102, 1, favoriteListView);
		favoriteListView.setAdapter(favoriteAdapter);
		// Both lists share one scroll listener instance.
		contactsListView.setOnScrollListener(scrollListener);
		favoriteListView.setOnScrollListener(scrollListener);
	}

	/**
	 * Puts both tabs back to their normal look and hides both lists. Nothing here shows either
	 * list again.
	 */
	static void resetTabs(MaxContactApp app) {
		app.contactsTab.setTextColor(Color.WHITE);
		app.favoriteTab.setTextColor(Color.WHITE);
		app.contactsTab.setBackgroundResource(R.drawable.btn_friend_normal);
		app.favoriteTab.setBackgroundResource(R.drawable.btn_collect_normal);
		app.contactsListView.setVisibility(View.GONE);
		app.favoriteListView.setVisibility(View.GONE);
	}

	/**
	 * Re-registers dataHandler and requests a fresh local contact load.
	 */
	static void reloadContacts(MaxContactApp app) {
		ContactManager.getInstance(app.context).addHandler(app.dataHandler);
		ContactManager.getInstance(app.context).loadLocalContacts();
	}

	/**
	 * Blanks the text of every matched-word view. The tags set by showMatchedWords are left in
	 * place.
	 */
	static void clearMatchedViews(MaxContactApp app) {
		for (int i = 0; i < app.matchedViews.size(); i++) {
			((TextView) app.matchedViews.get(i)).setText("");
		}
	}

	/**
	 * Fills matched views in order and stores each hit's position as the view's tag. For example,
	 * two hits fill views 0 and 1, while views 2 to 4 keep their old text unless cleared first.
	 * More hits than the five views makes matchedViews.get throw IndexOutOfBoundsException.
	 */
	static void showMatchedWords(MaxContactApp app, ArrayList words) {
		if (words.size() > 0) {
			for (int i = 0; i < words.size(); i++) {
				SearchHit word = (SearchHit) words.get(i);
				TextView view = (TextView) app.matchedViews.get(i);
				view.setTag(Integer.valueOf(word.position));
				view.setText(word.name);
			}
		}
	}

	/**
	 * Reads the "isSelect" extra, defaulting to false when the key is absent. The bottom button
	 * bar is shown only in select mode.
	 */
	final void updateBottomButton() {
		this.selectMode = getIntent().getExtras()
				.getBoolean("isSelect", false);
		if (selectMode) {
			findViewById(R.id.bottom_button).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.bottom_button).setVisibility(View.GONE);
		}
	}

	/**
	 * The popup is shown only while the activity is resumed. Otherwise the attempt repeats via
	 * message 101 every 2000 ms until onResume sets resumed or the activity is destroyed. The
	 * scheduled flag is set on both paths, even when no popup exists.
	 */
	final void showGuidancePopup() {
		if (resumed) {
			if (guidancePopup != null) {
				try {
					// The popup is anchored to the bottom of mainLayout and raised by the
					// application's bottom height. Any failure is logged and swallowed, so the
					// scheduled flag below is still set.
					guidancePopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, app.getBottomHeight());
				} catch (Exception e) {
					e.printStackTrace();
					Logger.info("--> Show Guidance Popup Window Error ---->");
				}
			}
		} else {
			guidanceHandler.sendEmptyMessageDelayed(101, 2000);
		}
		guidanceScheduled = true;
	}

	private void initViews() {
		letterView = (MyLetterListView) findViewById(R.id.letter_view);
		// letterView is static, so this assignment also replaces the listener seen through any
		// older instance.
		letterView.listener = new ContactSearchCallback(this);
		// Created during onCreate on the UI thread, so the handler is bound to the main looper.
		handler = new Handler();
		msgSelectButton = (Button) findViewById(R.id.msg_sel);
		cancelSmsDelButton = (Button) findViewById(R.id.cancel_sms_del);
		hideViewTask = new HideViewTask(this);
		matchedWordList = (LinearLayout) findViewById(R.id.matched_word_list);
		matchedWordCharacter = (TextView) findViewById(R.id.matched_word_charater);
		matchedFirstCharacter = (TextView) findViewById(R.id.matched_first_charater);
		// The add order fixes index order first to fifth, which showMatchedWords relies on when it
		// maps hit i to view i.
		matchedViews.add(this.matchedFirstCharacter);
		matchedSecondCharacter = (TextView) findViewById(R.id.matched_second_charater);
		matchedViews.add(this.matchedSecondCharacter);
		matchedThirdCharacter = (TextView) findViewById(R.id.matched_third_charater);
		matchedViews.add(this.matchedThirdCharacter);
		matchedForthCharacter = (TextView) findViewById(R.id.matched_forth_charater);
		matchedViews.add(this.matchedForthCharacter);
		matchedFifthCharacter = (TextView) findViewById(R.id.matched_fifth_charater);
		matchedViews.add(this.matchedFifthCharacter);
		for (int i = 0; i < matchedViews.size(); i++) {
			TextView view = (TextView) matchedViews.get(i);
			// All five views share one listener, which can tell them apart by the tag set in
			// showMatchedWords.
			view.setOnClickListener(this.matchClickListener);
		}

		mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
		favoriteTab = (Button) findViewById(R.id.FavoriteTab);
		contactsTab = (Button) findViewById(R.id.ContactsTab);
		contactsListView = (ListView) findViewById(R.id.contactsListView);
		favoriteListView = (ListView) findViewById(R.id.favoriteListView);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.edit_Search);

		noRecordLayout = (LinearLayout) findViewById(R.id.no_record_layout);
		noTipText = ((TextView) findViewById(R.id.no_tip_tv));
		noImage = ((ImageView) findViewById(R.id.no_img));
		noInviteCallButton = (Button) findViewById(R.id.no_invite_call);

		searchButton = (TextView) findViewById(R.id.search_Btn);
		addContactButton = (ImageView) findViewById(R.id.addContactBtn);
	}

	/**
	 * Undoes the views hidden by showNoFavoriteTip, except searchButton and noInviteCallButton.
	 */
	static void showContactList(MaxContactApp app) {
		app.noRecordLayout.setVisibility(View.GONE);
		letterView.setVisibility(View.VISIBLE);
		app.searchEdit.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the letter index and search UI for the empty-favorites message and icon, and also
	 * hides the invite button.
	 */
	final void showNoFavoriteTip() {
		letterView.setVisibility(View.GONE);
		noRecordLayout.setVisibility(View.VISIBLE);
		searchEdit.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		noTipText.setText("您还未收藏联系人哦!");
		noImage.setImageResource(R.drawable.default_no_favorite_icon);
		noInviteCallButton.setVisibility(View.GONE);
	}

	/**
	 * Shows the register guidance popup when the stored account or password
	 * is missing, waiting for a running auto register task or for a visible
	 * network popup first.
	 */
	static void checkRegisterGuidance(MaxContactApp app) {
		// Nothing happens once the application reports a login.
		if (!app.app.isLoggedIn()) {
			boolean hasAccount = !"".equals(SystemConfig.getUserPhone());
			boolean hasPassword = !"".equals(SystemConfig.getPassword());
			if (!hasAccount || !hasPassword) {
				if (!hasAccount) {
					// While an "auto_register" task is still running, guidanceHandler is handed to
					// that task and the method returns without showing anything.
					PendingTask task = TaskManager.getInstance().getTask("auto_register");
					if (task != null && !task.isDone()) {
						task.addHandler(app.guidanceHandler);
						return;
					}
				}
				// If either network popup is visible, the guidance popup is not stacked on top.
				// Message 101 retries after 2000 ms.
				if (app.netErrorPopup != null && app.netErrorPopup.isShowing()
						|| app.networkPopup != null && app.networkPopup.isShowing()) {
					Logger.info("net popup window is showing, cancel showing guidence popup window");
					app.guidanceHandler.sendEmptyMessageDelayed(101, 2000);
				} else {
					// A popup is built only when the account is missing. With only the password
					// missing and no popup yet, showGuidancePopup has nothing to show.
					if (app.guidancePopup == null && !hasAccount) {
						Logger.info("----> Create RegisterGuidenceView");
						View view = app.inflater.inflate(R.layout.max_net_error_alert_layout, null);
						TextView popupText = (TextView) view.findViewById(R.id.popup_text);
						Button alertButton = (Button) view.findViewById(R.id.alertButton);
						alertButton.setText("领取话费");
						popupText.setText("10分钟免费话费申请成功，请立即领取");
						alertButton.setOnClickListener(new ClaimCreditClickListener(app));
						app.guidancePopup = new PopupWindow(view,
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						// This overrides the focusable flag passed to the constructor, so the
						// popup does not take focus or key events from the activity.
						app.guidancePopup.setFocusable(false);
						app.guidancePopup.setAnimationStyle(R.style.PopupTranslateAnimation);
					}
					app.showGuidancePopup();
				}
			}
		}
	}

	/**
	 * Resets the scheduled flag and always returns false.
	 */
	static boolean clearGuidanceScheduled(MaxContactApp app) {
		app.guidanceScheduled = false;
		return false;
	}

	/**
	 * Leaves select mode and always returns false. The bottom button visibility is not changed
	 * here.
	 */
	static boolean clearSelectMode(MaxContactApp app) {
		app.selectMode = false;
		return false;
	}

	private RelativeLayout mainLayout;
	private Button cancelSmsDelButton;
	private ImageView addContactButton;
	private ImageView noImage;
	
	LinearLayout noRecordLayout;
	private TextView noTipText;
	private Button noInviteCallButton;
	
	public static ArrayList itemList = new ArrayList();
	
	TextView searchButton;
	AutoCompleteTextView searchEdit;
	LinearLayout matchedWordList;
	TextView matchedWordCharacter;
	private TextView matchedFirstCharacter;
	private TextView matchedSecondCharacter;
	private TextView matchedThirdCharacter;
	private TextView matchedForthCharacter;
	private TextView matchedFifthCharacter;
	private IRosterEventReceiver receiver;
	ListView contactsListView;
	ListView favoriteListView;
	MaxApplication app;
	/**
	 * Holds the five matched-word TextViews in fixed order, added once in initViews.
	 */
	ArrayList matchedViews = new ArrayList();
	boolean selectMode;
	PopupWindow netErrorPopup;
	PopupWindow networkPopup;
	PopupWindow guidancePopup;
	List contacts;
	List favorites;
	LayoutInflater inflater = null;
	Button msgSelectButton;
	ContactListAdapter contactsAdapter;
	ContactListAdapter favoriteAdapter;
	Context context;
	int currentTabId;
	Button favoriteTab;
	Button contactsTab;
	Handler handler;
	HideViewTask hideViewTask;
	/**
	 * Set only between onResume and onPause. showGuidancePopup uses it to decide between showing
	 * now and retrying.
	 */
	boolean resumed = false;
	boolean guidanceScheduled = false;
	/**
	 * Set in onDestroy for callers that must stop work once the screen is gone.
	 */
	boolean destroyed;
	Handler dataHandler = new ContactDataHandler(this);

	/**
	 * Static, so every instance and any outside code share the most recently bound letter view.
	 */
	public static MyLetterListView letterView;
	public static MaxContactApp instance;
	private Handler rosterHandler = new ContactListHandler(this);
	private AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);

	Handler guidanceHandler = new ContactTimerHandler(this);
	private Handler focusHandler = new ContactHandler(this);
	private View.OnClickListener matchClickListener = new MatchedWordClickListener(
			this);
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * A showing popup is dismissed, even while paused, and the reference is always dropped. The
	 * next check therefore builds a fresh one.
	 */
	public final void dismissGuidancePopup() {
		if (guidancePopup != null && guidancePopup.isShowing()) {
			try {
				// Dismiss failures are printed and ignored, so the flag and reference below are
				// always cleared.
				guidancePopup.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		guidanceScheduled = false;
		guidancePopup = null;
	}

	public final void scheduleGuidancePopup(int delay) {
		// Each call creates its own Timer thread, and ContactTimerTask runs on that thread after
		// delay milliseconds, not on the UI thread.
		Timer timer = new Timer();
		timer.schedule(new ContactTimerTask(this), delay);
	}

	protected void onDestroy() {
		Logger.error("***MaxContactApp.onDestroy***");
		// Each instance unregisters its own receiver. Nulling it after unregistering keeps a second
		// onDestroy from unregistering it again.
		if (receiver != null) {
			receiver.clearHandlers();
			unregisterReceiver(receiver);
			receiver = null;
		}
		// Removes this activity's data handler from the manager so later loads no longer reach a
		// destroyed screen.
		if (ContactManager.getInstance(context) != null)
			ContactManager.getInstance(context).removeHandler(dataHandler);
		// Clears the application's stored login result whenever this screen is destroyed.
		this.app.setLoginResult((UserLoginRequest) null);
		destroyed = true;
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, Back included, gets the default handling, so Back closes
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onPause() {
		super.onPause();
		// Message 10002 is sent before resumed is cleared, so the focus handler sees it while the
		// flag is still true.
		focusHandler.sendEmptyMessage(10002);
		resumed = false;
	}

	public boolean onSearchRequested() {
		// Focuses the search box and forces the soft keyboard open before the default search
		// handling runs.
		searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		return super.onSearchRequested();
	}

	protected void onResume() {
		super.onResume();
		Logger.info("**********MaxContactApp--onResume**********");
		// Set first, so guidance attempts made from here on show the popup instead of
		// rescheduling.
		resumed = true;
		findViewById(R.id.focus_layout).requestFocus();
		// Message 10001 is delayed 200 ms, after focus has been moved to focus_layout.
		focusHandler.sendEmptyMessageDelayed(10001, 200);

		switch(currentTabId){
		case R.id.ContactsTab:
			// A local load is requested again only when the list is still empty. The hint uses the
			// count at this moment.
			if (contacts == null || contacts.size() == 0) {
				ContactManager.getInstance(context).addHandler(dataHandler);
				ContactManager.getInstance(context).loadLocalContacts();
			}
			noRecordLayout.setVisibility(View.GONE);
			letterView.setVisibility(View.VISIBLE);
			searchEdit.setVisibility(View.VISIBLE);
			searchEdit.setHint("搜索联系人 - 共有" + contacts.size() + "个联系人");
			break;
		case R.id.FavoriteTab:
			// Favorites are rebuilt from the manager on every resume, so stars changed elsewhere
			// show up, and an empty result switches to the no-favorite tip.
			favorites.clear();
			favorites
					.addAll(ContactManager.getInstance(context).getStarredContacts());
			if (favorites.size() == 0) {
				showNoFavoriteTip();
			} else {
				noRecordLayout.setVisibility(View.GONE);
				letterView.setVisibility(View.VISIBLE);
				searchEdit.setVisibility(View.VISIBLE);
			}
			searchEdit.setHint("搜索收藏人 - 共有" + favorites.size() + "个收藏人");
			if (favoriteAdapter != null) {
				favoriteAdapter.setContacts(favorites);
				favoriteAdapter.notifyDataSetChanged();
			}
			break;
		}
		// Both adapters are refreshed whichever tab is current. They were created in onCreate, so
		// neither is null here.
		favoriteAdapter.reloadPhoneSwitch();
		contactsAdapter.reloadPhoneSwitch();
		favoriteAdapter.reloadPhotoSwitch();
		contactsAdapter.reloadPhotoSwitch();
	}
}
