/*
 * Shows a list of ContactInfo rows and filters it from the search box. The full list is kept in
 * contacts and the visible one in shown; both point at the same list until the first filter run
 * replaces shown with a new list. Filtering reads contacts and calls detail on the Filter's worker
 * thread, then the result is published on the UI thread, which swaps shown, refreshes the list and
 * reports the new count to the handler. Subclasses change only detail or getView.
 */
package com.garneno.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.PhoneEntry;

import java.util.ArrayList;

/**
 * Phone-contact rows of HBContactApp: the name into ids[0]; the search box filters by name or
 * number, and the shown count goes to the handler (what 1).
 */
public class ContactPhoneAdapter extends BaseAdapter implements Filterable {
	Context context;
	Handler handler;
	ArrayList contacts;
	/**
	 * getCount, getItem and getView read this list, so positions refer to the filtered rows, not
	 * to contacts.
	 */
	ArrayList shown;
	/**
	 * Only ids[0] is used here, as the TextView that gets the name.
	 */
	int[] ids;

	public ContactPhoneAdapter(Context context, Handler handler, ArrayList contacts, int[] ids) {
		this.context = context;
		this.handler = handler;
		this.contacts = contacts;
		this.shown = contacts;
		this.ids = ids;
	}

	/** The text the search box matches besides the name. */
	String detail(ContactInfo c) {
		String s = "";
		for (Object p : c.getPhones())
			s += ((PhoneEntry) p).getNumber() + " ";
		return s;
	}

	public int getCount() { return shown.size(); }
	public Object getItem(int position) { return shown.get(position); }
	public long getItemId(int position) { return position; }

	/**
	 * Inflates contact_list_item only when no recycled row is given; in both cases the name is
	 * rewritten, so a reused row shows the current item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
		((TextView) convertView.findViewById(ids[0])).setText(((ContactInfo) shown.get(position)).getName());
		return convertView;
	}

	public Filter getFilter() {
		return new Filter() {
			// A null query keeps every contact, and so does an empty one, because contains("") is
			// true; matching is a case-sensitive substring test, e.g. "138" matches a contact
			// whose detail holds "13800 ".
			protected FilterResults performFiltering(CharSequence s) {
				ArrayList found = new ArrayList();
				for (Object o : contacts) {
					ContactInfo c = (ContactInfo) o;
					if (s == null || c.getName().contains(s) || detail(c).contains(s))
						found.add(c);
				}
				FilterResults r = new FilterResults();
				r.values = found;
				r.count = found.size();
				return r;
			}

			protected void publishResults(CharSequence s, FilterResults r) {
				shown = (ArrayList) r.values;
				notifyDataSetChanged();
				// arg1 carries the matched count and arg2 is 0.
				handler.sendMessage(handler.obtainMessage(1, r.count, 0));
			}
		};
	}
}
