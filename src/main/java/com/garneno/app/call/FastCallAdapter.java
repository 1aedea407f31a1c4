/*
 * Builds the rows of the HBFastCallSetting list, one FastCallEntry from callItems per row. Each
 * row shows the entry's name, or its number when the name is blank, plus a slot number starting at
 * 1. Its head image comes from the contact photo or a default drawable. Row 0 always gets a fixed
 * label and starts with the voice icon as its head background.
 */
package com.garneno.app.call;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;

final class FastCallAdapter extends BaseAdapter {
	
	private HBFastCallSetting setting;
	
	FastCallAdapter(HBFastCallSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public final int getCount() {
		return this.setting.callItems.size();
	}

	@Override
	public final Object getItem(int pos) {
		return this.setting.callItems.get(pos);
	}
	
	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call, and the recycled view passed in is ignored.
		view = LayoutInflater.from(this.setting).inflate(
				R.layout.fastcall_setting_item, null);
		// 显示联系人姓名
		LinearLayout headLayout = (LinearLayout) view
				.findViewById(R.id.headimg);
		TextView nameText = (TextView) view.findViewById(R.id.nameTv);
		TextView numberText = (TextView) view.findViewById(R.id.numTv);
	
		// 取出联系人信息
		FastCallEntry callEntry = (FastCallEntry) this.setting.callItems
				.get(position);
		if (callEntry.name != null && callEntry.name.trim().equals("") == false) {
			nameText.setText(callEntry.name);

		} else {
			nameText.setText(callEntry.number);
		}
		// Example: position 0 shows 1 and position 4 shows 5. The int sum is done before the
		// string join because + is evaluated left to right.
		numberText.setText(position + 1 + "");
		if (position == 0) {
			headLayout
					.setBackgroundResource(R.drawable.fastcall_voice_icon);
			nameText.setText("一键抢票");
		}

		// 显示联系人头像
		 if(callEntry.photoId!=-1){
			 Drawable drawable = ContactManager.loadContactPhoto(this.setting.getContentResolver(),
			 callEntry.photoId);
			 if (drawable != null){  
				 headLayout.setBackgroundDrawable(drawable); 
				 view.findViewById(R.id.conner_img).setVisibility(
							View.VISIBLE);
		 } else {
			 headLayout.setBackgroundResource(R.drawable.contact_detail_default_head);
		 }
		 } else if ((callEntry.name != null && callEntry.name.trim().equals("") == false)
				|| (callEntry.number != null && callEntry.number.trim()
						.equals("") == false && callEntry.photo == null)) {
			// Without a photo id, the default head is used when the name is set, or when the
			// number is set and photo is null. Otherwise the layout's background, or the voice
			// icon on row 0, stays.
			headLayout
			.setBackgroundResource(R.drawable.contact_detail_default_head);
		 }
		 
		return view;
	}
}
