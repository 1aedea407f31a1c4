/*
 * Closes the HBShowTipsApp it was built with on any click of the view it is attached to; it holds
 * nothing but that activity.
 */
package com.garneno.app.tools;

import android.view.View;

    /* package */final class TipsFinishClickListener implements View.OnClickListener {
    	/**
    	 * Finishes the HBShowTipsApp passed in whenever the view is clicked.
    	 */
    	private HBShowTipsApp activity;
    	
        TipsFinishClickListener(HBShowTipsApp activity) {
        	this.activity = activity;
        }

        @Override
        public final void onClick(final View v) {
            activity.finish();
        }
}
