/*
 * Sends the trimmed recommender account as command 0002 through ApiRequest, and the reply lands on
 * the inner handler. That handler toasts the error text for arg1 every time and closes the screen
 * only when what is 0. The no-argument Handler binds to the looper of the thread that builds this
 * listener.
 */
package com.garneno.app.acc;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garneno.app.dialog.Toaster;
import com.garneno.service.api.ApiRequest;

/**
 * 设置推荐人“确定”：把推荐人账号发给服务器，成功后关闭界面.
 * 命令码 0002 是这里选定的 (旧接口的推荐人命令)。
 */
final class SetRecommendOkListener implements View.OnClickListener {
	private HBSetRecommendApp activity;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			new Toaster(activity.context, ((ApiRequest) msg.obj).getErrorText(msg.arg1));
			if (msg.what == 0)
				activity.finish();
		}
	};

	SetRecommendOkListener(HBSetRecommendApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new ApiRequest(handler, activity.context, true, false).sendCommand("0002",
				activity.recommendField.getText().toString().trim(), 0, 1);
	}
}
