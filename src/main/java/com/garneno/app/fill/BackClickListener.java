package com.garneno.app.fill;

import android.app.Activity;
import android.view.View;

/**
 * Title-bar back button; it closes its screen (transfer or Alipay), the same as the back key.
 */
final class BackClickListener implements View.OnClickListener {
        private Activity activity;

        BackClickListener(Activity activity) {
            this.activity = activity;
        }
        @Override
		public final void onClick(View view) {
        	activity.finish();
        }
    }
