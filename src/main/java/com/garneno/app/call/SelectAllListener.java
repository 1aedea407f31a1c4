package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.tools.ItemData;

final class SelectAllListener implements View.OnClickListener {

	private MaxInviteFriend friend;
	
	SelectAllListener(MaxInviteFriend friend) {
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		// selectable decides the direction: select all or clear all. Every number of each item is
		// added to or removed from selectedMap, keyed by itself.
		if (friend.inviteAdapter.selectable) {
			// Assumes checked and items have the same length.
			for (int i = 0; i < friend.inviteAdapter.checked.length; i++) {
				friend.inviteAdapter.checked[i] = false;
				ItemData itemData = friend.inviteAdapter.items.get(i);
				for (int j = 0, cl = itemData.children.size(); j < cl; j++) {
					friend.selectedMap.remove(itemData.children.get(j).toString());
				}
			}
			friend.inviteAdapter.notifyDataSetChanged();
			friend.inviteAdapter.selectable = false;
			v.setBackgroundResource(R.drawable.sms_selected);
		} else {
			for (int i = 0; i < friend.inviteAdapter.checked.length; i++) {
				friend.inviteAdapter.checked[i] = true;
				ItemData itemData = friend.inviteAdapter.items.get(i);
				for (int j = 0, cl = itemData.children.size(); j < cl; j++) {
					String number = itemData.children.get(j).toString();
					friend.selectedMap.put(number, number);
				}
			}
			friend.inviteAdapter.notifyDataSetChanged();
			friend.inviteAdapter.selectable = true;
			v.setBackgroundResource(R.drawable.sms_del_sel);
		}
	}
	
}
