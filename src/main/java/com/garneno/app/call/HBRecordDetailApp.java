/*
 * Shows the details of one call record. onCreate reads a ContactInfo and a time string from the
 * launching intent's extras and splits the time into two header fields. It then inflates one row
 * for each phone, method, note, company field, postal address and email into four section lists,
 * and makes a section visible once its source data is non-empty. Phone and email rows get
 * listeners built with this activity, and showMultiPhoneDialog builds a separate pop-up with one
 * touchable row per number. addDivider places thin separators between the rows of a section.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.bean.MethodEntry;
import com.garneno.app.bean.PostalAddressEntry;
import com.garneno.app.bean.CompanyEntry;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
import com.garneno.app.bean.NoteEntry;
import com.garneno.app.bean.PhoneEntry;
import com.garneno.app.bean.helper.ContactDictionary;

import java.util.ArrayList;

public class HBRecordDetailApp extends Activity {
	/**
	 * Set to this activity in onCreate; addDivider, startCall, the dialog builder and all
	 * inflation read it, so none of them work before onCreate has run.
	 */
	Context context;
	private Button backButton;
	private TextView detailYear;
	private TextView detailData;
	
	/**
	 * Turns the type codes of phones, methods and addresses, and the fixed keys used for notes and
	 * company fields, into the label text shown before each value.
	 */
	private ContactDictionary labelFormatter;
	private LinearLayout contactPhoneList;
	private LinearLayout contactSelfList;
	private LinearLayout contactAddressList;
	private LinearLayout contactEmailList;
	LinearLayout smsLayout;
	LinearLayout collectionLayout;
	LinearLayout shareLayout;
	private OnClickListener backClickListener = new BackButtonListener(this);
	/**
	 * Holds the last dialog built by showMultiPhoneDialog; each call replaces the reference.
	 */
	Dialog dialog;
	/**
	 * Filled from the intent extra "key" in onCreate; every listener constructed with this
	 * activity is created after it is set.
	 */
	ContactInfo contactInfo;

	/**
	 * Adds a one-pixel line and a one-pixel white spacer after row i unless it is the last of
	 * count rows. With count 3 the pair follows rows 0 and 1 only, and count 1 adds none. Both
	 * views share one LayoutParams instance.
	 */
	private void addDivider(int i, int count, LinearLayout linearList) {
		TextView divider;
		if (i < (count - 1)) {
			divider = new TextView(context);
			Drawable drawable = getResources().getDrawable(R.drawable.line);
			divider.setBackgroundDrawable(drawable);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
			divider.setLayoutParams(params);
			divider.setPadding(0, 5, 0, 0);
			TextView space = new TextView(context);
			space.setLayoutParams(params);
			space.setBackgroundColor(Color.WHITE);
			linearList.addView(divider);
			linearList.addView(space);
		}
	}

	// Any failure of the call helper is ignored.
	static void startCall(HBRecordDetailApp app, String phone, String name) {
		// Dials through CallUtils with the activity's context field, which is null until onCreate
		// runs.
		try {
			CallUtils.dialContact(app.context, phone);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Builds a translucent, title-less dialog headed by the contact's name, with one row per phone
	 * number. Each row gets a PhoneTouchListener carrying the name and that row's number, and the
	 * cancel button gets a CancelDialogListener. With no phones, the dialog shows only the header
	 * and the cancel button.
	 */
	public final void showMultiPhoneDialog(ContactInfo contact) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.contact_mult_phone, null);
		LinearLayout titleLayout = (LinearLayout) dialogView.findViewById(R.id.pop_title);
		titleLayout.setVisibility(View.VISIBLE);
		TextView line = (TextView) dialogView.findViewById(R.id.pop_line);
		line.setVisibility(View.VISIBLE);
		TextView name = (TextView) dialogView.findViewById(R.id.sel_nickname);
		String nameStr = contact.getName();
		name.setText(nameStr);
		ArrayList<PhoneEntry> phonelist = contact.getPhones();
		int phoneCount = phonelist.size();
		for (int i = 0; i < phoneCount; i++) {
			LinearLayout layout = new LinearLayout(context);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(params);
			layout.setPadding(0, 6, 0, 0);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setBackgroundResource(R.drawable.phonebg);
			// The same container is looked up on every pass, so rows are appended in phone-list
			// order.
			LinearLayout layoutlist = (LinearLayout) dialogView.findViewById(R.id.phone_layout);
			String contactName = contact.getName();
			TextView tv = new TextView(context);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(params);
			String phone = ((PhoneEntry) phonelist.get(i)).getNumber();
			tv.setText(phone);
			tv.requestFocus();
			tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			layout.setOnTouchListener(new PhoneTouchListener(this, layout, contactName, phone));
			layout.addView(tv);
			layoutlist.addView(layout);
		}

		Button cancel = (Button) dialogView.findViewById(R.id.cancel_call);
		cancel.setOnClickListener(new CancelDialogListener(this));
		// Stored in the field before it is shown.
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(dialogView);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callrecord_detail);
		// Must come before any inflation or addDivider call below, since they build views from
		// this field.
		context = this;
		labelFormatter = new ContactDictionary();
		contactPhoneList = (LinearLayout) findViewById(R.id.contact_phone_list);
		contactSelfList = (LinearLayout) findViewById(R.id.contact_self_list);
		contactAddressList = (LinearLayout) findViewById(R.id.contact_address_list);
		contactEmailList = (LinearLayout) findViewById(R.id.contact_email_list);
		backButton = (Button) findViewById(R.id.back_but);
		backButton.setOnClickListener(backClickListener);
		smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
		collectionLayout = (LinearLayout) findViewById(R.id.collection_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		detailYear = (TextView) findViewById(R.id.detail_year);
		detailData = (TextView) findViewById(R.id.detail_data);

		TextView titleView = (TextView) findViewById(R.id.back_center_text);
		titleView.setText("详细信息");

		// Everything that reads the intent sits inside this try. A missing extras bundle, a wrong
		// type for "key" or a null time throws; the exception is swallowed, and the page keeps
		// whatever rows were added before the failure.
		try {
			String name;
			contactInfo = (ContactInfo) this.getIntent().getExtras().get("key");
			TextView title = (TextView) findViewById(R.id.sel_nickname);
			name = contactInfo.getName();
			title.setText(name);
			String time = this.getIntent().getExtras().getString("time");
			String year, data;
			// Values shorter than 11 characters go whole into the year field. Otherwise characters
			// 0 to 9 become the year text, the character at index 10 is dropped, and the rest
			// fills the second field; a 16-character value gives a 10-character year and a
			// 5-character remainder.
			if (time.length() < 11) {
				year = time;
				data = "";
			} else {
				year = time.substring(0, 10);
				data = time.substring(11, time.length());
			}
			detailYear.setText(year);
			detailData.setText(data);

			LayoutInflater inflater = LayoutInflater.from(context);
			int count = 0;
			TextView phoneLabel;
			TextView phoneValue;
			ImageView imageView;
			String phone, address, note;
			View itemView;
			LinearLayout linearLayout;

			String nameStr = contactInfo.getName();
			count = contactInfo.getPhones().size();
			if (count > 0) {
				contactPhoneList.setVisibility(View.VISIBLE);
				for (int i = 0; i < count; i++) {
					itemView = inflater.inflate(R.layout.contact_detail_list, null);
					// Each inflated row is wrapped in a fresh LinearLayout, so the selector
					// background and the PhoneClickListener (holding this row's number and the
					// contact name) cover the whole row.
					linearLayout = new LinearLayout(context);
					linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout.addView(itemView);
					phoneLabel = (TextView) itemView.findViewById(R.id.contact_detail_tv);
					phoneValue = (TextView) itemView.findViewById(R.id.contact_detail_phone);
					imageView = (ImageView) itemView.findViewById(R.id.contact_detail_img);
					phoneLabel.setText(labelFormatter.getPhoneLabel(((PhoneEntry) contactInfo.getPhones().get(i)).getType()) + ": ");
					phoneValue.setText(((PhoneEntry) contactInfo.getPhones().get(i)).getNumber());
					imageView.setImageResource(R.drawable.contact_call);
					phone = ((PhoneEntry) contactInfo.getPhones().get(i)).getNumber();
					linearLayout.setBackgroundResource(R.drawable.phone_tv_selector);
					linearLayout.setOnClickListener(new PhoneClickListener(this, phone, nameStr));
					contactPhoneList.addView(linearLayout);
					addDivider(i, count, contactPhoneList);
				}
			}

			int address2Count = contactInfo.getMethods().size();
			int noteCount = contactInfo.getNotes().size();
			int companyCount = contactInfo.getCompanies().size();
			// The section is made visible if any of its three sources is non-empty, even when
			// every company entry has empty fields and adds no rows.
			if (address2Count > 0 || noteCount > 0 || companyCount > 0) {
				for (int i = 0; i < address2Count; i++) {
					itemView = inflater.inflate(R.layout.contact_detail_list, null);
					linearLayout = new LinearLayout(context);
					linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout.addView(itemView);
					address = ((MethodEntry) contactInfo.getMethods().get(i)).getValue();
					phoneLabel = (TextView) itemView.findViewById(R.id.contact_detail_tv);
					phoneValue = (TextView) itemView.findViewById(R.id.contact_detail_phone);
					phoneLabel.setText(labelFormatter.getInfoLabel(((MethodEntry) contactInfo.getMethods().get(i)).getType()) + ": ");
					phoneValue.setText(address);
					contactSelfList.addView(linearLayout);
					// Divider counts restart for methods, notes and companies, so the last row of
					// one group has no divider even when the next group follows in the same list.
					addDivider(i, address2Count, contactSelfList);
				}
				for (int i = 0; i < noteCount; i++) {
					itemView = inflater.inflate(R.layout.contact_detail_list, null);
					linearLayout = new LinearLayout(context);
					linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout.addView(itemView);
					note = ((NoteEntry) contactInfo.getNotes().get(i)).getNote();
					phoneLabel = (TextView) itemView.findViewById(R.id.contact_detail_tv);
					phoneValue = (TextView) itemView.findViewById(R.id.contact_detail_phone);
					// Notes and company fields carry no type of their own, so a fixed key is
					// passed to getInfoLabel for each kind.
					phoneLabel.setText(labelFormatter.getInfoLabel("997") + ": ");
					phoneValue.setText(note);
					contactSelfList.addView(linearLayout);
					addDivider(i, noteCount, contactSelfList);
				}
				for (int i = 0; i < companyCount; i++) {
					CompanyEntry companyEntry = (CompanyEntry) contactInfo.getCompanies().get(i);
					// Each company entry can add up to two rows, company then title, and empty
					// strings add none. Both rows test the entry's index against companyCount for
					// dividers, so a non-last entry with both fields gets a divider after each
					// row.
					if (!companyEntry.getCompany().equals("")) {
						itemView = inflater.inflate(R.layout.contact_detail_list, null);
						linearLayout = new LinearLayout(context);
						linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
						linearLayout.addView(itemView);
						phoneLabel = (TextView) itemView.findViewById(R.id.contact_detail_tv);
						phoneValue = (TextView) itemView.findViewById(R.id.contact_detail_phone);
						phoneLabel.setText(labelFormatter.getInfoLabel("998") + ": ");
						phoneValue.setText(companyEntry.getCompany());
						contactSelfList.addView(linearLayout);
						addDivider(i, companyCount, contactSelfList);
					}
					if (!companyEntry.getTitle().equals("")) {
						itemView = inflater.inflate(R.layout.contact_detail_list, null);
						linearLayout = new LinearLayout(context);
						linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
						linearLayout.addView(itemView);
						phoneLabel = (TextView) itemView.findViewById(R.id.contact_detail_tv);
						phoneValue = (TextView) itemView.findViewById(R.id.contact_detail_phone);
						phoneLabel.setText(labelFormatter.getInfoLabel("999") + ": ");
						phoneValue.setText(companyEntry.getTitle());
						contactSelfList.addView(linearLayout);
						addDivider(i, companyCount, contactSelfList);
					}

				}
				contactSelfList.setVisibility(View.VISIBLE);
			}

			count = contactInfo.getAddresses().size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					itemView = inflater.inflate(R.layout.contact_detail_list, null);
					linearLayout = new LinearLayout(context);
					linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout.addView(itemView);
					address = ((PostalAddressEntry) contactInfo.getAddresses().get(i)).getAddress();
					phoneLabel = (TextView) itemView.findViewById(R.id.contact_detail_tv);
					phoneValue = (TextView) itemView.findViewById(R.id.contact_detail_phone);
					phoneLabel.setText(labelFormatter.getAddressLabel(((PostalAddressEntry) contactInfo.getAddresses().get(i)).getType()) + ": ");
					phoneValue.setText(address);
					contactAddressList.addView(linearLayout);
					addDivider(i, count, contactAddressList);
				}
				contactAddressList.setVisibility(View.VISIBLE);
			}

			count = contactInfo.getEmails().size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					itemView = inflater.inflate(R.layout.contact_detail_list, null);
					linearLayout = new LinearLayout(context);
					linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout.addView(itemView);
					String email = ((EmailEntry) contactInfo.getEmails().get(i)).getAddress();
					phoneLabel = (TextView) itemView.findViewById(R.id.contact_detail_tv);
					phoneValue = (TextView) itemView.findViewById(R.id.contact_detail_phone);
					imageView = (ImageView) itemView.findViewById(R.id.contact_detail_img);
					// Email labels use a fixed prefix plus the one-based position, so the first
					// email reads prefix + "1: ".
					phoneLabel.setText("邮箱" + (i + 1) + ": ");
					phoneValue.setText(email);
					imageView.setImageResource(R.drawable.email);
					// Email rows get both a click listener carrying the address and a touch
					// listener carrying the row layout itself.
					linearLayout.setOnClickListener(new EmailClickListener(this, email));
					linearLayout.setOnTouchListener(new EmailTouchListener(this, linearLayout));
					contactEmailList.addView(linearLayout);
					addDivider(i, count, contactEmailList);
				}
				contactEmailList.setVisibility(View.VISIBLE);
			}

			// The three action layouts get listeners only when the contact has at least one phone
			// or email; otherwise they have no click handlers.
			if (contactInfo.getPhones().size() > 0 || contactInfo.getEmails().size() > 0) {
				smsLayout.setOnClickListener(new SmsClickListener(this));
				collectionLayout.setOnClickListener(new CollectionClickListener(this));
				shareLayout.setOnClickListener(new ShareClickListener(this));
			}
		} catch (Exception e) {
		}

	}

}
