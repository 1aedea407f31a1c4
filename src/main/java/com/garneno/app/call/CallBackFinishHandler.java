/*
 * Ends the callback screen on any message it receives: it releases the ringback through
 * HBCallBackView.releaseRingback, then finishes the view.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

/**
 * 释放资源并结束操作
 */
final class CallBackFinishHandler extends Handler {
    
	private HBCallBackView view;
	
	CallBackFinishHandler(HBCallBackView view) {
		this.view = view;
	}
	
	@Override
    public final void handleMessage(Message m) {
        HBCallBackView.releaseRingback(view);
        view.finish();
    }

}
