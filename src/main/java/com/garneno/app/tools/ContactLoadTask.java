/*
 * Background job for ContactManager. It loads the phone contacts and publishes them with code 205.
 * It then also loads the starred list, unless SystemConfig's spare flag reports stage 2 or higher.
 */
package com.garneno.app.tools;

import jzt.max.data.SystemConfig;

/**
 * 加载联系人列表数据线程。
 */
final class ContactLoadTask implements Runnable {

	/** 联系人管理器对象 */
	private ContactManager manager;

	/**
	 * 构造方法
	 */
	ContactLoadTask(ContactManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// Load, notify and starred loading all run under the manager's lock, which stays the same
		// while each load puts a new contacts list in place, so one load runs at a time.
		synchronized (manager) {
			// 加载数据
			ContactManager.loadFromPhone(manager);

			// 通知刷新
			ContactManager.applyLoadedContacts(manager, manager.contacts, 205);

			String spareFlag = SystemConfig.getSpareFlag();

			int readyStage = 0;

			// An empty flag means stage 0. Integer.decode also accepts hex and octal forms, and a
			// non-numeric flag throws NumberFormatException.
			if (!spareFlag.equals("")) {
				readyStage = Integer.decode(spareFlag).intValue();
			}

			// 如果没准备好，则继续准备。
			if (readyStage < 2) {
				// For example, an empty flag or "1" loads the starred contacts here, while "2" or
				// "0x2" skips them.
				ContactManager.loadStarredFromPhone(manager);
			}
		}
	}
}
