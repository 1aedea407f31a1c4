/*
 * Handles a tap on a contact row in one of two ways, chosen by the owner's showLetters. When
 * showLetters is true, the tap toggles a favourite: a matching map in the static
 * MaxContactApp.itemList is removed, or else a new one is added, and message 24 goes to the
 * owner's handler. When it is false, the tap opens or closes an animated panel under the row,
 * tracked by the owner's expandView and selectedPosition.
 */
package com.garneno.app.calllog;

import android.view.View;
import android.widget.LinearLayout;

import com.garneno.app.Logger;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.tools.ContactKeys;
import com.garneno.app.tools.ItemData;
import com.garneno.app.util.SlideAnimation;

import java.util.HashMap;

final class FavoriteClickListener implements View.OnClickListener
{
	private ContactListAdapter owner;
	private int position;
	private ItemData contact;

	FavoriteClickListener(ContactListAdapter contactListAdapter,int position,ItemData contact)
	{
		this.owner = contactListAdapter;
		this.position = position;
		this.contact = contact;
	}

	public final void onClick(View view)
	{
		boolean remove = false;

		if (this.owner.showLetters)
		{
			// 查找
			for (int i = 0; i < MaxContactApp.itemList.size(); i++)
			{
				// 同一分类的收藏夹，避免其他分类的收藏夹数据错乱
				if ((((HashMap) MaxContactApp.itemList.get(i)).get(ContactKeys.TYPE_KEY).toString().equals("" + position)) && ((((HashMap) MaxContactApp.itemList.get(i)).get("FLAG").equals(this.owner.type))))
				{
					MaxContactApp.itemList.remove(i);
					remove = true;
					break;
				}

			}

			if (remove == false)
			{
				HashMap item = new HashMap();

				// Types 0 and 1 store the summary as the name and the first child as the phone.
				// Other types store the link as the phone and the first child as the IM phone, and
				// IS_IM_KEY records which kind it is.
				if (this.owner.type == 0 || this.owner.type == 1)
				{
					item.put(ContactKeys.NAME_KEY, contact.summary);
					item.put(ContactKeys.PHONE_KEY, contact.children.size()>0?((String) contact.children.get(0)):"");
					item.put(ContactKeys.IS_IM_KEY, "0");
				}
				else
				{
					item.put(ContactKeys.NAME_KEY, contact.summary != null ? contact.summary : contact.link);
					item.put(ContactKeys.PHONE_KEY, contact.link);
					item.put(ContactKeys.IS_IM_KEY, "1");
					item.put(ContactKeys.IM_PHONE_KEY, contact.children.size()>0 ? (String) contact.children.get(0) : "");
				}

				item.put(ContactKeys.TYPE_KEY, position + "");
				item.put("FLAG", this.owner.type);
				MaxContactApp.itemList.add(item);
			}

			this.owner.notifyDataSetChanged();

			owner.handler.sendEmptyMessage(24);

			Logger.debug(MaxContactApp.itemList.toString());
		}
		else
		{
			// Otherwise a click toggles an expanded panel under the row. Any open panel is first
			// animated and detached.
			if ((this.owner.expandView != null) && (this.owner.expandView.getVisibility() == View.VISIBLE))
			{
				final SlideAnimation animation = new SlideAnimation(this.owner.expandView, 150);
				this.owner.expandView.startAnimation(animation);

				// The old panel's row is found by its selectedPosition tag. If that row is gone or
				// empty, selectedPosition resets to -1, so the check below opens a new panel.
				LinearLayout layout = (LinearLayout) this.owner.listView.findViewWithTag(this.owner.selectedPosition);

				if ((layout == null) || (layout.getChildCount() <= 0))
				{
					this.owner.selectedPosition = -1;
				}
				else 
				{
					layout.removeView(this.owner.expandView);
				}
				this.owner.expandView = null;
			}

			// Tapping the row whose panel was open closes it and resets selectedPosition. Tapping
			// any other row gives that row a new panel.
			if (this.owner.selectedPosition != position)
			{
				View layout = ContactListAdapter.createExpandView(owner, position);

				layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

				params.bottomMargin = -58;

				final SlideAnimation anim = new SlideAnimation(layout, 150);

				layout.startAnimation(anim);

				owner.handler.sendEmptyMessage(107);

				this.owner.expandView = layout;
				this.owner.selectedPosition = position;

				// A visible row tagged with this position is required, since the result is used
				// without a null check.
				LinearLayout linearLayout = (LinearLayout) this.owner.listView.findViewWithTag(position);

				linearLayout.addView(this.owner.expandView);
			}
			else
			{
				this.owner.selectedPosition = -1;
			}
		}
	}
}
