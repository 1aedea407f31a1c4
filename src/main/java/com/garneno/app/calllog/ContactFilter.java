package com.garneno.app.calllog;

import android.os.Message;
import android.widget.Filter;

import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the owner's contacts by a typed string. The full list is copied, so every later query
 * searches that copy, not a list an earlier query already narrowed.
 */
final class ContactFilter extends Filter
{
	private ArrayList originalItems = null;
	private ArrayList filteredItems = null;
    private ContactListAdapter owner;

    ContactFilter(ContactListAdapter contactListAdapter)
    {
    	super();
        this.owner = contactListAdapter;
    }

    @Override
    protected final FilterResults performFiltering
            (CharSequence constraint)
    {
        FilterResults filterResults = new FilterResults();

        // The copy is taken again whenever owner.contacts is no longer this filter's last result
        // (a reload set a new list). An empty query returns the copy.
        if (this.originalItems == null || this.owner.contacts != this.filteredItems)
        {
            this.originalItems = new ArrayList(this.owner.contacts);
        }

        if (constraint == null || constraint.length() == 0)
        {
            filterResults.values = this.originalItems;
            filterResults.count = this.originalItems.size();
        }
        else
        {
            // Perform filtering
            constraint = constraint.toString().toLowerCase();
            ArrayList temp = this.originalItems;
            int count = temp.size();
            ArrayList filterResultsData = new ArrayList(count);

            // A contact matches if its summary, its extra's string form or any of its children
            // contains the query. Null entries are skipped, and each contact is added at most
            // once.
            for (Object obj : temp)
            {
            	ItemData contact = (ItemData) obj;
            		
            	if(contact==null)
            		continue;
            	
            	if (contact.summary!=null && contact.summary.toLowerCase().contains(constraint))
                {
                    filterResultsData.add(contact);
                }
                else if (contact.extra!=null && contact.extra.toString().toLowerCase().contains(constraint))
                {
                    filterResultsData.add(contact);
                }
                else
                {
                	// children must be non-null and hold Strings. The break stops at the first
                	// matching code so the contact is not added twice.
                	for(String code : (List<String>) contact.children)
                	{
                		if(code.contains(constraint))
                		{
                			filterResultsData.add(contact);
                			break;
                		}
                	}
                }
            }

            filterResults.values = filterResultsData;
            filterResults.count = filterResultsData.size();
        }

        return filterResults;
    }

    @Override
    protected final void publishResults
            (CharSequence constraint, FilterResults results)
    {
        // Runs on the UI thread. Null values leave the owner's list as it was.
        ArrayList filterItems = (ArrayList) results.values;

        if (filterItems != null)
        {

            // Update current items
            this.owner.contacts = (ArrayList) results.values;
            this.filteredItems = filterItems;

            // If a handler is set, it receives the new list with what = owner.mode.
            if(this.owner.handler!=null)
	        {
	    		Message msg = new Message();
	    		msg.what = this.owner.mode;
	    		msg.obj = this.owner.contacts;
	    		this.owner.handler.sendMessage(msg);
	        }
        }

        // A zero count invalidates the list instead of only refreshing it.
        if (results.count > 0)
        {
            // Tell the Android framework that the data set has changed
            // which causes the list to be updated
            this.owner.notifyDataSetChanged();
        }
        else
        {
            this.owner.notifyDataSetInvalidated();
        }
    }
}
