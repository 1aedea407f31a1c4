/*
 * Dispatches clicks on the Profile screen: back closes it, charge and unbind open other
 * activities, and the right title button stops the arrow animation, shows an up arrow and opens a
 * drop-down menu whose choices go to profile.menuCallback.
 */
package com.garneno.app.myapp;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DropDownMenu;

final class ProfileClickListener implements View.OnClickListener
{

	final Profile profile;

	ProfileClickListener(Profile profile)
	{
		super();
		this.profile = profile;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_left:
			{
				profile.finish();
				break;
			}
			case R.id.btn_charge:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(profile,
						HBFillListApp.class, bundle);
				break;
			}
			case R.id.unbind_phone:
			{
				ActivityNavigator.switchActivity(profile, UserRegisterApp.class, null);
				break;
			}
			case R.id.btn_right_with_backage:
			{
				// The animation stays stopped while the menu is open; the PopupDismissListener
				// attached below restores and restarts it on dismiss.
				profile.arrowAnimation.stop();
				profile.arrowButton
						.setImageResource(R.drawable.drop_down_menu_arrow_up);
				// The menu is built once and then reused; its item ids 4097 to 4100 are the ones
				// ProfileMenuListener switches on.
				if (profile.dropDownMenu == null)
				{
					profile.dropDownMenu = new DropDownMenu(profile.context);
					profile.dropDownMenu.addItem(4097,
							"修改密码");
					profile.dropDownMenu.addItem(4098,
							"切换账户");
					profile.dropDownMenu.addItem(4099,
							"刷新余额");
					profile.dropDownMenu.addItem(4100,
							"最新优惠");
					profile.dropDownMenu.setListener(profile.menuCallback);
					profile.dropDownMenu
							.setOnDismissListener(new PopupDismissListener(this));
				}
				profile.dropDownMenu.show(profile.arrowButton);
				break;
			}
		}
	}
}
