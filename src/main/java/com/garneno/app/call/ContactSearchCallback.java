/*
 * Handles a letter chosen from the index bar. It shows the chosen letters in the overlay and
 * clears the previous matches. It then asks the adapter of the current tab (contacts or favorites)
 * for hits on those letters and shows the matches.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;

import java.util.ArrayList;

final class ContactSearchCallback implements LetterSelectListener
 {
    private MaxContactApp app;

    ContactSearchCallback(MaxContactApp maxcontactapp)
    {
        app = maxcontactapp;
    }

    public final void onLetterSelected(String letters, boolean realtime)
    {
        app.matchedWordList.setVisibility(View.VISIBLE);
        app.matchedWordCharacter.setText(letters);
        MaxContactApp.clearMatchedViews(app);
        // Removing the pending hide before posting it again restarts the timer. The overlay
        // therefore hides 2000 ms after the last selection, not the first.
        app.handler.removeCallbacks(app.hideViewTask);
        app.handler.postDelayed(app.hideViewTask, 2000L);
        switch(app.currentTabId)
        {
        case R.id.ContactsTab:
            if(app.contacts != null)
            {
                // Letters are lowercased before the lookup. An empty hit list leaves both the
                // matches and the list position untouched.
                ArrayList hits = app.contactsAdapter.getLetterIndex(letters.toLowerCase());
                if(hits.size() > 0)
                {
                    MaxContactApp.showMatchedWords(app, hits);
                    // When realtime is false, the list jumps to the position of the first hit.
                    if(!realtime)
                        app.contactsListView.setSelection(((SearchHit)hits.get(0)).position);
                }
            }
            break;

        case R.id.FavoriteTab:
            if(app.favorites != null)
            {
                ArrayList hits = app.favoriteAdapter.getLetterIndex(letters.toLowerCase());
                if(hits.size() > 0)
                {
                    MaxContactApp.showMatchedWords(app, hits);
                    if(!realtime)
                        app.favoriteListView.setSelection(((SearchHit)hits.get(0)).position);
                }
            }
            break;

        default:
            break;
        }
    }
}
