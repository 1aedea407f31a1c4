/*
 * Turns the common_numbers string array into a list of ContactGroup objects, each holding
 * ContactItem members, grouped by the entry's first field. Groups keep the order in which their
 * first entry appears, because the LinkedHashMap preserves insertion order.
 */
package com.garneno.app.util;

import android.content.Context;

import com.garneno.app.R;
import com.garneno.app.call.ContactGroup;
import com.garneno.app.call.ContactItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Loads the common-number groups from the bundled array common_numbers, whose entries read
 * "group,name,phone".
 */
public final class GroupLoader {

    public static List load(Context context) {
        LinkedHashMap<String, ContactGroup> groups = new LinkedHashMap<String, ContactGroup>();
        for (String entry : context.getResources().getStringArray(R.array.common_numbers)) {
            // Fields past the third are ignored, and entries with fewer than three fields are
            // skipped. For example, "A,x,1,z" yields group A, name x and phone 1, while "A,x" is
            // dropped.
            String[] parts = entry.split(",");
            if (parts.length < 3) {
                continue;
            }
            ContactGroup group = groups.get(parts[0]);
            if (group == null) {
                group = new ContactGroup();
                group.title = parts[0];
                group.members = new ArrayList();
                groups.put(parts[0], group);
            }
            ContactItem item = new ContactItem();
            item.name = parts[1];
            item.phone = parts[2];
            group.members.add(item);
        }
        return new ArrayList(groups.values());
    }
}
