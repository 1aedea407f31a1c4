/*
 * Applies search results and small UI changes to MaxContactApp. Codes 100 and 102 take a filtered
 * list from msg.obj and the current search text and give both to the contacts or favorites
 * adapter. They then hide searchButton and show that tab's list view if the tab is current. 107
 * hides matchedWordList. 108 refreshes the contact count hint and reloads starred contacts. 24
 * shows itemList's size on msgSelectButton.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;

import java.util.List;

final class ContactListHandler extends Handler {
    private MaxContactApp app;

    ContactListHandler(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        MaxContactApp app = this.app;
        List list;
        String filter;

        switch (msg.what) {
            // 通讯录
            case 100:
                //查询过滤
                filter = app.searchEdit.getText().toString();
                //搜索到的列表
                list = (List) msg.obj;
                //如果未搜索到,且当前固定在通讯录界面,且输入内容不为空,不做任何操作
                if (list.size() == 0 && app.currentTabId == R.id.ContactsTab) {
                    //且文字不为空
                    if (!"".equals(filter)) {
                        // Example: the filter "zz" with no hits on the contacts tab returns here,
                        // so the old rows stay. The same empty list arriving while the favorites
                        // tab is current goes on and empties the contacts adapter.
                        return;
                    }
                }
                // The new list is set, then the keyword its rows highlight.
                app.contactsAdapter.setContacts(list);
                app.contactsAdapter.setKeyword(filter);
                app.contactsAdapter.notifyDataSetChanged();
                // searchButton is hidden even when the other tab is current. Only the list view's
                // visibility depends on the tab.
                app.searchButton.setVisibility(View.GONE);
                if (app.currentTabId == R.id.ContactsTab) {
                    app.contactsListView.setVisibility(View.VISIBLE);
                }
                break;
            // 常用
            case 102:
                //查询过滤
                filter = app.searchEdit.getText().toString();
                list = (List) msg.obj;
                // 如果未搜索到且当前固定在常用界面,且输入内容不为空,不做任何操作
                if (list.size() == 0
                        && app.currentTabId == R.id.FavoriteTab) {
                    if (!"".equals(filter)) {
                        return;
                    }
                }

                // This applies the same rule as code 100 to the favorites tab.
                app.favoriteAdapter.setContacts(list);
                app.favoriteAdapter.setKeyword(filter);
                app.favoriteAdapter.notifyDataSetChanged();
                app.searchButton.setVisibility(View.GONE);
                if (app.currentTabId == R.id.FavoriteTab) {
                    app.favoriteListView.setVisibility(View.VISIBLE);
                }
                break;
            case 107:
                if (app.matchedWordList.getVisibility() == View.VISIBLE) {
                    app.matchedWordList.setVisibility(View.GONE);
                }
                break;
            case 108://刷新UI界面列表
                // 搜索文本框文字替换
                if (app.contacts != null && app.contacts.size() != 0)
                    app.searchEdit.setHint("搜索联系人 - 共有" + app.contacts.size() + "个联系人");
                // 为原来的常用联系人重新赋值
                app.favorites.clear();
                // favorites is refilled here but setContacts is not called, so the redraw shows
                // the new rows only if favoriteAdapter already holds this same list.
                app.favorites.addAll(ContactManager.getInstance(
                        app.context).getStarredContacts());
                app.favoriteAdapter.notifyDataSetChanged();
                break;
            case 24:
                // itemList is read through the class, so the count is the shared selection size.
                // For example, 3 items give 选择(3).
                app.msgSelectButton.setText("选择(" + MaxContactApp.itemList.size() + ")");
                break;
        }
    }
}
