/*
 * Builds the three-step bank-card payment UI inside HBIVRCardListApp's main layout and holds its
 * state. The constructor adds the caption, the bank picker with its debit and credit tabs, and the
 * hidden detail area; bank rows get a BankCardTouchListener. build() turns cardName, fillCardCode
 * and cardType into the channel and defaultCardCode. buildFields() fills amountLayout with one
 * input per form item, and moveStep() switches the visible parts. step, the card fields and
 * fieldBindings are package-visible so the listeners can share them.
 */
package com.garneno.app.fill;

import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jzt.max.data.SystemConfig;
import jzt.max.net.model.BaseItem;
import jzt.max.net.model.DetailItem;
import jzt.max.net.model.ListItem;

/**
 * The IVR bank-card payment flow of HBIVRCardListApp, built into its main layout: step 1 picks
 * a bank (debit or credit tab), step 2 fills the form the server sent, step 3 confirms it. Each
 * input of the form is a FieldBinding; charging another account adds the "账号或手机号" input.
 */
final class BankCardPaymentPanel {
	/**
	 * Parallel arrays: index i in BANK_NAMES and BANK_CODES describes the same bank, so both must
	 * keep the same length and order.
	 */
	private static final String[] BANK_NAMES = { "工商银行", "建设银行", "农业银行", "招商银行" };
	private static final String[] BANK_CODES = { "ICBC", "CCB", "ABC", "CMB" };

	private HBIVRCardListApp activity;
	private List items;
	private boolean chargeSelf;

	/**
	 * The current step: 1 bank pick, 2 form, 3 confirm. moveStep keeps it within 1 to 3.
	 */
	int step = 1;
	int cardSelected;
	int cardType;
	String channelName = "";
	String defaultCardCode = "";
	String cardName;
	String fillCardCode;
	List fieldBindings = new ArrayList();
	View cardDetailLayout;
	View cardPickLayout;
	View cardSelectedView;
	LinearLayout typeOneContainer;
	LinearLayout typeTwoContainer;
	TextView labelText;
	Button actionButton;
	LinearLayout amountLayout;
	/**
	 * Form rows keyed by each item's content text. Items with null content are left out, and when
	 * two items have equal content only the later row stays.
	 */
	Map<String, View> fieldViewsByKey = new HashMap<String, View>();

	BankCardPaymentPanel(HBIVRCardListApp activity, LinearLayout mainLayout, List items, boolean chargeSelf,
			Button next) {
		this.activity = activity;
		this.items = items;
		this.chargeSelf = chargeSelf;
		this.actionButton = next;

		labelText = new TextView(activity);
		labelText.setText("选择支付银行");
		mainLayout.addView(labelText);

		LinearLayout pick = new LinearLayout(activity);
		pick.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(activity);
		Button firstButton = new Button(activity);
		firstButton.setText("储蓄卡");
		Button secondButton = new Button(activity);
		secondButton.setText("信用卡");
		ImageView firstIcon = new ImageView(activity);
		ImageView secondIcon = new ImageView(activity);
		LinearLayout firstPanel = new LinearLayout(activity);
		LinearLayout secondPanel = new LinearLayout(activity);
		tabs.addView(firstIcon);
		tabs.addView(firstPanel);
		tabs.addView(firstButton);
		tabs.addView(secondIcon);
		tabs.addView(secondPanel);
		tabs.addView(secondButton);
		pick.addView(tabs);
		typeOneContainer = buildBankList(1, "储蓄卡");
		typeTwoContainer = buildBankList(2, "信用卡");
		LinearLayout flow = new LinearLayout(activity);
		pick.addView(flow);
		View.OnClickListener showDebit = new ShowDebitTabListener(this, firstIcon, firstPanel, secondIcon,
				secondPanel, flow, firstButton, secondButton);
		firstButton.setOnClickListener(showDebit);
		secondButton.setOnClickListener(new ShowCreditTabListener(this, firstIcon, firstPanel, secondIcon,
				secondPanel, flow, firstButton, secondButton));
		// The debit listener is called directly once, so the picker opens on the debit tab with
		// its views set before it is added to the layout.
		showDebit.onClick(firstButton);
		cardPickLayout = pick;
		mainLayout.addView(pick);

		LinearLayout detail = new LinearLayout(activity);
		detail.setOrientation(LinearLayout.VERTICAL);
		amountLayout = new LinearLayout(activity);
		amountLayout.setOrientation(LinearLayout.VERTICAL);
		detail.addView(amountLayout);
		// The detail area starts hidden; moveStep shows it from step 2 on and hides it again on
		// step 1.
		detail.setVisibility(View.GONE);
		cardDetailLayout = detail;
		mainLayout.addView(detail);
	}

