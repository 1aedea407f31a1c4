/*
 * Refills the shared contacts and favorites lists of MaxContactApp, then points the matching
 * adapter at the list and asks it to redraw. Contact codes (17, 201, 202, 205) touch app.contacts
 * and contactsAdapter. Favorite codes (19, 203, 206, 207) touch app.favorites and favoriteAdapter.
 * The search hint and bottom button change only when the affected tab is the current one. Code 205
 * also starts a FriendContactMergeTask once the contacts are in place.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.Logger;
import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;

import java.util.List;

/**
 * Loads contact data into the screen. Codes 17 and 19 carry a list in msg.obj that is sorted
 * here. The 2xx codes reload from ContactManager.
 */
final class ContactDataHandler extends Handler {
    private MaxContactApp app;

    ContactDataHandler(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        MaxContactApp app = this.app;

        switch (msg.what) {
            // 通讯录加载
            case 17:
                // The list is cleared before the sorted rows are added, so repeated 17 messages do
                // not stack rows. The sender must put a List in msg.obj.
                this.app.contacts.clear();
                List contacts = ContactManager.getInstance(app.context).sortContacts((List) msg.obj);
                app.contacts.addAll(contacts);
                app.contactsAdapter.setContacts(app.contacts);
                //刷新
                app.contactsAdapter.notifyDataSetChanged();
                break;

            // 常用联系人
            case 19:
                app.favorites.clear();
                app.favorites.addAll(ContactManager.getInstance(app.context).sortContacts((List) msg.obj));
                app.favoriteAdapter.setContacts(app.favorites);
                app.favoriteAdapter.notifyDataSetChanged();
                break;

            // 加载通讯录数据
            case 201:
            case 202:
            case 205:
                app.contacts.clear();
                // When the reloaded list is empty, neither the hint nor the adapter is updated, so
                // the adapter keeps whatever list it was last given.
                app.contacts.addAll(ContactManager.getInstance(app.context).getContacts());
                if (app.contacts != null && app.contacts.size() != 0) {
                    if (app.currentTabId == R.id.ContactsTab) {
                        app.updateBottomButton();
                        app.searchEdit.setHint("搜索联系人 - 共有" + app.contacts.size() + "个联系人");
                    }
                    app.contactsAdapter.setContacts(app.contacts);
                    app.contactsAdapter.notifyDataSetChanged();
                }
                // The merge runs on a new thread that starts only after the contacts list has been
                // reloaded. Each 205 message starts another thread.
                if (msg.what == 205) {
                    Logger.error("联系人转换全拼完成");
                    Thread merge = new Thread(new
                            FriendContactMergeTask(app));
                    merge.start();
                }
                break;

            // 加载常用联系人数据
            case 203:
            case 206:
            case 207:
                app.favorites.clear();
                app.favorites.addAll(ContactManager.getInstance(
                        app.context).getStarredContacts());
                if (app.favorites != null && app.favorites.size() != 0) {
                    if (app.currentTabId == R.id.FavoriteTab) {
                        app.updateBottomButton();
                        app.searchEdit.setHint("搜索收藏人 - 共有" + app.favorites.size() + "个收藏人");
                    }
                    app.favoriteAdapter.setContacts(app.favorites);
                    app.favoriteAdapter.notifyDataSetChanged();
                } else {
                    // Unlike the contacts branch, an empty favorites result shows the no-favorite
                    // tip, whichever tab is current.
                    app.showNoFavoriteTip();
                }
                break;
        }
    }
}
