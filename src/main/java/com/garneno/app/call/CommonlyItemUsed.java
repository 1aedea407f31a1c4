/*
 * Shows one group of common numbers. The group's items and title come from the launching intent's
 * "item" and "titleName" extras, and the adapter is built with this activity so it can use the
 * package-private items list. Row taps go to CommonlyItemClickListener, and the back image and the
 * optional right button go to CommonlyItemButtonListener.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;

import java.util.List;

public class CommonlyItemUsed extends Activity {
    private TextView titleView;
    List<ContactItem> items;
    private String titleName;
    private ListView listView;
    private ImageView backButton;

    private AdapterView.OnItemClickListener itemClickListener = new CommonlyItemClickListener(this);
    private View.OnClickListener clickListener = new CommonlyItemButtonListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.commonly_phone_item);
		backButton = (ImageView) findViewById(R.id.btn_left);

		Bundle bundle = this.getIntent().getExtras();
		// With no extras, items and titleName stay null, and the title view is given null text.
		if (bundle != null) {
			// This is an unchecked cast of the bundled extra to a list of ContactItem.
			items = (List<ContactItem>) bundle.get("item");
			titleName = (String) bundle.get("titleName");
		}
		listView = (ListView) findViewById(R.id.commly_item);
		listView.setAdapter(new CommonlyUsedAdapter(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(titleName);
		// Only for this one fixed title literal does the right-hand button become visible, get its
		// label and share the back button's listener.
		if("铁路快速订票".equals(titleName)){
			Button ticketButton=(Button) findViewById(R.id.btn_right_txt);
			ticketButton.setVisibility(View.VISIBLE);
			ticketButton.setText("订票说明");
			ticketButton.setOnClickListener(clickListener);
		}
		backButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
	}
}
