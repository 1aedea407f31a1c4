/*
 * Drives the waiting animation: every 80 ms it posts message 4097 with an x offset that grows by
 * 10 and wraps to 0 at layoutWidth, until the view is finished. Example: a width of 30 sends 10,
 * 20, 0, 10 and so on.
 */
package com.garneno.app.call;

import android.os.Message;

import java.util.TimerTask;

/**
 * 回拨等待时的滑动动画任务类
 */
final class SliderTask extends TimerTask {

	private HBCallBackView view;
	
	SliderTask(HBCallBackView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		int i = 10;
		while (i <= view.layoutWidth && !view.finished) {
			try {
				Thread.sleep(80L);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 4097;
			msg.arg1 = i;
			view.handler.sendMessage(msg);
			i += 10;
			if(i >= view.layoutWidth) {
				i = 0;
			}
		}
	}

}
