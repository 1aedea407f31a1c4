package com.garneno.app.fill;

import android.view.View;

/**
 * Closes the account info screen when its title-bar back area is clicked, matching the back-key
 * handling in onKeyDown.
 */
final class InfoBackClickListener implements View.OnClickListener {
        private HBTransAcckInfoApp activity;

        InfoBackClickListener(HBTransAcckInfoApp activity) {
            this.activity = activity;
        }
        @Override
		public final void onClick(View view) {
        	activity.finish();
        }
    }
