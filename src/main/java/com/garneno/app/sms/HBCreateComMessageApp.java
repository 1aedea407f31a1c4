/*
 * Composer for a new text message. onCreate takes the first recipient, the text and the title from
 * the extras, and refreshState draws the recipients and the character count. Contact picking goes
 * through the shared static MaxContactApp.itemList: onCreate clears it, and onResume forwards it
 * as message 8 to ComMessageHandler. The click listener, text watcher and handler all receive this
 * activity and work on its package-visible fields.
 */
package com.garneno.app.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.tools.ContactKeys;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新建短信界面: 收件人(手动或从联系人中选择)和短信内容, 发送邀请/推荐短信.
 * Extras: NAME, PHONE (first recipient, may be empty), content (text), iscomOrrain ("isRain" for
 * a prepared invitation text).
 */
public class HBCreateComMessageApp extends Activity {
	Context context;

	/**
	 * Recipient maps keyed by ContactKeys.NAME_KEY and ContactKeys.PHONE_KEY.
	 */
	ArrayList<HashMap<String, String>> recipients = new ArrayList<HashMap<String, String>>();

	EditText contentEdit;

	Dialog dialog;

	private TextView recipientsView;
	private TextView countView;

	private View.OnClickListener clickListener = new ComMessageClickListener(this);

	Handler handler = new ComMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_com_message);
		context = this;

		recipientsView = (TextView) findViewById(R.id.com_message_recipients);
		countView = (TextView) findViewById(R.id.com_message_count);
		contentEdit = (EditText) findViewById(R.id.com_message_content);
		Button contactButton = (Button) findViewById(R.id.com_message_contact_btn);
		Button sendButton = (Button) findViewById(R.id.com_message_send);

		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		contactButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		contentEdit.addTextChangedListener(new ComMessageTextWatcher(this));

		// A new message starts with no contacts picked.
		MaxContactApp.itemList.clear();

		Bundle extras = getIntent().getExtras();
		String type = null;
		if (extras != null) {
			String name = extras.getString("NAME");
			String phone = extras.getString("PHONE");
			// Only a non-empty phone creates an initial recipient; a missing name is stored as "",
			// so refreshState shows the number instead.
			if (phone != null && !phone.equals("")) {
				HashMap<String, String> recipient = new HashMap<String, String>();
				recipient.put(ContactKeys.NAME_KEY, name == null ? "" : name);
				recipient.put(ContactKeys.PHONE_KEY, phone);
				recipients.add(recipient);
			}
			String content = extras.getString("content");
			if (content != null) {
				contentEdit.setText(content);
			}
			// Only the exact value "isRain" switches the title; null or any other value gives the
			// plain new-message title.
			type = extras.getString("iscomOrrain");
		}
		((TextView) findViewById(R.id.tv_title)).setText("isRain".equals(type) ? "推荐好友" : "新建短信");
		// Runs after the extras are read, so the first draw already shows the recipient and the
		// length of any prefilled text.
		refreshState();
	}

	/**
	 * Back from the contact picker (MaxContactApp with isSelect): its selection becomes the
	 * recipient list through message 8.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!MaxContactApp.itemList.isEmpty()) {
			// The list is copied, so the handler gets a snapshot rather than the shared static
			// list.
			handler.sendMessage(handler.obtainMessage(8, new ArrayList(MaxContactApp.itemList)));
		}
	}

	/**
	 * Shows the recipients and the length of the text.
	 */
	final void refreshState() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < recipients.size(); i++) {
			HashMap<String, String> recipient = recipients.get(i);
			Object name = recipient.get(ContactKeys.NAME_KEY);
			Object phone = recipient.get(ContactKeys.PHONE_KEY);
			if (names.length() > 0) {
				names.append(", ");
			}
			// Each recipient shows its name, or its phone when the name is missing or empty:
			// ("A","123") and ("","456") give "A, 456".
			names.append(name != null && !"".equals(name.toString()) ? name.toString() : String.valueOf(phone));
		}
		recipientsView.setText(names.toString());
		// The count is the text's char length followed by 字, so "hello" shows "5字".
		countView.setText(contentEdit.getText().length() + "字");
	}

	static void updateRecipients(HBCreateComMessageApp app, ArrayList<HashMap<String, String>> data) {
		// The list is replaced, not merged: earlier recipients, including one from the extras, are
		// gone after this call.
		app.recipients = data;
		app.refreshState();
	}
}
