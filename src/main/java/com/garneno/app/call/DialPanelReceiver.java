/*
 * Reacts to two broadcast actions for the dial panel. The contacts-loaded action starts a
 * ContactLoader thread. The record-update action regroups the records and posts message 106, so
 * DialPanelHandler refreshes the list on the UI thread.
 */
package com.garneno.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DialPanelReceiver extends BroadcastReceiver {

		private MaxVoipDialPanel panel;
		
		DialPanelReceiver(MaxVoipDialPanel panel) {
			this.panel = panel;
		}
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals("contact_loaded_action")) {
				new Thread(new ContactLoader(panel)).start();
			} else if(intent != null && intent.getAction().equals("update_record_action")) {
				MaxVoipDialPanel.groupRecords(panel);
				panel.handler.sendEmptyMessage(106);
			}
		}
		
}
