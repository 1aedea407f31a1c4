/*
 * Runs off the UI thread to build the dial panel's searchable list once. When tempList is empty,
 * it makes one DialPanelEntry per phone number of each contact from ContactManager. It then calls
 * MaxVoipDialPanel.enableNarrowing and appends the entries to panel.contacts if that list exists.
 */
package com.garneno.app.call;

import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取联系人，并刷新列表
 */
final class ContactLoader implements Runnable {

		private MaxVoipDialPanel panel;

		ContactLoader(MaxVoipDialPanel panel) {
			this.panel = panel;
		}

		@Override
		public final void run() {
			if (panel.tempList == null || panel.tempList.size() == 0) {
				panel.tempList = new ArrayList<DialPanelEntry>();
				List<ItemData> contacts = ContactManager.getInstance(panel.context)
						.getContacts();
				for (ItemData item : contacts) {
					for (String phoneNumber : (List<String>) item.children) {
						// Once the panel is destroyed, only the inner loop breaks, so the outer
						// loop still moves on to the next contact.
						if (!panel.destroyed) {
							DialPanelEntry contact = new DialPanelEntry(panel);
							contact.name = phoneNumber;
							contact.phone = item.summary;
							contact.type = item.title;
							contact.id = item.content;
							panel.tempList.add(contact);
						} else {
							break;
						}
					}
				}
				MaxVoipDialPanel.enableNarrowing(panel);
				if (panel.contacts != null) {
					panel.contacts.addAll(panel.tempList);
				}
			}
		}
	}
