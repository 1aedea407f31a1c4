/*
 * Lists the transfer-in accounts handed over under the list extra. Each NameBundle becomes a map
 * keyed bank_name, acc_name and bank_acc, and InfoListAdapter binds those keys to the matching row
 * views. A missing or empty list leaves the ListView without an adapter. The title bar text is
 * fixed.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.util.InfoListAdapter;
import jzt.max.net.model.NameBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 转账账号信息主界面
 */
public class HBTransAcckInfoApp extends Activity {
	private HBTransAcckInfoApp activity;
	private ListView listView;
	private ArrayList accountList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_transacc_info_main);
		activity = this;
		accountList = new ArrayList();
		// Extras are expected to be present; TransferResultHandler always passes a bundle when
		// opening this screen.
		Bundle extras = getIntent().getExtras();
		// Each element must be a NameBundle, or the casts below throw ClassCastException.
		List list = (List) extras.get("list");
		if(list != null){
		int number = list.size();
		for(int i=0;i<number;i++){
			HashMap map = new HashMap();
			// acc_name is read from getHolder and bank_acc from getAccount, not in field order.
			map.put("bank_name", ((NameBundle) list.get(i)).getBankName());
			map.put("acc_name", ((NameBundle) list.get(i)).getHolder());
			map.put("bank_acc", ((NameBundle) list.get(i)).getAccount());
			accountList.add(map);
		}
		}
		listView = (ListView) findViewById(R.id.transacc_info_listview);
		TextView txtTitle = (TextView) findViewById(R.id.tv_title);
		txtTitle.setText("转入账号信息");
		View layoutTitlebarLeft = this.findViewById(R.id.title_bar_left_layout);
		layoutTitlebarLeft.setOnClickListener(backClickListener);
		// With no accounts, no adapter is set, so the list simply stays blank.
		if (accountList.size() > 0) {
			// Keys and view ids pair by position, so their two arrays must stay in the same order.
			InfoListAdapter adapter = new InfoListAdapter(activity,
					accountList, new String[] { "bank_name", "acc_name", "bank_acc" },
					new int[] { R.id.bank_name, R.id.acc_name, R.id.bank_acc });
			listView.setAdapter(adapter);
			listView.requestFocus();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return false;
	}

	/**
	 * 返回按钮事件监听
	 */
	private View.OnClickListener backClickListener = new InfoBackClickListener(this);
}
