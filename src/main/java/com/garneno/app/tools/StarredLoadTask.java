/*
 * Runnable that reloads starred contacts from the phone into the given ContactManager, then hands
 * manager.starredContacts to applyLoadedContacts with code 206, so loading must finish first.
 */
package com.garneno.app.tools;

/**
 * 加载列表数据线程，先查询收藏列表的最新数据。
 */
final class StarredLoadTask implements Runnable {

	/** 联系人管理器对象 */
	private ContactManager manager;

	/**
	 * 构造方法
	 */
	StarredLoadTask(ContactManager manager) {
		this.manager = manager;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// 加载数据
		ContactManager.loadStarredFromPhone(manager);

		// 通知刷新
		ContactManager.applyLoadedContacts(manager, manager.starredContacts, 206);
	}
}
