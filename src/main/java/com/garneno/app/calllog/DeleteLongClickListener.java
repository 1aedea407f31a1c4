package com.garneno.app.calllog;

import android.view.View;

import com.garneno.app.tools.ItemData;
import com.garneno.app.util.DialogUtils;

final class DeleteLongClickListener implements View.OnLongClickListener
{
	private ContactListAdapter owner;
	private ItemData contact;

	DeleteLongClickListener(ContactListAdapter owner,ItemData contact)
	{
		this.owner = owner;
		this.contact = contact;
	}

	/**
	 * Only type 0 lists allow delete. The contact is kept in contactToDelete for DeleteResultHandler.
	 * Always returns true so the long press is consumed.
	 */
	public final boolean onLongClick(View v)
	{
		if (this.owner.type==0)
		{
			this.owner.contactToDelete = contact;

			this.owner.progressDialog = DialogUtils.showMessageDialog(
					this.owner.context, this.owner.deleteResultHandler, "删除联系人", "确定删除联系人？",
					"确定", "取消", 100, 102);
		}

		return true;
	}
}