	/** The bank rows of one card type (1 debit, 2 credit), each selecting its bank on touch. */
	private LinearLayout buildBankList(int type, String kind) {
		List banks = new ArrayList();
		BankListAdapter adapter = new BankListAdapter(activity, banks);
		for (int i = 0; i < BANK_NAMES.length; i++) {
			BankEntry entry = new BankEntry(adapter);
			entry.bankName = BANK_NAMES[i];
			entry.subtitle = BANK_NAMES[i] + kind;
			// accountNumber carries the code from BANK_CODES and accountName the card type as
			// text. For example, index 1 in the credit list gets BANK_CODES[1] and accountName
			// "2".
			entry.accountNumber = BANK_CODES[i];
			entry.accountName = String.valueOf(type);
			banks.add(entry);
		}
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < banks.size(); i++) {
			// Rows come from the adapter's getView with no view to recycle, so each row is a
			// separate view holding its own touch listener for its own entry.
			LinearLayout row = (LinearLayout) adapter.getView(i, null, container);
			row.setOnTouchListener(new BankCardTouchListener(this, row, (BankEntry) banks.get(i)));
			container.addView(row);
		}
		return container;
	}

	/** The picked bank becomes the payment channel; the data sent starts with the user's account. */
	void build() {
		channelName = cardName;
		// Example: account A, fillCardCode X and cardType 2 give "A,bank*X,cardType*2". If
		// fillCardCode is still null, string concatenation writes "null" in its place.
		defaultCardCode = SystemConfig.getAccount() + ",bank*" + fillCardCode + ",cardType*" + cardType;
	}

	/** (Re)builds the form inputs into amountLayout, one FieldBinding per input. */
	void buildFields() {
		// Clears the views and both lookups first, so each call rebuilds the form instead of
		// appending a second copy.
		amountLayout.removeAllViews();
		fieldBindings.clear();
		fieldViewsByKey.clear();
		List form = new ArrayList();
		// When charging another account, an account input goes first in the form. Its rank 11
		// becomes the input's length limit below; level is not read here.
		if (!chargeSelf) {
			DetailItem account = new DetailItem();
			account.setTitle("account");
			account.setSubtitle("充值账号");
			account.setContent("账号或手机号");
			account.level = 5;
			account.rank = 11;
			form.add(account);
		}
		form.addAll(items);
		for (int i = 0; i < form.size(); i++) {
			BaseItem item = (BaseItem) form.get(i);
			TextView title = new TextView(activity);
			// Type 1 items show their content as the title; other types show the subtitle, and for
			// type 2 the content becomes the input's hint.
			title.setText(item.getType() == 1 ? item.getContent() : item.getSubtitle());
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			row.addView(title);
			View value = null;
			// Type 2 becomes a single-line text input capped at the item's rank in characters, so
			// a type 2 item must be a DetailItem. Type 3 becomes a spinner over a ListItem's
			// entries. Any other type gets a title-only row.
			if (item.getType() == 2) {
				EditText edit = new EditText(activity);
				edit.setSingleLine(true);
				edit.setHint(item.getContent());
				edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(((DetailItem) item).rank) });
				value = edit;
			} else if (item.getType() == 3) {
				Spinner spinner = new Spinner(activity);
				spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_item,
						((ListItem) item).entries));
				value = spinner;
			}
			// Only rows with an input get a FieldBinding, so fieldBindings can be shorter than the
			// form and its indexes need not match the form's.
			if (value != null) {
				row.addView(value);
				fieldBindings.add(new FieldBinding(item, value));
			}
			if (item.getContent() != null) {
				fieldViewsByKey.put(item.getContent(), row);
			}
			amountLayout.addView(row);
		}
	}

	/** One step on (true) or back (false); back from the first step closes the screen. */
	void moveStep(boolean forward) {
		// Example: going back from step 1 gives 0, which resets to 1 and finishes the activity
		// without touching the views. Going forward from step 3 stays at 3.
		step += forward ? 1 : -1;
		if (step < 1) {
			step = 1;
			activity.finish();
			return;
		}
		if (step > 3) {
			step = 3;
		}
		cardPickLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
		cardDetailLayout.setVisibility(step == 1 ? View.GONE : View.VISIBLE);
		labelText.setText(step == 1 ? "选择支付银行" : step == 2 ? "填写银行卡信息" : "请确认支付信息");
		actionButton.setText(step == 3 ? "确认支付" : "下一步");
		// On the confirm step every bound input is disabled so its value cannot change; going back
		// to step 2 enables them all again.
		for (int i = 0; i < fieldBindings.size(); i++) {
			((FieldBinding) fieldBindings.get(i)).value.setEnabled(step != 3);
		}
	}
}
