/*
 * Long press on the star key toggles the quick-dial labels. Long press on the hash key toggles
 * dial search. Each new value is saved as a preference before the panel view is refreshed.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.main.HBSettingsApp;

final class DialPadLongClickListener implements View.OnLongClickListener
{
    private MaxVoipDialPanel panel;

    DialPadLongClickListener(MaxVoipDialPanel dialpanel)
    {
        panel = dialpanel;
    }

	public final boolean onLongClick(View view)
	{
		switch (view.getId())
		{
		case R.id.mi_layout: // *
			panel.showQuickDial = !panel.showQuickDial;
			HBSettingsApp.savePreference(panel.context,
					"show_quick_dial_number_switch", panel.showQuickDial);
			panel.refreshQuickDialLabels();
			break;

		case R.id.jing_layout: // #
			panel.searchEnabled = !panel.searchEnabled;
			// Search results are cleared every time the switch flips, whether it is turned on or
			// off.
			panel.searchResults.clear();
			HBSettingsApp
					.savePreference(panel.context, "dial_search_switch", 
							panel.searchEnabled);
			MaxVoipDialPanel.updateMatchToggleText(panel);
			break;
		}
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
