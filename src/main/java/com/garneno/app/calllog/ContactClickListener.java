/*
 * Handles a tap on a dial-panel entry by looking up its name as a contact code. If no contact is
 * found, a new ItemData is built with the name as its only child and the phone as its summary, and
 * the edit screen opens with it. If one is found, the detail screen opens with the name as
 * "NUMBER".
 */
package com.garneno.app.calllog;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.call.DialPanelEntry;
import com.garneno.app.call.MaxContactDetail;
import com.garneno.app.call.MaxContactEditApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.ItemFinder;

final class ContactClickListener implements View.OnClickListener
{
	private CallPanelAdapter owner;

	private DialPanelEntry contact;

	ContactClickListener(CallPanelAdapter adapter,DialPanelEntry contact)
	{
		this.owner = adapter;

		this.contact = contact;
	}

    @Override
    public final void onClick(View v)
    {
       // 根据手机号查找联系人
 		ItemData item = ItemFinder.findItemByCode(this.contact.name, this.owner.context);

 		if(item==null)
 		{
 			item = new ItemData();

 			item.children.add(this.contact.name);

 			item.summary = this.contact.phone;

 			Bundle bundle = new Bundle();

 			bundle.putSerializable("CONTACT", item);

 			ActivityNavigator.switchActivity(this.owner.context,MaxContactEditApp.class,bundle);
 		}
 		else
 		{
 			//开启联系人信息界面
 	        Bundle bundle = new Bundle();

 	        // The detail screen receives only the number string, not the found item.
 	        bundle.putString("NUMBER", contact.name);

 	        ActivityNavigator.switchActivity(this.owner.context,MaxContactDetail.class,bundle);
 		}
    }
}
