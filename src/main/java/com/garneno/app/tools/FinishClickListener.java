/*
 * Click listener that finishes the HBAboutActivity passed to its constructor whenever the view it
 * is attached to is clicked.
 */
package com.garneno.app.tools;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private HBAboutActivity activity;

	FinishClickListener(HBAboutActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
