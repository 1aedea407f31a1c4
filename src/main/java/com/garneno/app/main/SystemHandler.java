/*
 * Handles replies to the system-menu requests started by SystemItemClickListener. A failed reply
 * shows its error text. A successful reply for news (4160), invitations (3) or the update check
 * (4096) opens the matching screen with the reply's data in a new Bundle.
 */
package com.garneno.app.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.sys.HBRecommendFriendsApp;
import com.garneno.app.sys.HBSysSoftUpdateApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.AppUtils;

import java.io.Serializable;

import jzt.max.net.BaseRequest;
import jzt.max.net.NewsRequest;
import jzt.max.net.UserLoginRequest;
import jzt.max.net.InviteRequest;

/**
 * 系统菜单请求的结果：4160 最新优惠、3 推荐好友、4096 软件更新打开对应界面 (与设置界面相同)，失败时提示.
 */
final class SystemHandler extends Handler {
	private HBSystemScreen screen;

	SystemHandler(HBSystemScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every reply must be a BaseRequest; a failed one shows the text for its error code and
		// skips navigation.
		BaseRequest request = (BaseRequest) msg.obj;
		if (!request.isSuccess()) {
			new Toaster(screen.context, request.getErrorText(request.getErrorCode()));
			return;
		}
		// One fresh Bundle is filled by whichever case runs; an unknown code leaves it empty and
		// opens nothing.
		screen.extras = new Bundle();
		switch (msg.what) {
		case 4160:
			// The "key" text is whatever getErrorText returns for the reply's own code, here a
			// successful one.
			screen.extras.putString("key", request.getErrorText(request.getErrorCode()));
			screen.extras.putString("imageUrl", ((NewsRequest) request).getNewsPicUrls());
			screen.extras.putString("title", "最新优惠");
			ActivityNavigator.switchActivity(screen.context, NewestDiscountApp.class, screen.extras);
			break;
		case 3:
			InviteRequest items = (InviteRequest) request;
			screen.extras.putSerializable("LIST", (Serializable) items.getItems());
			screen.extras.putString("type", items.getType());
			screen.extras.putString("PHONE", items.getPhone());
			ActivityNavigator.switchActivity(screen.context, HBRecommendFriendsApp.class, screen.extras);
			break;
		case 4096:
			UserLoginRequest config = (UserLoginRequest) request;
			// Both versions go through parseSegmentInt, so the comparison is numeric. The update
			// screen opens only when the server's version parses strictly greater than the value
			// built into the code; an equal value counts as up to date.
			if (AppUtils.parseSegmentInt(config.getUpdateVersion()) > AppUtils.parseSegmentInt("603184010")) {
				screen.extras.putString("key", config.getUpdateInfo());
				screen.extras.putString("new_version", config.getUpdateVersion());
				screen.extras.putString("pinfo", config.getParamInfo());
				screen.extras.putString("url", config.getUpdateUrl());
				ActivityNavigator.switchActivity(screen.context, HBSysSoftUpdateApp.class, screen.extras);
			} else {
				new Toaster(screen.context, "当前版本已经是最新版本");
			}
			break;
		}
	}
}
