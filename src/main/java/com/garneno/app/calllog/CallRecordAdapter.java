/*
 * Supplies call records to a ListView, at most the first ten. getView fills each row with the name
 * or number, a "(n)" count of records that share the phone in groupedCounts, the date, and icons
 * chosen by call type and source. A tap on the call area goes to CallClickListener. With showPhoto
 * on, a contact photo comes from avatarCache or is loaded by ResourceImageLoader, whose
 * AvatarLoadCallback fills the cache. setRecords must come before getCount, and setGroupedCounts
 * before getView, since neither is null-checked.
 */
package com.garneno.app.calllog;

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
import com.garneno.app.util.ResourceImageLoader;

import java.util.HashMap;
import java.util.List;

import jzt.max.MaxApplication;
import jzt.max.data.CallRecordHelper;
import jzt.max.data.ContactHelper;
import jzt.max.data.session.CallRecord;

public final class CallRecordAdapter extends BaseAdapter
{
	private List records;
	private LayoutInflater inflater;
	private HashMap groupedCounts;
	private CallRecordHolder holder;

	/**
	 * Maps a phone number, after getView's prefix strip, to a Drawable. AvatarLoadCallback fills
	 * it, and getView reads it before starting another load.
	 */
	HashMap avatarCache = new HashMap();
	
	Context context;
	/**
	 * AvatarLoadCallback uses this to find a row's icon by its tag.
	 */
	ListView listView;

	protected boolean dialMode;
	private boolean showPhoto;

	public CallRecordAdapter(Context context,ListView view)
	{
		this.context = context;
		this.listView = view;
	}

	public final CallRecord getRecord(int position)
	{
		return (CallRecord) records.get(position);
	}

	public final void setGroupedCounts(HashMap groupedCounts)
	{
		this.groupedCounts = groupedCounts;
	}

	public final void setRecords(List records)
	{
		this.records = records;
	}

	public final void setDialMode(boolean dialMode)
	{
		this.dialMode = dialMode;
	}

	public final void setShowPhoto(boolean showPhoto)
	{
		this.showPhoto = showPhoto;
	}

	@Override
	public final int getCount()
	{
		// Caps the rows at ten. With 25 records getCount returns 10, so getView is only asked for
		// positions 0 to 9.
		int size = this.records.size();

		if(size>10)
			return 10;

		return size;
	}

	@Override
	public final Object getItem(int position)
	{
		return this.records.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		CallRecord record = (CallRecord) this.records.get(position);

		String userName = "";
		String phone = "";

		String remark = "";

		// 如果第一次，则对convertView进行初始化
		if (convertView == null)
		{
			// The inflater and a fresh holder are made only when no recycled view is offered. The
			// holder is stored as the view's tag so later calls can reuse it.
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.holder = new CallRecordHolder(this);

			convertView = inflater.inflate(R.layout.dialpanel_callrecord_list, null);

			this.holder.nameText = (TextView) convertView.findViewById(R.id.callrecord_nickname);
			
			// 联系人类型图片标识
			this.holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_callrecord_type);
			// 联系人类型
			this.holder.numberText = (TextView) convertView.findViewById(R.id.text_callrecord_type);
			// 联系人号码或者号码条数
			this.holder.countText = (TextView) convertView.findViewById(R.id.callrecord_num);
			// 联系人通话时长
			this.holder.durationText = (TextView) convertView.findViewById(R.id.talk_time);
			this.holder.smallTypeIcon = (ImageView) convertView.findViewById(R.id.small_callrecord_type);
			
			// 将控件封装到holder类中
			convertView.setTag(this.holder);
		}
		else
		{
			this.holder = (CallRecordHolder) convertView.getTag();
		}

		// 判断此次循环的Item奇偶性
		
		if (position % 2 == 0)
			convertView.setBackgroundColor(Color.rgb(241, 241, 241));
		else
			convertView.setBackgroundColor(Color.rgb(233, 233, 233));

		// A missing name counts as empty. The row then shows the phone as its title and leaves the
		// number line blank.
		if (record.getName() == null)
			userName = "";
		else
			userName = record.getName();

		phone = record.getPhone();
		
		if (userName.equals(""))
		{
			this.holder.nameText.setText(phone);
			this.holder.numberText.setText("");
		}
		else
		{
			this.holder.nameText.setText(userName);
			this.holder.numberText.setText(phone);
		}
		
		// A phone with three grouped records shows "(3)". A phone absent from the map shows an
		// empty count.
		List sameNumber = (List) this.groupedCounts.get(phone);

		if (sameNumber != null)
			this.holder.countText.setText("(" + sameNumber.size() + ")");
		else
			this.holder.countText.setText("");

