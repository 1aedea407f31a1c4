/*
 * Top-level list of common-number groups. onCreate sets the layout, binds a ContactGroupAdapter
 * and sets the title. It sends row taps to CommonlyUsedItemClickListener and back-image taps to
 * CommonlyUsedClickListener. All view wiring happens before super.onCreate, which is called last.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;

public class CommonlyUsed extends Activity {
    private ImageView backButton;
    private ListView numberList;
    private TextView titleView;

    private View.OnClickListener clickListener = new CommonlyUsedClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new CommonlyUsedItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.commonly_used_number);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.btn_left);
		numberList = (ListView) findViewById(R.id.commly_user);
		numberList.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(clickListener);
		numberList.setAdapter(new ContactGroupAdapter(this));
		titleView.setText("常用号码");
		super.onCreate(savedInstanceState);
	}
}
