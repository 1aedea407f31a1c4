/*
 * Replaces the stored contact table with a new list while keeping visibility. Any new item whose
 * link equals that of a visible stored row is marked visible before the table is cleared and
 * refilled.
 */
package com.garneno.app.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jzt.max.database.ContactDao;
import jzt.max.database.ImSchema;

public final class SyncTask implements Runnable {

	private Context context;

	private List items;

	public SyncTask(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public final void run() {
		// A null or empty list returns early and leaves the stored table untouched.
		if (items == null || items.size() == 0) {
			return;
		}

		ContactDao contactDao = new ContactDao(context);

		// 读出原有的可见性
		ArrayList<ItemData> previousItems = (ArrayList<ItemData>) contactDao.queryAll();
		for(ItemData pitem : previousItems) {
			if (!pitem.visible) {
				continue;
			}

			for(ItemData item : (List<ItemData>) items) {
				if ((pitem.link != null) && (item.link != null)
						&& (pitem.link).equals(item.link)) {
					item.visible = true;
					break;
				}
			}
		}

		// 重新插入表数据
		contactDao.clearTable(ImSchema.tableName);
		contactDao.insertContacts(items);
	}
}
