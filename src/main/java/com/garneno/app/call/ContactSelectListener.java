/*
 * Returns the tapped contact to the activity that started the owner's screen. The ItemData goes
 * into that screen's own intent under CONTACT, is set as a RESULT_OK result, and the screen
 * finishes.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garneno.app.tools.ItemData;

final class ContactSelectListener implements View.OnClickListener {
	// 所属适配器
	private AddressBookAdapter owner;
	// 联系人信息
	private ItemData contact;

	ContactSelectListener(AddressBookAdapter owner, ItemData contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = owner.app.getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("CONTACT", contact);
		intent.putExtras(bundle);
		owner.app.setResult(Activity.RESULT_OK, intent);
		owner.app.finish();
	}
}
