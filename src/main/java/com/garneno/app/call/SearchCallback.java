/*
 * Reacts to a letter picked on AddressBookApp's letter bar. It shows the overlay with the letter,
 * reschedules the overlay's hide task, and lists the sections that match the lowercased letter.
 */
package com.garneno.app.call;

import android.view.View;

import java.util.ArrayList;

final class SearchCallback implements LetterSelectListener {
	private AddressBookApp app;

	SearchCallback(AddressBookApp app) {
		this.app = app;
	}

	/**
	 * Shows the letter overlay, hides it 2 s after the last selection, and jumps the list to the
	 * first hit of the lowercased letter when the selection came from a touch.
	 */
	public final void onLetterSelected(String letters, boolean realtime) {
		app.matchedWordList.setVisibility(View.VISIBLE);
		app.matchedWordCharacter.setText(letters);
		AddressBookApp.clearMatchedWords(app);
		// Cancelling the pending hideTask before posting a new one is what makes the 2 s count
		// from the latest pick; without it the first pick's timer would hide the overlay early.
		app.handler.removeCallbacks(app.hideTask);
		app.handler.postDelayed(app.hideTask, 2000L);
		if (app.contacts != null) {
			ArrayList<SearchHit> hits = app.adapter.searchSections(letters.toLowerCase());
			if (hits.size() > 0) {
				AddressBookApp.showMatchedWords(app, hits);
				if (!realtime) {
					app.listView.setSelection(hits.get(0).position);
				}
			}
		}
	}
}
