/*
 * Binds call records to list rows. Each row shows the name or number, a call count from
 * recordsByNumber, a call-type icon and, when showPhoto is on, an avatar. The row at
 * recordScreen.selectedIndex also shows an extra panel listing that number's calls. The row views
 * are kept in a RecordHolder that is stored on recordScreen.rowHolder and on the row's tag. Every
 * call to getView points that shared field at the row being bound, and updateRowStyle is then
 * called on the screen for the same row.
 */
package com.garneno.app.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.ItemFinder;
import com.garneno.app.util.ResourceImageLoader;

import java.util.List;

import jzt.max.MaxApplication;
import jzt.max.data.CallRecordHelper;
import jzt.max.data.ContactHelper;
import jzt.max.data.session.CallRecord;

public final class CallRecordAdapter extends BaseAdapter {

	final HBRecordScreen recordScreen;
	ListView listView;
	/**
	 * This is a raw List of CallRecord, read directly by getCount, getItem and getView, so it must
	 * be non-null.
	 */
	private List records;

	private LayoutInflater inflater;

	/**
	 * 填充附加信息版面
	 * 
	 * @param record
	 */
	private void fillExtraPanel(LinearLayout view, final CallRecord record) {
		
		// The panel belongs to a recycled row, so the old detail views are cleared first;
		// otherwise they would pile up each time the row is bound.
		LinearLayout callRecordList = (LinearLayout) view.findViewById(R.id.call_record_list);
		callRecordList.removeAllViews();

		String phone = record.getPhone();
		
		View childThree = view.findViewById(R.id.hide_item_3);
		View splitTwo = view.findViewById(R.id.miss_line_2);
		View childFour = view.findViewById(R.id.hide_item_4);
		View splitOne = view.findViewById(R.id.miss_line_1);

		// All four items are made visible again before the check below, because a recycled panel
		// may still have them hidden from an earlier record.
		childThree.setVisibility(View.VISIBLE);
		splitTwo.setVisibility(View.VISIBLE);
		childFour.setVisibility(View.VISIBLE);
		splitOne.setVisibility(View.VISIBLE);

		ItemData item = ItemFinder.findItemByAlias(record.getPhone(),recordScreen.context);
		
		// The invite item and its divider are hidden only when the record has no name and either
		// no ItemData is found for the number or the found one is not selected.
		if ((item != null ? !item.selected : true)
				&& (record.getName() == null || record.getName()
						.equals(""))) {

			// 该用户没有邀请
			childFour.setVisibility(View.GONE);
			splitOne.setVisibility(View.GONE);
		}

		// One listener bound to this record is shared by all three panel items.
		RecordClickListener clickListener = new RecordClickListener(recordScreen, record);

		view.findViewById(R.id.hide_item_2).setOnClickListener(
				clickListener);
		view.findViewById(R.id.hide_item_3).setOnClickListener(
				clickListener);
		view.findViewById(R.id.hide_item_4).setOnClickListener(
				clickListener);

		// recordsByNumber is keyed by phone number. With no entry, the panel stays empty.
		List records = (List) recordScreen.recordsByNumber.get(phone);

		// max counts the detail views added. With five records for a number, only the first three
		// are shown.
		int max = 0;
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {

				CallRecord sameNumberRecord = (CallRecord) records.get(i);
				callRecordList.addView(HBRecordScreen.buildRecordDetailView(recordScreen, sameNumberRecord));

				// The pre-increment reaches 3 right after the third view is added, so the loop
				// stops there.
				if (++max == 3) {
					break;
				}
			}
		}
	}

	public CallRecordAdapter(HBRecordScreen recordScreen,List records,ListView listView) {
		this.recordScreen = recordScreen;
		this.records = records;
		this.listView = listView;
	}
	
	/**
	 * Used by the long-click menu. The position must still be within the current list.
	 */
	public CallRecord getRecord(int position) {
		return (CallRecord) records.get(position);
	}

	/**
	 * This only swaps the list. The caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setRecords(List records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CallRecord record = (CallRecord) records.get(position);
		// A new row is inflated only when there is no recycled view. Its holder is attached as the
		// tag, so later reuse can skip the findViewById calls.
		if (convertView == null) {
			// - get layout from the resource
			this.inflater = (LayoutInflater) recordScreen.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			recordScreen.rowHolder = new RecordHolder(recordScreen);

			convertView = inflater.inflate(R.layout.callrecord_list, null);
			recordScreen.rowHolder.nameText = (TextView) convertView
					.findViewById(R.id.callrecord_nickname);
			recordScreen.rowHolder.avatarImage = (ImageView) convertView
					.findViewById(R.id.img_callrecord_type);
			recordScreen.rowHolder.numberText = (TextView) convertView
					.findViewById(R.id.text_callrecord_type);
			recordScreen.rowHolder.countText = (TextView) convertView
					.findViewById(R.id.callrecord_num);
			recordScreen.rowHolder.timeText = (TextView) convertView
					.findViewById(R.id.talk_time);
			recordScreen.rowHolder.statusImage = (ImageView) convertView
					.findViewById(R.id.small_callrecord_type);

			recordScreen.rowHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.hide_item_1);
			recordScreen.rowHolder.actionText = (TextView) convertView
					.findViewById(R.id.callrecord_add_or_invite);
			recordScreen.rowHolder.actionImage = (ImageView) convertView
					.findViewById(R.id.hide_item_image_1);

			convertView.setTag(recordScreen.rowHolder);
		} else {
			// recordScreen.rowHolder is overwritten on every call, so it is valid only for the row
			// currently being bound.
			recordScreen.rowHolder = (RecordHolder) convertView.getTag();
		}

		// Even positions get the lighter grey and odd positions the darker one, giving alternating
		// stripes.
		if (position % 2 == 0) {

			convertView.setBackgroundColor(Color.rgb(0xF1, 0xF1, 0xF1));

		} else {

			convertView.setBackgroundColor(Color.rgb(0xE9, 0xE9, 0xE9));
		}

		String name = record.getName();
		// A null name is treated as empty, so the checks below need only equals("").
		if (name == null) {
			name = "";
		}

		String phone = record.getPhone();

		// With no name, the number moves into the name slot and the action becomes the add-contact
		// button. Otherwise the name and number are both shown with the invite button.
		if (name.equals("")) {
			recordScreen.rowHolder.nameText.setText(phone);
			recordScreen.rowHolder.numberText.setText("");

			recordScreen.rowHolder.actionText.setText("添加");
			recordScreen.rowHolder.actionImage
					.setBackgroundResource(R.drawable.add_contact_selector);
		} else {
			recordScreen.rowHolder.nameText.setText(name);
			recordScreen.rowHolder.numberText.setText(phone);

			recordScreen.rowHolder.actionText.setText("邀请");
			recordScreen.rowHolder.actionImage
					.setBackgroundResource(R.drawable.invite_selector);
		}

		// ItemClickListener reads the record back from this tag when the action item is clicked.
		recordScreen.rowHolder.itemLayout.setTag(record);
		recordScreen.rowHolder.itemLayout.setOnClickListener(new ItemClickListener(this));

		// The count comes from all records grouped under this number. For example, four calls show
		// "(4)", and a number with no group shows nothing.
		List records = (List) recordScreen.recordsByNumber.get(phone);
		if (records != null) {
			recordScreen.rowHolder.countText.setText("(" + records.size() + ")");
		} else {
			recordScreen.rowHolder.countText.setText("");
		}

		LinearLayout callRecord = (LinearLayout) convertView
				.findViewById(R.id.call);
		LinearLayout externItem = (LinearLayout) convertView
				.findViewById(R.id.externItem);

		// Only the row at selectedIndex is expanded. A value of -1 collapses every row.
		if (recordScreen.selectedIndex == position) {
			// When avatars are off, the expanded row hides the call-type image. Collapsed rows
			// always make it visible again.
			if(!recordScreen.showPhoto) {
				recordScreen.rowHolder.avatarImage.setVisibility(View.INVISIBLE);
			}
			externItem.setVisibility(View.VISIBLE);
			fillExtraPanel(externItem, record);
		} else {
			recordScreen.rowHolder.avatarImage.setVisibility(View.VISIBLE);
			externItem.setVisibility(View.GONE);
		}

		// 展开事件
		callRecord.setOnClickListener(new ExpandClickListener(this, externItem,
				position));
		callRecord.setOnLongClickListener(new RecordLongClickListener(this, position));

		String duration = record.getDurationText();
		String time = record.getShortDate();

		TextView timeText = (TextView) convertView.findViewById(R.id.callrecord_time);
		
		timeText.setText(time);
		
		if(recordScreen.showPhoto) {
			// The avatar is sized to 45 scaled units. For example, a scale of 1.5 gives 67.5,
			// which the int cast truncates to 67 pixels.
			recordScreen.rowHolder.avatarImage.getLayoutParams().height = (int) (45*MaxApplication.getInstance().scale);
			recordScreen.rowHolder.avatarImage.getLayoutParams().width = (int) (45*MaxApplication.getInstance().scale);
			recordScreen.rowHolder.statusImage.setVisibility(View.VISIBLE);
		} else {
			recordScreen.rowHolder.avatarImage.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			recordScreen.rowHolder.avatarImage.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
			recordScreen.rowHolder.statusImage.setVisibility(View.GONE);
		}

		// 通话类型图片
		int missedIcon = R.drawable.missed;
		int incomingIcon = R.drawable.incoming;
		int outgoingIcon = R.drawable.out_going;
		
		// Source 2 switches all three call-type icons to the alternate set.
		if(record.getSource() == 2) {
			missedIcon = R.drawable.handbb_miss_call;
			incomingIcon = R.drawable.handbb_income;
			outgoingIcon = R.drawable.handbb_out;
		}

		// Type 3 is drawn red with the missed icon, 1 uses the incoming icon and 2 the outgoing
		// icon. Any other type only sets the outgoing icon as the avatar background when heads
		// are hidden.
		switch (record.getType()) {
		case 3:
			String result = "";
			if (duration != null && !duration.equals(CallRecordHelper.unansweredLabel)) {
				result = "响铃" + duration;
			}

			// The red colour and missed icon are passed for the row being bound.
			recordScreen.updateRowStyle(Color.RED, missedIcon);
			
			// The small status image is set only when avatars are shown, because it is hidden
			// otherwise.
			if(recordScreen.showPhoto) {
				if(record.getSource() == 2) {
					recordScreen.rowHolder.statusImage.setImageResource(R.drawable.detail_miss);
				} else {
					recordScreen.rowHolder.statusImage.setImageResource(R.drawable.local_miss);
				}
			}
			
			break;

		case 1:
			recordScreen.updateRowStyle(Color.BLACK, incomingIcon);
			
			if(recordScreen.showPhoto) {
				if(record.getSource() == 2) {
					recordScreen.rowHolder.statusImage.setImageResource(R.drawable.detail_recive);
				} else {
					recordScreen.rowHolder.statusImage.setImageResource(R.drawable.local_income);
				}
			}
			
			break;

		case 2:
			recordScreen.updateRowStyle(Color.BLACK, outgoingIcon);
			
			if(recordScreen.showPhoto) {
				if(record.getSource() == 2) {
					recordScreen.rowHolder.statusImage.setImageResource(R.drawable.detail_dial);
				} else {
					recordScreen.rowHolder.statusImage.setImageResource(R.drawable.local_outcome);
				}
			}
			
			break;

		default:
			if(!recordScreen.showPhoto) {
				recordScreen.rowHolder.avatarImage.setBackgroundResource(outgoingIcon);
			}
			break;
		}
		
		if(recordScreen.showPhoto) {
			// The default user image is set as the background first, so it stays until a cached or
			// loaded avatar replaces it.
			recordScreen.rowHolder.avatarImage.setBackgroundResource(R.drawable.btn_default_user);
			Drawable drawable = null;
			// Numbers of 16 or 17 characters lose their first five characters before the lookups.
			// A 17-character number becomes 12 characters, and both the cache key and the contact
			// search use the shortened form.
			if(phone.length() == 16 || phone.length() == 17) {
				phone = phone.substring(5,phone.length());
			}
			// A recycled row drops the tag of the number it showed before.
			recordScreen.rowHolder.avatarImage.setTag(null);
			// avatarCache is keyed by that shortened number, so a hit skips the contact lookup and
			// the image load.
			drawable = (Drawable) recordScreen.avatarCache.get(phone);
			if(drawable != null) {
				recordScreen.rowHolder.avatarImage.setBackgroundDrawable(drawable);
			} else {
				
				ItemData contact = ContactHelper.findContact(phone, recordScreen.context);
				if(contact != null) {
					ResourceImageLoader loader = new ResourceImageLoader(recordScreen.context);
					// HeadImageCallback finds this ImageView through the phone plus "head" tag. If
					// the row is recycled, the tag is cleared or replaced, so a late result for
					// the old number no longer matches.
					recordScreen.rowHolder.avatarImage.setTag(phone+"head");
					// Loading is started only for numbers that match a contact. Numbers without
					// one keep the default image.
					loader.loadResourceDrawable(position, contact.index, phone, new HeadImageCallback(this));
				}
			}
		}

		return convertView;
	}
}
