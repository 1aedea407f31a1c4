/*
 * Places a call for one dial-panel entry when its button is tapped. The mode flag is read on each
 * click, so changing it on the owner also affects listeners already attached.
 */
package com.garneno.app.calllog;

import android.view.View;

import com.garneno.app.call.CallUtils;
import com.garneno.app.call.DialPanelEntry;

final class DialClickListener implements View.OnClickListener
{
	private CallPanelAdapter owner;

	private DialPanelEntry contact;
	
	DialClickListener(CallPanelAdapter adapter,DialPanelEntry contact)
	{
		this.owner = adapter;
		this.contact = contact;
	}

	@Override
	public final void onClick(View v)
	{
		// saveMoneyMode picks dialContact over directCall. Both receive contact.name, not
		// contact.phone.
		if(this.owner.saveMoneyMode)
			CallUtils.dialContact(this.owner.context, contact.name);
		else
			CallUtils.directCall(this.owner.context, contact.name);
	}
}
