/*
 * Binds ItemData contacts to list rows and supplies a lazily created ContactFilter for filtering.
 * Two display switches, phone visibility and photo visibility, come from stored preferences; they
 * are read in the constructor and re-read only by the reload methods. Each bind sets up several
 * things on the row. In selection mode (showLetters) it marks the row by looking it up in
 * MaxContactApp.itemList. It highlights the keyword in the name, and in the phone when type is 0.
 * It fills the portrait from photoCache or requests it asynchronously. It also attaches click and
 * long-click listeners. The static helpers are used by those listeners: they build the hidden
 * action row and start an invite request with a progress dialog. getLetterIndex builds a short
 * index of first letters.
 */
package com.garneno.app.calllog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.call.SearchHit;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.tools.ContactKeys;
import com.garneno.app.tools.ItemData;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;
import com.garneno.app.util.ResourceImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jzt.max.net.InviteRequest;
import jzt.max.net.model.CardField;

public final class ContactListAdapter extends BaseAdapter implements Filterable {
    Context context;
    ItemData contactToDelete;
    boolean showLetters;
    List contacts;
    ListView listView;
    int mode;
    int type;
    View expandView;
    CustomDialog progressDialog;
    private String keyword;
    Handler handler;
    private ContactRowHolder holder;
    int selectedPosition = -1;
    private boolean showPhone;
    private boolean showPhoto;
    private ResourceImageLoader photoLoader;
    /**
     * Maps a contact's index to its loaded Drawable. Entries are read during binding; they are
     * looked up with contact.index as the key.
     */
    HashMap photoCache;
    private String currentName;
    private ContactFilter filter;
    Handler smsHandler = new SmsHandler(this);
    Handler deleteResultHandler = new DeleteResultHandler(this);

    public ContactListAdapter(Context ctx, List list, boolean showLetters, Handler handler, int mode, int type, ListView listView) {
        context = ctx;
        contacts = list;
        this.showLetters = showLetters;
        this.handler = handler;
        this.mode = mode;
        this.type = type;
        this.listView = listView;
        // The map is only sized from the initial list. Lists passed to setContacts later do not
        // resize or clear it.
        photoCache = new HashMap(list.size());
        // loadPreference returns an Object, and the Boolean cast relies on the default argument
        // being a boolean.
        Object result = HBSettingsApp.loadPreference(context, "show_phone_switch", false);
        showPhone = ((Boolean) result).booleanValue();
        Object photoShow = HBSettingsApp.loadPreference(context, "show_contact_photo_switch", false);
        showPhoto = ((Boolean) photoShow).booleanValue();
        photoLoader = new ResourceImageLoader(ctx);
    }

    /**
     * setCompoundDrawables draws a drawable within its own bounds. The bounds are therefore set to
     * the drawable's minimum size first; without that the icon would have empty bounds.
     */
    final void setCompoundIcon(TextView textView, int iconId, int textId) {
        Drawable drawable = context.getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText(textId);
    }

    // Shows a progress dialog and runs the request on a background thread.
    static void startProcessing(ContactListAdapter adapter, String content) {
        // The dialog is kept on the adapter. The InviteRequest thread is given smsHandler, which
        // is where its outcome is delivered back.
        adapter.progressDialog = DialogUtils.showProgressDialog(adapter.context, false, "\u6b63\u5728\u5904\u7406,\u8bf7\u7a0d\u5019...", true, true);
        new Thread(new InviteRequest(adapter.smsHandler, content)).start();
    }

    /**
     * Linear scan over the hits collected so far. getLetterIndex stops at five hits, so the list
     * stays tiny.
     */
    private static boolean containsLetter(String letter, ArrayList letterIndexArray) {
        int i = 0;
        boolean contain = false;
        while (i < letterIndexArray.size()) {
            if (((SearchHit) letterIndexArray.get(i)).name.equals(letter)) {
                contain = true;
                break;
            }
            i++;
        }
        return contain;
    }

