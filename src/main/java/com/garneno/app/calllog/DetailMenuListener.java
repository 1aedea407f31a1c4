package com.garneno.app.calllog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.call.CallUtils;
import com.garneno.app.call.MaxContactDetail;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.ItemFinder;
import com.garneno.app.tools.NetworkChecker;

/**
 * Click handler for the item_hide_* layouts of one contact row.
 */
public final class DetailMenuListener implements View.OnClickListener {
	private ContactListAdapter owner;
	private ItemData contact;
	private String name;

	DetailMenuListener(ContactListAdapter contactListAdapter,
			ItemData contact) {
		this.owner = contactListAdapter;
		this.name = "";
		this.contact = contact;
		// The key is link when set, otherwise the first child, so children must then be non-empty.
		// Length 8 is looked up by id and 11 or more by alias; any other length leaves name
		// null.
		String key = contact.link != null ? contact.link
				: (String) contact.children.get(0);
		Context context = contactListAdapter.context;
		String name = null;
		int length = key.length();
		if (length == 8)
			name = ItemFinder.findNameById(key);
		else if (length >= 11) {
			name = ItemFinder.findNameByAlias(key, context);
		}
		this.name = name;
	}

	public final void onClick(View view) {


		switch (view.getId()) 
		{
		case R.id.item_hide_firstlayout:
			NetworkChecker checker = NetworkChecker
					.getInstance(this.owner.context);
			// Nothing happens when checkNetwork returns true. Otherwise an invite SMS for the first
			// child is requested through the owner, or a toast is shown if there is none.
			if (checker.checkNetwork())
				return;
			if ((this.contact.children != null)
					&& (this.contact.children.size() > 0)) {
				ContactListAdapter.startProcessing(this.owner,
						(String) this.contact.children.get(0));
				return;
			}
			new Toaster(
					this.owner.context,
					"亲，TA目前暂时不方便和您联络，请稍后再试");
			return;
		// This action and the fourth one read children.get(0) without a size check, so they need
		// at least one child.
		case R.id.item_hide_secondlayout:
			CallUtils.dialContact(this.owner.context,
					(String) this.contact.children.get(0));
			break;
		case R.id.item_hide_fourlayout:
			try {
				CallUtils.directCall(this.owner.context,
						(String) this.contact.children.get(0));
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			break;
		case R.id.item_hide_thirdlayout: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("CONTACT", this.contact);
			// Only type 0 adds FROM = contact to the detail extras.
			if (this.owner.type == 0) {
				bundle.putString("FROM", "contact");
			}
			ActivityNavigator.switchActivity(this.owner.context,
					MaxContactDetail.class, bundle);
			break;
		}
		}

	}
}
