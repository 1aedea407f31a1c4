/*
 * Acts on system-menu rows by position. Rows 0 to 2 start the news, invite and update-check
 * requests on new threads, with replies going to screen.handler. Rows 3 and 4 open the help and
 * about screens directly. Higher positions do nothing, so the menu's row order must match these
 * cases.
 */
package com.garneno.app.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.HBAboutActivity;
import com.garneno.app.tools.HBHelpActivity;

import jzt.max.data.SystemConfig;
import jzt.max.net.NewsRequest;
import jzt.max.net.UserLoginRequest;
import jzt.max.net.InviteRequest;

/**
 * 系统菜单的行 (system_menu 的顺序)：最新优惠、推荐好友、软件更新先发请求 (结果给 SystemHandler)，
 * 帮助、关于直接打开，与设置界面相同.
 */
final class SystemItemClickListener implements AdapterView.OnItemClickListener {
	private HBSystemScreen screen;

	SystemItemClickListener(HBSystemScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			new Thread(new NewsRequest(screen.handler)).start();
			break;
		case 1:
			new Thread(new InviteRequest(screen.handler)).start();
			break;
		case 2:
			// The update check uses the login request with the current account, and SystemHandler
			// reads the update fields from it.
			new Thread(new UserLoginRequest(screen.handler, SystemConfig.getAccount())).start();
			break;
		case 3:
			screen.extras = new Bundle();
			screen.extras.putString("title", "帮助说明");
			ActivityNavigator.switchActivity(screen.context, HBHelpActivity.class, screen.extras);
			break;
		case 4:
			// soft_about must have at least three entries, read in order as the text, the title
			// and the "qq" value.
			String[] about = screen.getResources().getStringArray(R.array.soft_about);
			screen.extras = new Bundle();
			screen.extras.putString("key", about[0]);
			screen.extras.putString("title", about[1]);
			screen.extras.putString("qq", about[2]);
			ActivityNavigator.switchActivity(screen.context, HBAboutActivity.class, screen.extras);
			break;
		}
	}
}
