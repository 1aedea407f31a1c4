/*
 * Backs the address-book list with app.contacts, the list shared with the owning AddressBookApp,
 * and draws each row with its first phone number, a name highlighted by app.keyword, and either
 * the contact photo or a default avatar. searchSections scans the same list for entries whose
 * extra field starts with a prefix and returns up to five hits, one per distinct first character
 * of the summary. getFilter creates one ContactFilter on first use and reuses it. Each row's
 * clickable layout gets a ContactSelectListener built for that row's item.
 */
package com.garneno.app.call;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

import java.util.ArrayList;

/**
 * 通讯录列表适配器，按关键字高亮联系人姓名
 */

public final class AddressBookAdapter extends BaseAdapter implements Filterable{

	/**
	 * Owning screen; it supplies the contacts, the keyword, and the Context used for inflation and
	 * photo lookup.
	 */
	final AddressBookApp app;
	/**
	 * Holder of the row bound last; getView reassigns it on every call, so it only refers to the
	 * current row inside that call.
	 */
	private AddressBookViewHolder holder;
	/**
	 * Scratch value written by searchSections and getView; it holds the last summary read.
	 */
	private String contactName;
	private ContactFilter filter;
	
	public AddressBookAdapter(final AddressBookApp app){
		this.app = app;
	}
	
	private static boolean isDuplication(String title, ArrayList<SearchHit> data) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).name.equals(title)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns hits in list order. Example: summaries Anna, Alex and Bob, all with matching extra,
	 * give two hits: A at Anna's index and B at Bob's, because Alex repeats A. The scan stops once
	 * five hits exist, and a null contacts list yields an empty result.
	 */
	public final ArrayList<SearchHit> searchSections(String str) {
		ArrayList<SearchHit> matches = new ArrayList<SearchHit>();
		
		if(app.contacts != null){
			for (int index = 0; index < app.contacts.size(); index++) {
				ItemData item = app.contacts.get(index);
				if (item.extra != null && item.extra.startsWith(str)) {
					contactName = app.contacts.get(index).summary;
					// Needs a non-empty summary, since the hit name is its first character.
					String initial = contactName.substring(0, 1);
					if (!isDuplication(initial, matches)) {
						SearchHit hit = new SearchHit();
						hit.position = index;
						hit.name = contactName != null ? initial : null;
						matches.add(hit);
					}
					if (matches.size() >= 5) {
						return matches;
					}
				}
			}
		}
		return matches;
	}

	/**
	 * 显示列表数目
	 */
	@Override
	public final int getCount() {
		// The count reads app.contacts live, so changes to that list show up after
		// notifyDataSetChanged.
		return app.contacts.size();
	}
	
	/**
	 * 得到过滤器
	 */
	@Override
	public Filter getFilter() {
		if(filter == null) {
			filter = new ContactFilter(this);
		}
		return filter;
	}

	/**
	 * 返回位置item对象
	 */
	@Override
	public Object getItem(int id) {
		return app.contacts.get(id);
	}

	/**
	 * 返回位置ID
	 */
	@Override
	public long getItemId(int id) {
		return id;
	}

	/**
	 * 显示视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		// New rows inflate the layout and cache their child views in the tag, and recycled rows
		// take the holder back from the tag.
		if (convertView == null) {
			holder = new AddressBookViewHolder(this);
			view = LayoutInflater.from(app).inflate(R.layout.addressbooks_item, null);
			holder.headView = (TextView) view.findViewById(R.id.btn_item_head);
			holder.titleView = (TextView) view.findViewById(R.id.tet_item_name);
			holder.subtitleView = (TextView) view.findViewById(R.id.tet_item_phone);
			holder.layoutRoot = (LinearLayout) view.findViewById(R.id.item_leftshow_layout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AddressBookViewHolder) view.getTag();
		}
		
		// Even and odd positions get two grey shades to stripe the list.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.rgb(241, 241, 241));
		} else {
			view.setBackgroundColor(Color.rgb(233, 233, 233));
		}
		ItemData item = app.contacts.get(position);
		contactName = item.summary;
		if (item != null) {
			if (item.children != null && item.children.size() > 0) {
				holder.subtitleView.setText((String) item.children.get(0));
			} else {
				holder.subtitleView.setText("");
			}
			if (app.keyword != null && !"".equals(app.keyword)) {
				TextView titleView = holder.titleView;
				String name = contactName;
				// 姓名中的关键字以蓝色高亮显示
				if (name != null && name.contains(app.keyword)) {
					int highlightColor = Color.parseColor("#015FA6");
					// Only the first occurrence is highlighted, and the match is case-sensitive.
					// Example: name "banana" with keyword "an" spans indices 1 to 3, so the later
					// "an" stays plain.
					int start = name.indexOf(app.keyword);
					int end = name.indexOf(app.keyword) + app.keyword.length();
					SpannableStringBuilder builder = new SpannableStringBuilder(name);
					builder.setSpan(new ForegroundColorSpan(highlightColor), start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					titleView.setText(builder);
				} else {
					titleView.setText(name);
				}
			} else {
				holder.titleView.setText(contactName);
			}
			// The photo is looked up by item.index on every bind, and a missing photo falls back
			// to the default user drawable. The text is cleared in both branches so a recycled row
			// keeps no old label.
			Drawable photo = ContactManager.loadContactPhoto(app.getContentResolver(),
					item.index);
			if (photo != null) {
				holder.headView.setText("");
				holder.headView.setBackgroundDrawable(photo);
			} else {
				holder.headView.setText("");
				holder.headView.setBackgroundResource(
						R.drawable.btn_default_user);
			}
		}
		// A new listener is made on every bind so a recycled row opens the contact it now shows.
		holder.layoutRoot.setOnClickListener(new ContactSelectListener(this, item));
		return view;
	}

}