		LinearLayout callLayout = (LinearLayout) convertView.findViewById(R.id.call);
		
		// A new listener is attached on each bind, so a recycled view acts on the record at its
		// current position.
		callLayout.setOnClickListener(new CallClickListener(this,position));
		
		remark = record.getDurationText();
		
		int callType = record.getType();
		
		String time = record.getShortDate();
		
		TextView timeText = (TextView) convertView.findViewById(R.id.callrecord_time);
		
		timeText.setText(time);

		// With photos on, the icon is 45 scaled by the app's scale and truncated; for example, a
		// scale of 1.5 gives 67 px. It also shows the small type icon.
		if(showPhoto)
		{
    		this.holder.typeIcon.getLayoutParams().height = (int) (45 * MaxApplication.getInstance().scale);
    		this.holder.typeIcon.getLayoutParams().width = (int) (45 * MaxApplication.getInstance().scale);
    		this.holder.smallTypeIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			this.holder.typeIcon.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
    		this.holder.typeIcon.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.holder.smallTypeIcon.setVisibility(View.GONE);
		}
		
		int missIcon = R.drawable.missed;
		int incomingIcon = R.drawable.incoming;
		int outIcon = R.drawable.out_going;

		// Source 2 swaps in the handbb icon set for all three call types.
		if(record.getSource() == 2)
		{
			missIcon = R.drawable.handbb_miss_call;
			incomingIcon = R.drawable.handbb_income;
			outIcon = R.drawable.handbb_out;
		}
		
		// Types 1, 2 and 3 set the title colour and the small icon. Any other type only sets the
		// icon, and the recycled view keeps its earlier colour and small icon.
		switch (callType)
		{

		case 1:
			if (!this.showPhoto)
				this.holder.typeIcon.setBackgroundResource(incomingIcon);
			this.holder.nameText.setTextColor(Color.BLACK);
			
			if(record.getSource() == 2)
				this.holder.smallTypeIcon.setImageResource(R.drawable.detail_recive);
			else
				this.holder.smallTypeIcon.setImageResource(R.drawable.local_income);
			
			break;
		case 2:
			if (!this.showPhoto)
				this.holder.typeIcon.setBackgroundResource(outIcon);
			this.holder.nameText.setTextColor(Color.BLACK);

			if(record.getSource() == 2)
				this.holder.smallTypeIcon.setImageResource(R.drawable.detail_dial);
			else
				this.holder.smallTypeIcon.setImageResource(R.drawable.local_outcome);
			
			break;
		case 3:
			if (remark != null && !remark.equals(CallRecordHelper.unansweredLabel))
			{
				// 响铃
				remark = "响铃" + remark;
			}

			if (!this.showPhoto)
				this.holder.typeIcon.setBackgroundResource(missIcon);

			this.holder.nameText.setTextColor(Color.RED);
			
			if(record.getSource() == 2)
				this.holder.smallTypeIcon.setImageResource(R.drawable.detail_miss);
			else
				this.holder.smallTypeIcon.setImageResource(R.drawable.local_miss);

			break;

		default:
			if (!this.showPhoto)
				this.holder.typeIcon.setBackgroundResource(outIcon);
		}
		
		// With photos on, the default user image replaces the type icon set above. A cached or
		// loaded contact photo then overrides it.
		if (this.showPhoto)
		{
			this.holder.typeIcon.setBackgroundResource(R.drawable.btn_default_user);
			
			// Numbers of 16 or 17 characters lose their first five, so the cache and the contact
			// lookup both use the shorter form. For example, a 16-character number becomes 11
			// characters.
			if(phone.length() == 16 || phone.length() == 17)
				phone = phone.substring(5, phone.length());
			
			// A recycled row drops the tag of the number it showed before.
			this.holder.typeIcon.setTag(null);
			// On a cache hit the stored photo shows at once. Otherwise the contact is looked up,
			// and a load starts only if one is found.
			Drawable drawable = (Drawable) this.avatarCache.get(phone);

			if (drawable != null)
	    		this.holder.typeIcon.setBackgroundDrawable(drawable);
	    	else
	    	{
	    		ItemData contact = ContactHelper.findContact(phone,context);
	    		
				if(contact!=null)
				{
					ResourceImageLoader loader = new ResourceImageLoader(this.context);
					
					// The tag is set before loading so AvatarLoadCallback can find this icon by
					// phone. A contact that is not found leaves the tag null and keeps the default
					// image.
					this.holder.typeIcon.setTag(""+phone+"head");
					loader.loadResourceDrawable(position,contact.index,phone,new AvatarLoadCallback(this));
				}
			}
		}

		return convertView;
	}
}
