/*
 * Holds one background request together with the handlers that want its outcome and the message
 * code to stamp on their copies. finish stores a copy of the reporting message and sends it to
 * every attached handler. Handlers attached later can be served again through redeliver, which
 * does nothing until finish has run.
 */
package com.garneno.app;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Message;

import jzt.max.net.BaseRequest;

/**
 * One TaskManager entry: the request, the message code its listeners expect, the attached
 * handlers and whether the request has reported back.
 */
public final class PendingTask {
	private final BaseRequest request;
	private final int what;
	private final ArrayList<Handler> handlers = new ArrayList<Handler>();
	private boolean done = false;
	/**
	 * Set only by finish and kept so that redeliver can send it again.
	 */
	private Message result;

	PendingTask(BaseRequest request, Handler handler, int what) {
		this.request = request;
		this.what = what;
		if (handler != null) {
			handlers.add(handler);
		}
	}

	public boolean isDone() {
		return done;
	}

	public synchronized void addHandler(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	/** The request of this task. */
	public Object getTask() {
		return request;
	}

	/** Re-delivers the finished result to the attached handlers. */
	public void redeliver() {
		if (done) {
			deliver();
		}
	}

	void finish(Message msg) {
		// Copied because the looper recycles the incoming message once handleMessage returns, so
		// keeping the original would read reused fields.
		result = Message.obtain(msg);
		done = true;
		deliver();
	}

	private synchronized void deliver() {
		for (Handler h : handlers) {
			// Each handler gets its own copy because a sent Message belongs to its target queue
			// and cannot be sent twice. The what field is overwritten so every listener sees this
			// task's code, not the code the request reported with.
			Message copy = Message.obtain(result);
			copy.what = what;
			h.sendMessage(copy);
		}
	}
}
