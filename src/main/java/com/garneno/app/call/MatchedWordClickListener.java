/*
 * Handles a click on a word in MaxContactApp's match list. The list is hidden first. On the
 * contacts or favourites tab, the word becomes that adapter's keyword, the adapter redraws, and
 * that tab's list scrolls to the position held in the clicked view's Integer tag.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.TextView;

import com.garneno.app.R;

final class MatchedWordClickListener implements View.OnClickListener {
    private MaxContactApp app;

    MatchedWordClickListener(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        // The match list is hidden even when the click is ignored below.
        this.app.matchedWordList.setVisibility(View.GONE);
        String word = (String) ((TextView) view).getText();
        // The tag holds the list position to jump to. Clicks without a tag or text do nothing.
        if (view != null && view.getTag() != null && word != null && !"".equals(word)) {
            int wordPosition = ((Integer) view.getTag()).intValue();
            // Only the contacts and favourites tabs respond. Others return without scrolling.
            switch (this.app.currentTabId) {
                case R.id.ContactsTab:
                    // notifyDataSetChanged is called before setSelection, so the rows are redrawn
                    // with the new keyword before the list jumps to the tagged position.
                    this.app.contactsAdapter.setKeyword(word);
                    this.app.contactsAdapter.notifyDataSetChanged();
                    this.app.contactsListView.setSelection(wordPosition);
                    return;
                case R.id.FavoriteTab:
                    this.app.favoriteAdapter.setKeyword(word);
                    this.app.favoriteAdapter.notifyDataSetChanged();
                    this.app.favoriteListView.setSelection(wordPosition);
                    return;
                default:
                    return;
            }
        }
    }
}
