package com.garneno.app.call;

import android.view.View;

final class ContactItemClickListener implements View.OnClickListener {
	
		private MaxContactDetail detail;
		
		ContactItemClickListener(MaxContactDetail detail) {
			this.detail = detail;
		}
		
		@Override
		public final void onClick(View view) {
			ContactViewHolder holder = (ContactViewHolder) view.getTag();
			// Always uses the contact's first number, which must exist. The holder's selected flag
			// picks a direct call over dialing.
			String phone = (String) detail.contact.children.get(0);
			if (holder.selected) {
				CallUtils.directCall(detail.context, phone);
			} else {
				CallUtils.dialContact(detail.context, phone);
			}
		}
		
	}
