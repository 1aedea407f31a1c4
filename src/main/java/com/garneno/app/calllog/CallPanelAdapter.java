/*
 * Binds a list of DialPanelEntry objects to rows of the call panel. Each row keeps a
 * CallPanelHolder in its tag. Binding does four things: it alternates the background colour by
 * position, picks an icon depending on whether ItemFinder finds the entry's name, and shows the
 * phone and the name, with any keyword match highlighted. It also attaches a dial listener to the
 * row and a contact listener to its detail area. setItems and setKeyword only swap stored values,
 * so they affect rows bound after the call.
 */
package com.garneno.app.calllog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.call.DialPanelEntry;
import com.garneno.app.tools.ItemFinder;

import java.util.List;

public final class CallPanelAdapter extends BaseAdapter {
    Context context;
    boolean saveMoneyMode;
    private CallPanelHolder holder;
    private List items;
    private String keyword;

    /**
     * The list is kept by reference, not copied, and every element is expected to be a
     * DialPanelEntry.
     */
    public CallPanelAdapter(Context ctx, List list) {
        context = ctx;
        items = list;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row brings its CallPanelHolder in its tag. The holder field is reassigned on every
     * call, so it always belongs to the row being bound.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View view;
    	 if (convertView == null) {
    		 holder = new CallPanelHolder();
             view = LayoutInflater.from(context).inflate(R.layout.callpanel_item_layout, null);
             holder.titleText = (TextView) view.findViewById(R.id.name);
             holder.subtitleText = (TextView) view.findViewById(R.id.phone);
             holder.detailLayout = (LinearLayout) view.findViewById(R.id.opBtn);
             holder.rowLayout = (LinearLayout) view.findViewById(R.id.item_layout);
             holder.iconImage = (ImageView) view.findViewById(R.id.imgId);
             view.setTag(holder);
         } else {
             holder = (CallPanelHolder) convertView.getTag();
             view = convertView;
         }
    	// Even positions and odd positions get two different shades, so neighbouring rows stay
    	// distinct while scrolling.
    	if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
        } else {
            view.setBackgroundColor(Color.rgb(0xe9, 0xe9, 0xe9));
        }
    	DialPanelEntry entry = (DialPanelEntry) items.get(position);
    	 // An entry whose name ItemFinder cannot resolve gets the add-contact icon; a resolved one
    	 // gets the arrow icon.
    	 if (ItemFinder.findItemByCode(entry.name, context) == null) {
             holder.iconImage.setImageResource(R.drawable.call_add_contact);
         } else {
             holder.iconImage.setImageResource(R.drawable.call_arrow);
         }
    	if (entry != null) {
            if (entry.name != null && !"".equals(entry.name)) {
                holder.subtitleText.setText(entry.name);
            }
            // If a keyword is set but the name does not contain it, the subtitle keeps the plain
            // name set just above.
            if (keyword != null && !"".equals(keyword)) {
                TextView subtitleText = holder.subtitleText;
                if (entry.name != null) {
                    String highlightedName = null;
                    int startSpan = 0;
                    int endSpan = 0;
                    if (entry.name.contains(keyword)) {
                        highlightedName = entry.name;
                        // Only the first occurrence is coloured, from its start to start plus
                        // keyword length. For example, name "Anna Lee" with keyword "Lee" gives
                        // span 5 to 8.
                        startSpan = entry.name.indexOf(keyword);
                        endSpan = entry.name.indexOf(keyword) + keyword.length();
                        int highlightColor = Color.parseColor("#015FA6");
                        if (highlightedName != null) {
                            SpannableStringBuilder spanStyle = new SpannableStringBuilder(highlightedName);
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the
                            // match from taking the highlight colour.
                            spanStyle.setSpan(new ForegroundColorSpan(highlightColor), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            subtitleText.setText(spanStyle);
                        }
                    }
                }
            } else {
                holder.subtitleText.setText(entry.name);
            }
            // The title shows the phone and the subtitle shows the name, the reverse of the holder
            // field names.
            holder.titleText.setText(entry.phone);
        }
    	// New listeners are made on every bind, so a recycled row never acts on the entry it
    	// showed before.
    	holder.rowLayout.setOnClickListener(new DialClickListener(this, entry));
    	 holder.detailLayout.setOnClickListener(new ContactClickListener(this, entry));
        return view;
    }

    public final void setSaveMoneyMode(boolean saveMoneyMode) {
        this.saveMoneyMode = saveMoneyMode;
    }

    public final void setItems(List newItems) {
        items = newItems;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
