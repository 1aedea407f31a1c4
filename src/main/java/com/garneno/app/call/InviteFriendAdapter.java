/*
 * Lists ItemData contacts by summary, each with a check image whose look comes from the parallel
 * checked array. The check image is tagged with its row position, so code that reads the tag can
 * map the image back to its entry in checked.
 */
package com.garneno.app.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ItemData;

import java.util.List;

public final class InviteFriendAdapter extends BaseAdapter {
	public boolean selectable = false;
	private Context context;
	public List<ItemData> items;
	// 是否已选中
	public boolean checked[];

	public InviteFriendAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// checked is sized from items once, at construction. items must not grow afterwards, or
		// checked[position] goes out of range in getView.
		checked = new boolean[items.size()];
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem returns the position itself, not the ItemData.
		return position;
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(
				R.layout.invite_friend_list_item, null);
		TextView name = (TextView) view.findViewById(R.id.InviteFriendName);
		// 取出联系人信息
		ItemData itemData = (ItemData) items.get(position);
		name.setText(itemData.summary);
		ImageView checkImg = (ImageView) view.findViewById(R.id.CheckBox);
		checkImg.setTag(position);
		if (checked[position])
			checkImg.setBackgroundResource(R.drawable.sms_del_sel);
		else
			checkImg.setBackgroundResource(R.drawable.sms_selected);
		return view;
	}
}
