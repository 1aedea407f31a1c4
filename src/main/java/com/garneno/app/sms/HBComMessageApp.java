/*
 * Lists stored SMS messages, one row per message built as a map of address, body and name, and
 * lets the user delete rows in an edit mode. onCreate fills the messages field through
 * loadMessages before it creates the adapter, and the adapter and listeners built with this
 * activity read that shared field. With no messages the list holds a single row of empty strings,
 * which keeps index 0 readable and disables the edit button. Back leaves edit mode first; only a
 * second back returns to the main screen.
 */
package com.garneno.app.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.garneno.data.dao.SmsDao;
import com.garneno.data.model.SmsMessage;
import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.main.HBMainScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短信列表界面
 * 
 *
 */
public class HBComMessageApp extends Activity {

	Context context;

	private Button newButton;
	Button editButton;
	ListView listView;

	// 短信列表.
	ArrayList messages;
	/**
	 * Map keys shared by loadMessages and deleteMessage for every row map.
	 */
	String titleKey = "TITLE";
	String contentKey = "CONTENT";
	String nameKey = "NAME";
	// 适配器.
	MessageListAdapter adapter;
	// 选中的位置.
	public ArrayList selected = null;
	// 是否处于编辑中.
	boolean editing;

	private View.OnClickListener clickListener = new MessageMenuClickListener(
			this);

	// Handler
	Handler handler = new MessageHandler(this);

	/**
	 * Rebuilds messages from scratch; any exception is caught and ignored, leaving messages with
	 * the rows added so far.
	 */
	final void loadMessages() {
		try {

			messages = new ArrayList();

			List smsMessages = SmsDao.queryAll();
			if (smsMessages == null)
				smsMessages = new ArrayList();
			int size = smsMessages.size();
			// An empty query yields one placeholder row rather than an empty list, so onCreate's
			// check of row 0 finds an empty title.
			if (size == 0) {
				HashMap temp = new HashMap();
				temp.put(titleKey, "");
				temp.put(contentKey, "");
				temp.put(nameKey, "");
				messages.add(temp);
			} else {
				for (int i = 0; i < size; i++) {
					HashMap temp = new HashMap();
					temp.put(titleKey, ((SmsMessage) smsMessages.get(i)).getAddress());
					temp.put(contentKey, ((SmsMessage) smsMessages.get(i)).getBody());
					temp.put(nameKey, ((SmsMessage) smsMessages.get(i)).getName());
					messages.add(temp);
				}
			}
		} catch (Exception e) {

		}
	}

	// 删除指定位置的短信,列表为空时退出编辑状态.
	void deleteMessage(int position) {
		// The row's title entry holds the message address, so it is passed as the value for the
		// "address" field.
		String[] fields = { "address" };
		String[] values = { (String) ((HashMap) messages.get(position))
				.get(titleKey) };
		SmsDao.delete(fields, values);
		messages.remove(position);
		// Once the last row is gone, the screen leaves edit mode with a fresh non-editing adapter
		// and restores the one-row empty placeholder, as loadMessages does.
		if (messages.size() == 0) {
			editButton.setEnabled(false);
			adapter = new MessageListAdapter(this, false);
			listView.setAdapter(adapter);
			editing = false;
			editButton.setText("编辑");
			selected = null;
			messages = new ArrayList();
			HashMap temp = new HashMap();
			temp.put(titleKey, "");
			temp.put(contentKey, "");
			temp.put(nameKey, "");
			messages.add(temp);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_main);
		context = this;

		newButton = (Button) findViewById(R.id.sms_new);
		newButton.setOnClickListener(clickListener);
		editButton = (Button) findViewById(R.id.sms_edit);
		editButton.setOnClickListener(clickListener);
		listView = (ListView) findViewById(R.id.msg_main_listview);

		// 读取短信列表数据.
		loadMessages();

		// An empty title on row 0 marks the placeholder row that loadMessages adds when nothing is
		// stored.
		if (((HashMap) messages.get(0)).get(titleKey).equals(""))
			editButton.setEnabled(false);

		if (messages.size() != 0) {
			adapter = new MessageListAdapter(this, false);
			// 提供listView adapter引用.
			listView.setAdapter(adapter);
			listView.requestFocus();
			listView.setOnItemClickListener(new MessageItemClickListener(this));
		}

	}

	// 设置手机返回按键的操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// In edit mode, back swaps in a non-editing adapter and clears the selection instead
			// of leaving the screen.
			if (editing) {
				adapter = new MessageListAdapter(this, false);
				listView.setAdapter(adapter);
				editing = false;
				editButton.setText("编辑");
				selected = null;
			} else {
				ActivityNavigator.switchActivity(context, HBMainScreen.class, null);
				finish();
			}
			handled = true;
		}
		return handled;
	}

}
