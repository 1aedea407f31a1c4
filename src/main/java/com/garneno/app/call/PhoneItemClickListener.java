/*
 * Opens HBRecordDetailApp for a tapped contact. The row is highlighted through selectItemView
 * first. The ContactInfo then goes into the bundle as a Serializable under "key", with an empty
 * "time" string. Header rows that are not a ContactInfo are ignored.
 */
package com.garneno.app.call;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.bean.ContactInfo;
import com.garneno.app.tools.ActivityNavigator;

/**
 * Contact row of HBContactApp's phone list: highlights it and opens the contact's detail screen.
 */
final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	private HBContactApp app;

	PhoneItemClickListener(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object contact = parent.getItemAtPosition(position);
		if (!(contact instanceof ContactInfo))
			return; // the search header
		HBContactApp.selectItemView(app, view);
		Bundle bundle = new Bundle();
		bundle.putSerializable("key", (ContactInfo) contact);
		bundle.putString("time", "");
		ActivityNavigator.switchActivity(app, HBRecordDetailApp.class, bundle);
	}
}
