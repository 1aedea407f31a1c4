/*
 * Toggles one contact in the invite list. Tapping an unchecked row puts each of its numbers into
 * selectedMap, keyed by itself, and tapping a checked row removes them. The checked flag then
 * flips and the list redraws. A number shared with another checked contact is removed for both,
 * because the map holds each number only once.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.tools.ItemData;

final class ItemToggleListener implements AdapterView.OnItemClickListener {

	private MaxInviteFriend friend;

	ItemToggleListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemData data = friend.inviteAdapter.items.get(position);
		int count = data.children.size();
		if (friend.inviteAdapter.checked[position]) {
			for (int i = 0; i < count; i++) {
				friend.selectedMap.remove(data.children.get(i).toString());
			}
		} else {
			for (int i = 0; i < count; i++) {
				String child = data.children.get(i).toString();
				friend.selectedMap.put(child, child);
			}
		}
		friend.inviteAdapter.checked[position] = !friend.inviteAdapter.checked[position];
		friend.inviteAdapter.notifyDataSetChanged();
	}

}
