/*
 * Removes the grid item whose index is stored as the clicked view's tag, hides the grid once no
 * items remain, and then refreshes the adapter.
 */
package com.garneno.app.calllog;

import android.view.View;

import com.garneno.app.tools.ContactKeys;

import java.util.HashMap;

final class RemoveItemListener implements View.OnClickListener
{
	private ButtonGridAdapter owner;
	
	RemoveItemListener(ButtonGridAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		//获取索引
		int position = (Integer) v.getTag();

		//删除该Item
		this.owner.items.remove(position);

		int len = this.owner.items.size();

		if(len==0)
			this.owner.gridView.setVisibility(View.GONE);

		StringBuffer buffer = new StringBuffer();

		for(int i=0;i<len;i++)
			buffer.append((String) ((HashMap) this.owner.items.get(i)).get(ContactKeys.NAME_KEY)).append(",");

		this.owner.notifyDataSetChanged();
	}
}
