/*
 * Shows the exit prompt: null button texts with cancelWhat 2 give both default buttons, with OK
 * sending 1 and cancel sending 2 to handler.
 */
package com.garneno.app.util;

import android.content.Context;
import android.os.Handler;

/**
 * 退出确认框：确定把 1 发给 handler，取消 (2) 只关闭对话框.
 */
public final class ExitHelper {

	public static void exit(Context context, Handler handler) {
		DialogUtils.showMessageDialog(context, handler, "退出", "确定要退出吗？", null, null, 1, 2);
	}
}
