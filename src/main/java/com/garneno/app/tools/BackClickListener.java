/*
 * Click listener that finishes the help activity it was built with, so tapping the view closes
 * that screen.
 */
package com.garneno.app.tools;

import android.view.View;

final class BackClickListener implements View.OnClickListener{

	private HBHelpActivity activity ;

    BackClickListener(HBHelpActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(final View v) {
            activity.finish();
    }

}
