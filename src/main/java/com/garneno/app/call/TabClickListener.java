/*
 * Switches between the contacts tab and the favorites tab. The search text is cleared on every
 * click, even on the tab already open. The rest runs only when the tab changes: it resets the
 * tabs, shows and highlights the chosen list, binds its adapter to the search box, and puts the
 * item count in the search hint.
 */
package com.garneno.app.call;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.garneno.app.R;

final class TabClickListener implements View.OnClickListener {
	private MaxContactApp app;

	TabClickListener(MaxContactApp maxcontactapp) {
		app = maxcontactapp;
	}

	public final void onClick(View view) {
		app.searchEdit.setText("");
		int i = ((Button) view).getId();
		if (app.currentTabId != i) {
			MaxContactApp.resetTabs(app);
			switch (((Button) view).getId()) {
			case R.id.ContactsTab:
				app.searchButton.setVisibility(View.GONE);
				app.currentTabId = R.id.ContactsTab;
				app.contactsListView.setVisibility(View.VISIBLE);
				app.contactsTab.setTextColor(Color.WHITE);
				app.contactsTab
						.setBackgroundResource(R.drawable.btn_friend_down);
				MaxContactApp.showContactList(app);
				// An empty contact list triggers a reload instead of rebinding the adapter.
				// contacts must be non-null, since it is read here with no null check.
				if (app.contacts.size() == 0) {
					MaxContactApp.reloadContacts(app);
				} else {
					app.contactsAdapter.setContacts(app.contacts);
					app.contactsAdapter.notifyDataSetChanged();
				}
				app.searchEdit.setAdapter(app.contactsAdapter);
				// The hint reads the count at this moment, so a reload started just above may not
				// be counted yet.
				app.searchEdit.setHint("搜索联系人 - 共有" + app.contacts.size()
						+ "个联系人");
				break;

			case R.id.FavoriteTab:
				app.searchButton.setVisibility(View.GONE);
				app.currentTabId = R.id.FavoriteTab;
				app.favoriteListView.setVisibility(View.VISIBLE);
				app.favoriteTab.setTextColor(Color.WHITE);
				app.favoriteTab
						.setBackgroundResource(R.drawable.btn_collect_down);
				app.favoriteAdapter.setContacts(app.favorites);
				app.favoriteAdapter.notifyDataSetChanged();
				app.searchEdit.setAdapter(app.favoriteAdapter);
				// A null favorites list counts as zero. Zero shows the empty tip instead of the
				// list.
				int j = app.favorites == null ? 0 : app.favorites.size();
				app.searchEdit.setHint((new StringBuilder())
						.append("搜索收藏人 - 共有").append(j).append("个收藏人").toString());
				if (j == 0) {
					app.showNoFavoriteTip();
				} else {
					MaxContactApp.showContactList(app);
				}
				break;
			}
		}
	}
}
