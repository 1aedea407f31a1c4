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
			// Uses the number of the tapped row (position 4098 + index; the extra 普通电话 row of a
			// single number reuses it). The holder's selected flag picks a direct call over dialing.
			String phone = (String) detail.contact.children.get(Math.min(holder.position - 4098, detail.contact.children.size() - 1));
			if (holder.selected) {
				CallUtils.directCall(detail.context, phone);
			} else {
				CallUtils.dialContact(detail.context, phone);
			}
		}
		
	}
