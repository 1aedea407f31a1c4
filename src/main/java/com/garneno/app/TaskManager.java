/*
 * Process-wide registry that starts each request on a new thread and keeps its PendingTask under a
 * key the caller chooses. Requests report to the main-looper handler from getHandler. That handler
 * finds the task whose request is, by identity, the message's obj and calls finish, which copies
 * the result and forwards it to the attached listeners. Callers can look a task up by key later to
 * attach more handlers or to redeliver.
 */
package com.garneno.app;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jzt.max.net.BaseRequest;

/**
 * Keyed runner of background requests: each request runs on its own thread and reports to
 * getHandler(), which marks its task done and passes the result on, with the task's code, to the
 * handlers attached to the task.
 */
public final class TaskManager {
	private static TaskManager instance;

	private final HashMap<String, PendingTask> tasks = new HashMap<String, PendingTask>();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			PendingTask found = null;
			synchronized (tasks) {
				// A linear search by reference; a message whose obj is no registered request is
				// ignored.
				for (PendingTask task : tasks.values()) {
					if (task.getTask() == msg.obj) {
						found = task;
						break;
					}
				}
			}
			if (found != null) {
				found.finish(msg);
			}
		}
	};

	private TaskManager() {
	}

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	public void addTask(String key, BaseRequest req, Handler listener, int what) {
		synchronized (tasks) {
			// Registered before the thread starts, so even a fast result finds its task. A
			// repeated key replaces the old task, whose result then matches nothing and is
			// dropped.
			tasks.put(key, new PendingTask(req, listener, what));
		}
		new Thread(req).start();
	}

	/** The task stored under key, or null if none. */
	public PendingTask getTask(String key) {
		synchronized (tasks) {
			return tasks.get(key);
		}
	}

	public void clear() {
		synchronized (tasks) {
			tasks.clear();
		}
	}
}
