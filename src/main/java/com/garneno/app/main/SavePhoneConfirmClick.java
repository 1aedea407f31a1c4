/*
 * Confirm button of the save-phone dialog. It always dismisses the dialog; when the toggle is on
 * and there are contacts, it posts them to the main screen handler as code 4097 and sets the
 * do_not_show_choice_for_save_phone flag.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

final class SavePhoneConfirmClick implements View.OnClickListener {

	private HBMainScreen screen;
	private ImageView toggleView;
	private ArrayList contacts;
	
	SavePhoneConfirmClick(HBMainScreen screen, ImageView toggleView, ArrayList contacts) {
		this.screen = screen;
		this.toggleView = toggleView;
		this.contacts = contacts;
	}
	@Override
	public final void onClick(View v){
		screen.dialog.dismiss();
		// The toggle's tag must already hold a Boolean, which SavePhoneToggleClick keeps up to
		// date.
		if ((Boolean) toggleView.getTag()
				&& contacts != null && contacts.size() > 0) {
			Message msgResult = new Message();
			msgResult.what = 4097;
			msgResult.obj = contacts;
			screen.messageHandler.sendMessage(msgResult);
			
			SharedPreferences sharedPreferences = screen.context
					.getSharedPreferences("more_settings_shared",
							Activity.MODE_PRIVATE);
			boolean settingsOption = sharedPreferences.getBoolean(
					"do_not_show_choice_for_save_phone", false);
			// The flag is written only while it is still false, so later confirms skip the commit.
			if (!settingsOption) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(
						"do_not_show_choice_for_save_phone", true);
				editor.commit();
			}
		}
	}
}
