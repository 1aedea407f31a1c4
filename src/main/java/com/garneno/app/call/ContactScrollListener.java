/*
 * Keeps the side letter index in step with the list while the user drags or flings it.
 * onScrollStateChanged records whether a scroll is under way. During a scroll, onScroll takes the
 * first visible row of the current tab's list and passes its title to the static letterView. Other
 * tabs and idle scroll callbacks are ignored.
 */
package com.garneno.app.call;

import android.widget.AbsListView;

import com.garneno.app.R;
import com.garneno.app.tools.ItemData;

final class ContactScrollListener implements AbsListView.OnScrollListener {
    private MaxContactApp app;
    /**
     * Only onScrollStateChanged changes this flag. It starts false, so onScroll calls while the
     * list is idle do nothing.
     */
    private boolean scrolling;

    ContactScrollListener(MaxContactApp app) {
        this.app = app;
        this.scrolling = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ItemData item;
        if (scrolling) {
            switch (this.app.currentTabId) {
                case R.id.ContactsTab:
                    if (this.app.contacts != null && this.app.contacts.size() > 0) {
                        // The list's header rows come before the contacts; the checks keep the
                        // row inside the tab's backing list, since get() would throw outside it.
                        int row = firstVisibleItem - this.app.contactsListView.getHeaderViewsCount();
                        // Example: with 1 header view and firstVisibleItem 0, row is -1 and
                        // nothing changes. At firstVisibleItem 5, row is 4.
                        if (row >= 0 && this.app.contacts.size() > row) {
                            item = (ItemData) this.app.contacts.get(row);
                            // The item's title (its index letter) is what scrollToLetter receives.
                            // Rows with a null or empty title leave the letter unchanged.
                            if (item != null && item.title != null && !"".equals(item.title)) {
                                MaxContactApp.letterView.scrollToLetter(item.title);
                            }
                        }
                    }
                    break;

                case R.id.FavoriteTab:
                    if (this.app.favorites != null && this.app.favorites.size() > 0) {
                        // Unlike the contacts tab, no header count is subtracted here, so
                        // firstVisibleItem is used directly as the favorites index.
                        if (this.app.favorites.size() > firstVisibleItem) {
                            item = (ItemData) this.app.favorites.get(firstVisibleItem);
                            if (item != null && item.title != null && !"".equals(item.title)) {
                                MaxContactApp.letterView.scrollToLetter(item.title);
                            }
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any other state, such as idle, clears the flag.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        } else {
            scrolling = false;
        }
    }
}