    // Builds the hidden row of action buttons shown under a contact.
    static View createExpandView(ContactListAdapter adapter, int position) {
        // The position must be a valid index into contacts, otherwise get throws.
        ItemData contact = (ItemData) adapter.contacts.get(position);
        View view = LayoutInflater.from(adapter.context).inflate(R.layout.contact_expand_layout, null);
        // The action row starts hidden; showing it is left to whoever adds it to the row's expand
        // area.
        view.setVisibility(View.GONE);
        TextView inviteText = (TextView) view.findViewById(R.id.item_tv_one);
        TextView callbackText = (TextView) view.findViewById(R.id.item_tv_two);
        TextView sendText = (TextView) view.findViewById(R.id.item_tv_three);
        TextView normalCallText = (TextView) view.findViewById(R.id.item_tv_four);
        // The fourth action and its divider line_3 appear only when the contact has a non-empty
        // summary.
        if (contact.summary != null && !contact.summary.equals("")) {
            normalCallText.setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_3).setVisibility(View.VISIBLE);
        } else {
            normalCallText.setVisibility(View.GONE);
            view.findViewById(R.id.line_3).setVisibility(View.GONE);
        }
        adapter.setCompoundIcon(inviteText, R.drawable.invite_selector, R.string.invite_connection);
        adapter.setCompoundIcon(callbackText, R.drawable.callback_selector, R.string.callback_connection);
        adapter.setCompoundIcon(sendText, R.xml.contact_more_btn_selector, R.string.send_connection);
        adapter.setCompoundIcon(normalCallText, R.drawable.system_call, R.string.normal_connection);
        // One listener instance holding this contact serves all four action areas.
        DetailMenuListener listener = new DetailMenuListener(adapter, (ItemData) adapter.contacts.get(position));
        view.findViewById(R.id.item_hide_firstlayout).setOnClickListener(listener);
        view.findViewById(R.id.item_hide_secondlayout).setOnClickListener(listener);
        view.findViewById(R.id.item_hide_thirdlayout).setOnClickListener(listener);
        view.findViewById(R.id.item_hide_fourlayout).setOnClickListener(listener);
        return view;
    }

    // Concatenates the text of every entry whose flag is 1; null for a null list.
    static String joinFlaggedEntries(List list) {
        String result = null;
        if (list != null) {
            int size = list.size();
            result = "";
            for (int i = 0; i < size; i++) {
                CardField entry = (CardField) list.get(i);
                // Example: entries typed 1 "A", 2 "B" and 1 "C" give "AC". An empty list gives "",
                // not null.
                result = entry.getType() == 1 ? result + entry.getDescription() : result;
            }
        }
        return result;
    }

    public final void reloadPhoneSwitch() {
        Object result = HBSettingsApp.loadPreference(context, "show_phone_switch", false);
        showPhone = ((Boolean) result).booleanValue();
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The list is swapped by reference. getCount and getView use it from the next call on.
     */
    public final void setContacts(List contacts) {
        this.contacts = contacts;
    }

    /**
     * Walks contacts in order. A contact counts only if its extra is non-null and its title equals
     * the letter, ignoring case. The first character of its summary becomes a hit, and only the
     * first contact per distinct character is recorded, with its position. Example: matching
     * summaries "Ann", "Al", "Bo" at positions 2, 3, 4 give hits "A"→2 and "B"→4. The scan ends
     * after five hits.
     */
    public final ArrayList getLetterIndex(String letter) {
        ArrayList hits = new ArrayList();
        if (contacts != null) {
            int i = 0;
            while (true) {
                if (i < contacts.size()) {
                    ItemData contact = (ItemData) contacts.get(i);
                    if (!(contact.extra == null || contact.title == null || !contact.title.equalsIgnoreCase(letter))) {
                        // This writes the shared currentName field as a side effect. getView
                        // overwrites it on each bind.
                        currentName = contact.summary;
                        String header = currentName.substring(0, 1);
                        if (!containsLetter(header, hits)) {
                            SearchHit hit = new SearchHit();
                            hit.position = i;
                            if (currentName != null) {
                                hit.name = header;
                            }
                            hits.add(hit);
                        }
                        if (hits.size() >= 5) {
                            break;
                        }
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        return hits;
    }

    public final void reloadPhotoSwitch() {
        Object result = HBSettingsApp.loadPreference(context, "show_contact_photo_switch", false);
        showPhoto = ((Boolean) result).booleanValue();
    }

    public final int getCount() {
        return contacts.size();
    }

    public final Filter getFilter() {
        // Created once and reused, so the filter's state survives between calls.
        if (filter == null) {
            filter = new ContactFilter(this);
        }
        return filter;
    }

    public final Object getItem(int position) {
        return contacts.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
    	View view;
    	 if (convertView == null) {
    		  holder = new ContactRowHolder();
              view = LayoutInflater.from(context).inflate(R.layout.create_item_view, null);
              holder.iconImage = (ImageView) view.findViewById(R.id.contact);
              holder.titleText = (TextView) view.findViewById(R.id.tet_item_name);
              holder.subtitleText = (TextView) view.findViewById(R.id.tet_item_phone);
              holder.rowLayout = (LinearLayout) view.findViewById(R.id.item_show_layout);
              holder.leftLayout = (LinearLayout) view.findViewById(R.id.portrait);
              holder.rightLayout = (LinearLayout) view.findViewById(R.id.expand_layout);
              view.setTag(holder);
          } else {
        	  holder = (ContactRowHolder) convertView.getTag();
              view = convertView;
          }
    	 // A row is marked as selected when some itemList entry has a TYPE_KEY whose string form
    	 // equals this position and a FLAG equal to this adapter's type. For example, at position
    	 // 3 with type 0, an entry with TYPE_KEY 3 and FLAG Integer 0 gives sms_del_sel.
    	 if (showLetters) {
             holder.iconImage.setVisibility(View.VISIBLE);
             boolean inList = false;
             for (int i = 0; i < MaxContactApp.itemList.size(); i++) {
                 HashMap map = (HashMap) MaxContactApp.itemList.get(i);
                 Object index = map.get(ContactKeys.TYPE_KEY);
                 // equals compares FLAG with the autoboxed Integer type, so a FLAG stored as
                 // another number type never matches.
                 if (index.toString().equals("" + position) && ((HashMap) MaxContactApp.itemList.get(i)).get("FLAG").equals(type)) {
                     inList = true;
                     break;
                 }
             }
             if (inList) {
                 holder.iconImage.setBackgroundResource(R.drawable.sms_del_sel);
             } else {
                 holder.iconImage.setBackgroundResource(R.drawable.sms_selected);
             }
         }
    	 if (position % 2 == 0) {
             view.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
         } else {
             view.setBackgroundColor(Color.rgb(0xe9, 0xe9, 0xe9));
         }
    	 // The expand area is tagged with the current position and emptied. This keeps a recycled
    	 // row from still holding an action row built for another contact.
    	 holder.rightLayout.setTag(Integer.valueOf(position));
         holder.rightLayout.removeAllViews();
         ItemData contact = (ItemData) contacts.get(position);
         currentName = contact.summary;
         String phone;
         if (contact != null) {
             // The first phone is shown only when the contact has one and the phone switch is on.
             // Otherwise the subtitle is cleared and hidden.
             if (contact.children == null || contact.children.size() <= 0 || !showPhone) {
                 holder.subtitleText.setText("");
                 holder.subtitleText.setVisibility(View.GONE);
             } else {
                 holder.subtitleText.setText((String) contact.children.get(0));
                 holder.subtitleText.setVisibility(View.VISIBLE);
             }
             if (keyword != null && !"".equals(keyword)) {
                 String highlighted = null;
                 int startSpan = 0;
                 int endSpan = 0;
                 TextView phoneTitle = holder.titleText;
                 TextView phoneText = holder.subtitleText;
                 String name = currentName;
                 if (contact.children == null || contact.children.size() <= 0) {
                     phone = "";
                 } else {
                     phone = (String) contact.children.get(0);
                 }
                 // Matching works as in the call panel: the first occurrence is coloured from
                 // indexOf to indexOf plus keyword length. A name without a match is set as plain
                 // text.
                 int nameMatch = name != null && name.contains(keyword) ? 1 : 0;
                 if (nameMatch != 0) {
                     highlighted = name;
                     startSpan = name.indexOf(keyword);
                     endSpan = name.indexOf(keyword) + keyword.length();
                 }
                 int highlightColor = Color.parseColor("#015FA6");
                 if (nameMatch != 0) {
                     SpannableStringBuilder spanStyle = new SpannableStringBuilder(highlighted);
                     spanStyle.setSpan(new ForegroundColorSpan(highlightColor), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                     phoneTitle.setText(spanStyle);
                 } else {
                     phoneTitle.setText(name);
                 }
                 // The phone is highlighted only for type 0. Setting the text does not change
                 // visibility, so the phone stays hidden if the step above hid it.
                 if (type == 0 && phone != null && phone.contains(keyword)) {
                     highlighted = null;
                     startSpan = 0;
                     endSpan = 0;
                     highlighted = phone;
                     startSpan = phone.indexOf(keyword);
                     endSpan = phone.indexOf(keyword) + keyword.length();
                     highlightColor = Color.parseColor("#015FA6");
                     SpannableStringBuilder spanStyle = new SpannableStringBuilder(highlighted);
                     spanStyle.setSpan(new ForegroundColorSpan(highlightColor), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                     phoneText.setText(spanStyle);
                 }
             } else {
                 holder.titleText.setText(currentName);
             }
             ((TextView) holder.leftLayout.getChildAt(0)).setText("");
             // The portrait is reset to the default image before the photo lookup, so a recycled
             // row does not keep another contact's picture.
             holder.leftLayout.setBackgroundResource(R.drawable.btn_default_user);
             if (showPhoto) {
                 // A cached drawable is used directly. Otherwise a load is requested only when the
                 // contact index is positive and a loader exists, and the result goes to
                 // ContactAvatarCallback.
                 Drawable drawable = (Drawable) photoCache.get(contact.index);
                 if (drawable != null) {
                     ((TextView) holder.leftLayout.getChildAt(0)).setText("");
                     holder.leftLayout.setBackgroundDrawable(drawable);
                 } else if (contact.index > 0 && photoLoader != null) {
                     // The tag records which contact index this portrait is waiting for. It is a
                     // String, so it never matches the Integer position tag of an expand area.
                     holder.leftLayout.setTag(String.valueOf(contact.index));
                     photoLoader.loadResourceDrawable(position, contact.index, "", new ContactAvatarCallback(this));
                 }
             }
         }
         // Both listeners are recreated on each bind with this position and contact, so they
         // always match the row's current data.
         holder.rowLayout.setOnClickListener(new FavoriteClickListener(this, position, contact));
         holder.rowLayout.setOnLongClickListener(new DeleteLongClickListener(this, contact));
         return view;
    }
}
