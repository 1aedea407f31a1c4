/*
 * Flips the Boolean held in the clicked ImageView's tag and shows the selected or plain save-phone
 * drawable to match; the tag must already hold a Boolean.
 */
package com.garneno.app.main;

import android.view.View;
import android.widget.ImageView;

import com.garneno.app.R;

final class SavePhoneToggleClick implements View.OnClickListener {

	private HBMainScreen screen;
	
	
	SavePhoneToggleClick(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		boolean isToggleOn = !(Boolean) v.getTag();
		v.setTag(isToggleOn);
		((ImageView)v).setImageResource(isToggleOn ?
				R.drawable.setting_for_save_phone_sel :
					R.drawable.setting_for_save_phone);
	}
}
