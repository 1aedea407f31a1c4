/*
 * Shows the conversation with one contact, whose phone and name arrive as "PHONE" and "NAME"
 * intent extras. onCreate wires the title bar and send area, loads that number's messages into
 * maps keyed by a MessageKeys instance, builds the list, and only then dismisses the shared
 * progress dialog. Listeners created with this activity read and change the package-visible fields
 * such as messages, selected, editing and the menu views. Editing swaps the bottom input bar for
 * the delete and forward menu, and back leaves edit mode before it closes the screen.
 */
package com.garneno.app.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.data.dao.SmsDao;
import com.garneno.data.model.SmsMessage;
import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.util.DialogUtils;
import com.garneno.app.util.MessageKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短信详情界面
 * 
 *
 */
public class HBMessageDetailApp extends Activity {

	Context context;

	private Intent intent;
	private Bundle extras;

	private TextView titleView;
	private Button sendButton;
	private Button backButton;

	private Button rainMsgButton;
	Button editButton;
	EditText contentEdit;
	LinearLayout bottomLayout;
	LinearLayout menuLayout;

	/**
	 * Created in onCreate before loadDetailMessages runs, because that method reads its key names.
	 */
	MessageKeys keys;
	String name;
	String phone;
	/**
	 * Starts empty and is replaced in onCreate by the loaded rows.
	 */
	List messages = new ArrayList();

	DetailAdapter adapter;

	// List items.
	ListView listView = null;
	ArrayList selected = null;

	// 是否处于编辑状态.
	boolean editing;

	// 编辑菜单.
	LinearLayout deleteLayout;
	LinearLayout forwardLayout;
	ImageView deleteIcon;
	ImageView forwardIcon;
	TextView deleteText;
	TextView forwardText;

	private View.OnClickListener clickListener = new DetailClickListener(this);
	View.OnClickListener menuClickListener = new DetailMenuClickListener(this);

	/**
	 * The list view, adapter, selector and item listener are set up only when at least one message
	 * was loaded; otherwise listView stays null.
	 */
	void setupListView() {
		int messageCount = messages.size();
		if (messageCount != 0) {
			for (int i = 0; i < messageCount; i++) {
				listView = (ListView) findViewById(R.id.msg_detail_listview);
				adapter = new DetailAdapter(this, false);
				listView.setAdapter(adapter);
				listView.setSelector(R.drawable.selector_sms);
				listView.setOnItemClickListener(new DetailItemClickListener(
						this));
			}
		}
	}

	// 初始化编辑菜单(删除,转发).
	void setupMenu() {
		deleteLayout = (LinearLayout) findViewById(R.id.del_layout);
		forwardLayout = (LinearLayout) findViewById(R.id.forward_layout);
		deleteText = (TextView) findViewById(R.id.sms_menu_deltxt);
		forwardText = (TextView) findViewById(R.id.sms_menu_forwardtxt);
		// Both counters start at zero because nothing is selected when the menu is first built.
		deleteText.setText("删除(0)");
		forwardText.setText("转发(0)");
		deleteIcon = (ImageView) findViewById(R.id.sms_menu_del);
		deleteLayout.setOnClickListener(menuClickListener);
		// The forward label's current colours are read here and handed to its touch listener.
		ColorStateList textColors = forwardText.getTextColors();
		forwardIcon = (ImageView) findViewById(R.id.sms_menu_forward);
		forwardLayout.setOnClickListener(menuClickListener);
		forwardLayout.setOnTouchListener(new ForwardTouchListener(this,
				textColors));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_details);
		context = this;
		keys = new MessageKeys();

		titleView = (TextView) findViewById(R.id.center_noback_text);
		backButton = (Button) findViewById(R.id.left_noback_but);
		backButton.setText("返回");
		backButton.setOnClickListener(clickListener);
		editButton = (Button) findViewById(R.id.right_noback_but);
		editButton.setText("编辑");
		editButton.setOnClickListener(clickListener);
		sendButton = (Button) findViewById(R.id.detail_message_send);
		sendButton.setOnClickListener(clickListener);
		contentEdit = (EditText) findViewById(R.id.detail_message_content);

		KeyboardHelper keyboardHelper = new KeyboardHelper(context);
		contentEdit.setOnKeyListener(keyboardHelper.keyListener);

		// The starting intent must carry extras: if getExtras returns null, the next line throws.
		intent = getIntent();
		extras = intent.getExtras();
		phone = extras.getString("PHONE");
		name = extras.getString("NAME");
		titleView.setText(name);

		rainMsgButton = (Button) findViewById(R.id.detail_rainmsg_btn);
		rainMsgButton.setOnClickListener(clickListener);

		// Must run after phone is read above, since the query filters on it.
		messages = loadDetailMessages();

		setupListView();

		// The DialogUtils dialog is closed only after the messages are loaded and the list is set
		// up.
		DialogUtils.dismissDialog();

		bottomLayout = (LinearLayout) findViewById(R.id.sms_detail_bottom_layout);
		menuLayout = (LinearLayout) findViewById(R.id.sms_detail_menu_layout);

	}

	/**
	 * Queries stored messages whose "address" field equals phone and maps each one to type, body,
	 * date and name entries; with no matches it returns an empty list.
	 */
	List loadDetailMessages() {
		// 按号码读取该联系人的短信.
		String[] args = { phone };
		String[] fields = { "address" };
		List smsMessages = SmsDao.query(fields, args);

		List list = new ArrayList();
		int size = smsMessages.size();
		for (int i = 0; i < size; i++) {
			HashMap temp = new HashMap();
			temp.put(keys.typeKey, ((SmsMessage) smsMessages.get(i)).getType());
			temp.put(keys.contentKey, ((SmsMessage) smsMessages.get(i)).getBody());
			temp.put(keys.dateKey, ((SmsMessage) smsMessages.get(i)).getDate());
			temp.put(keys.nameKey, ((SmsMessage) smsMessages.get(i)).getName());
			list.add(temp);
		}
		return list;
	}

	// 设置手机返回按键的操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back in edit mode restores the non-editing adapter, hides the menu, shows the input
			// bar, puts the list selector back and clears the selection, keeping the activity
			// open.
			if (editing) {
				editing = false;
				adapter = new DetailAdapter(this, false);
				listView.setAdapter(adapter);
				menuLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				editButton.setText("编辑");
				listView.setSelector(R.drawable.selector_sms);
				selected = null;
			} else {

				finish();
			}
			handled = true;
		}
		return handled;
	}

}
