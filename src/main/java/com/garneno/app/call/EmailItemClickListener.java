/*
 * Item click listener for HBContactApp's e-mail list. It skips rows that are not contacts,
 * highlights the tapped row and opens the composer with that contact's first address.
 */
package com.garneno.app.call;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
import com.garneno.app.sms.HBSendEmailApp;
import com.garneno.app.tools.ActivityNavigator;

/**
 * Contact row of HBContactApp's e-mail list: opens the e-mail composer for its first address.
 */
final class EmailItemClickListener implements AdapterView.OnItemClickListener {
	private HBContactApp app;

	EmailItemClickListener(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object contact = parent.getItemAtPosition(position);
		// Only ContactInfo rows are handled. Any other item ends the click with no highlight.
		if (!(contact instanceof ContactInfo))
			return; // the search header
		HBContactApp.selectItemView(app, view);
		Bundle bundle = new Bundle();
		// Only the first address is used, so the contact must have at least one e-mail.
		bundle.putString("email_address", ((EmailEntry) ((ContactInfo) contact).getEmails().get(0)).getAddress());
		ActivityNavigator.switchActivity(app, HBSendEmailApp.class, bundle);
	}
}
