package com.garneno.app.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.garneno.app.Logger;
import com.garneno.app.util.CarrierUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jzt.max.MaxApplication;
import jzt.max.database.ContactDao;

/**
 * Process-wide singleton holding the local and starred contact lists. Changes are announced to
 * registered Handlers as Messages with what codes 201 to 208.
 */
public final class ContactManager {
	private static Context context;

	static ContactDao localStore;
	private static ContactManager instance = null;

	/**
	 * Returns null for contactId -1, for a contact without a photo, and when opening or decoding
	 * the stream throws.
	 */
	public static Drawable loadContactPhoto(final ContentResolver cr, long contactId) {
		if (contactId == -1) {
			return null;
		}
		try {
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
					contactId);
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr,
					uri);
			// openContactPhotoInputStream yields null when the contact has no photo, so null is
			// passed through rather than decoded.
			return input == null ? null : Drawable.createFromStream(input, "src");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * the list of local contacts. The loads run on their own threads and put a new list in place
	 * when done, rather than refilling the one that readers on other threads hold.
	 */
	volatile ArrayList<ItemData> contacts = new ArrayList<ItemData>();
	private ArrayList<ItemData> pendingContacts = new ArrayList<ItemData>();
    /** the list of the favorites(starred), replaced as a whole by the loads like contacts */
	volatile ArrayList<ItemData> starredContacts = new ArrayList<ItemData>();

	private ArrayList<Handler> handlers = new ArrayList<Handler>();
	Message pendingMessage;

	boolean loading = false;

	private ContactManager() {
	}

	/**
	 * The context and ContactDao are bound only on the first call; later calls ignore their
	 * context argument.
	 */
	public static ContactManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContactManager();
			ContactManager.context = context;
			localStore = new ContactDao(ContactManager.context);
		}
		return instance;
	}

	/**
	 * Removes only the first occurrence of the handler.
	 */
	public void removeHandler(Handler listener) {
		if (handlers != null && handlers.size() > 0) {
			handlers.remove(listener);
		}
	}

	/**
	 * Each handler gets its own copy because a Message can be queued only once. Null entries are
	 * skipped.
	 */
	private void notifyHandlers(Message msg) {
		if (msg != null) {
			for (int i = 0; i < handlers.size(); i++) {
				Handler h = handlers.get(i);
				if (h == null) {
					continue;
				} else {
					Message m = new Message();
					m.copyFrom(msg);
					h.sendMessage(m);
				}
			}
		}
	}

	/**
	 * Sends what 208; the list contents are not carried in the message.
	 */
	static void notifyListLoaded(ContactManager manager, List list) {
		new ArrayList<Object>().addAll(list);
		manager.pendingMessage = new Message();
		manager.pendingMessage.what = 208;
		manager.notifyHandlers(manager.pendingMessage);
	}

	/**
	 * Fills in the sort keys of the given contacts and, depending on 'what',
	 * replaces the local (205) or starred (206) list with the sorted result.
	 */
	static void applyLoadedContacts(ContactManager manager, List list, int what) {
		// Sorting works on a copy, so the caller's list keeps its order. The items are shared, so
		// they still receive the keys.
		List copy = new ArrayList<ItemData>();
		copy.addAll(list);
		if (copy.size() > 0) {
			for (ItemData item : (List<ItemData>) copy) {
				try {
					String name = item.summary;
					if (name != null && !"".equals(name)) {
						name = name.trim();
					}
					if (name != null) {
						String[] keys = PinyinUtil.toPinyinAbbrev(name);
						// A name with an empty leading key is grouped under "#".
						item.title = keys[0].equals("") ? "#" : keys[0];
						item.subtitle = keys[1];
						item.extra = PinyinUtil.toPinyin(name);
						item.content = PinyinUtil.toKeypadDigits(item.extra);
					}
				} catch (Exception e) {
					// A failure on one item leaves its keys unset, and the loop moves on to the
					// next item.
					e.printStackTrace();
				}
			}
		}
		switch (what) {
			case 205: {
				Collections.sort(copy, new SortComparator(manager));
				manager.contacts = (ArrayList<ItemData>) copy;
				// Only the 205 path broadcasts "contact_loaded_action" and sets the application's
				// ready flag (setReady).
				Intent intent = new Intent("contact_loaded_action");
				context.sendBroadcast(intent);
				MaxApplication.getInstance().setReady();
				break;
			}
			case 206: {
				Collections.sort(copy, new SortComparator(manager));
				manager.starredContacts = (ArrayList<ItemData>) copy;
				break;
			}
			default:
				break;
		}
		// An unknown code changes no list, but handlers are still notified with it.
		manager.pendingMessage = new Message();
		manager.pendingMessage.what = what;
		manager.notifyHandlers(manager.pendingMessage);
	}

	/**
	 * Reads all phone numbers from the system contacts into the local list.
	 */
	static void loadFromPhone(ContactManager manager) {
		// Handlers get 201 after each batch and 202 at the end. The loading flag is cleared at the
		// end so loadLocalContacts can start again.
		Logger.debug("\u52a0\u8f7d\u672c\u5730\u8054\u7cfb\u4eba\u5f00\u59cb");
		// The last load stays in place until the scan ends, so lookups meanwhile still find it.
		ArrayList<ItemData> loaded = new ArrayList<ItemData>();
		List<ItemData> list = new ArrayList<ItemData>();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "data1", "display_name", "contact_id", "custom_ringtone", "raw_contact_id" },
				null, null, "display_name ASC");
		// With no rows the cursor is already after last, and the loop does not run.
		cursor.moveToFirst();
		int count = 0;
		while (!cursor.isAfterLast()) {
			count++;
			String number = cursor.getString(cursor.getColumnIndex("data1"));
			String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			String ringtone = cursor.getString(cursor.getColumnIndex("custom_ringtone"));
			int rawContactId = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
			ItemData item = new ItemData();
			// index holds the contact id and position holds the raw contact id. findByPhone and
			// updateStarred depend on index.
			item.index = contactId;
			item.position = rawContactId;
			// summary starts empty, so rows without a display name still get a non-null name.
			item.summary = "";
			if (displayName != null && !"".equals(displayName)) {
				String name = displayName.trim();
				// strip commas (ASCII and full-width) and parentheses from the name
				if (name != null && !"".equals(name)) {
					if (name.indexOf(",") != -1) {
						name = name.replaceAll(",", "");
					}
					if (name.indexOf("\uff0c") != -1) {
						name = name.replaceAll("\uff0c", "");
					}
					if (name.indexOf("(") != -1) {
						name = name.replaceAll("\\(", "");
					}
					if (name.indexOf(")") != -1) {
						name = name.replaceAll("\\)", "");
					}
				}
				item.summary = name;
			}
			// Spaces are removed and CarrierUtils.stripHyphens is applied, so lookups must pass
			// numbers in the same form. Each row gives one number, so a contact with several
			// numbers appears as several items. A row without a number gives none and is left out.
			if (number != null) {
				item.children.add(CarrierUtils.stripHyphens(number.replace(" ", "")));
			}
			item.icon = ringtone;
			if (item.children.size() > 0) {
				list.add(item);
				count++;
			}
			// Handlers hear of each batch when count reaches 15; the list is put in place at the end.
			if (count == 15) {
				loaded.addAll(list);
				list.clear();
				manager.pendingMessage = new Message();
				manager.pendingMessage.what = 201;
				manager.notifyHandlers(manager.pendingMessage);
				count = 0;
			}
			cursor.moveToNext();
		}
		// Rows left over after the last batch are appended once the cursor is closed.
		cursor.close();
		loaded.addAll(list);
		manager.contacts = loaded;
		manager.pendingMessage = new Message();
		manager.pendingMessage.what = 202;
		manager.notifyHandlers(manager.pendingMessage);
		Logger.debug("\u52a0\u8f7d\u672c\u5730\u8054\u7cfb\u4eba\u7ed3\u675f");
		manager.loading = false;
	}

	/**
	 * Reads the starred system contacts and the locally stored favorites.
	 */
	static void loadStarredFromPhone(ContactManager manager) {
		List<ItemData> list = new ArrayList<ItemData>();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { "data1", "display_name", "contact_id", "raw_contact_id" };
		Cursor cursor = context.getContentResolver().query(uri, projection, "starred= 1", null,
				"display_name ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String number = cursor.getString(cursor.getColumnIndex("data1"));
			String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int rawContactId = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
			ItemData item = new ItemData();
			item.index = contactId;
			item.position = rawContactId;
			// The display name is kept as is, without the trimming and punctuation stripping done
			// in loadFromPhone.
			item.summary = displayName;
			if (number != null) {
				item.children.add(CarrierUtils.stripHyphens(number.replace(" ", "")));
			}
			if (item.children.size() > 0) {
				list.add(item);
			}
			cursor.moveToNext();
		}
		cursor.close();
		// Locally stored favorites follow the system ones. Handlers then get 203.
		list.addAll(localStore.queryFavorites());
		manager.starredContacts = (ArrayList<ItemData>) list;
		manager.pendingMessage = new Message();
		manager.pendingMessage.what = 203;
		manager.notifyHandlers(manager.pendingMessage);
	}

	/**
	 * find the contact by the phone number
	 */
	public ItemData findByPhone(String phonenumber) {
		// Numbers are matched by exact string equality, and the first contact holding the number
		// wins.
		if (phonenumber == null || "".equals(phonenumber)) {
			return null;
		}

		Iterator<ItemData> it = this.contacts.iterator();
		ItemData item = null;
		while (it.hasNext()) {
			item = it.next();
			int length = item.children.size();
			for (int i = 0; i < length; i++) {
				String child = (String) item.children.get(i);
				if (child.equals(phonenumber))
					return item;
			}
		}

		return null;
	}

	/**
	 * Same as findByPhone, but searches starredContacts.
	 */
	public ItemData findStarredByPhone(String phonenumber) {
		if (phonenumber == null || "".equals(phonenumber)) {
			return null;
		}

		Iterator<ItemData> it = this.starredContacts.iterator();
		ItemData item = null;

		while (it.hasNext()) {
			item = it.next();
			int length = item.children.size();
			for (int i = 0; i < length; i++) {
				String child = (String) item.children.get(i);
				if (child.equals(phonenumber))
					return item;
			}
		}

		return null;
	}

	/**
	 * Sorts in place and returns the same list; null is returned unchanged.
	 */
	public List sortContacts(List contacts) {
		if (contacts != null) {
			Collections.sort(contacts, new SortComparator(this));
		}
		return contacts;
	}

	/**
	 * Returns "" for a null, empty or unmatched number.
	 */
	public String getNameByPhone(String phonenumber) {
		if (phonenumber == null || "".equals(phonenumber)) {
			return "";
		}

		Iterator<ItemData> it = this.contacts.iterator();
		ItemData item = null;
		boolean finded = false;
		String name = "";

		while (it.hasNext()) {
			item = it.next();
			int length = item.children.size();
			for (int i = 0; i < length; i++) {
				String child = (String) item.children.get(i);
				if (child.equals(phonenumber)) {
					finded = true;
					name = item.summary;
					break;
				}
			}

			if (finded)
				break;
		}
		return name;
	}

	/**
	 * Returns the current list, so changes made by the caller affect the manager until the next
	 * load puts a new list in place.
	 */
	public ArrayList getContacts() {
		return this.contacts;
	}

	public ArrayList getStarredContacts() {
		return starredContacts;
	}

	public ArrayList getPendingContacts() {
		return pendingContacts;
	}

	/**
	 * The loading flag allows only one scan at a time; loadFromPhone clears it.
	 */
	public void loadLocalContacts() {
		if (loading)
			return;

		loading = true;

		/* scan the contacts from the device */
		Thread checkThread = new Thread(new ContactLoadTask(this));
		checkThread.start();
	}

	/**
	 * Starts a new thread on every call, with no guard.
	 */
	public void loadStarredContacts() {
		new Thread(new StarredLoadTask(this)).start();
	}

	/**
	 * Returns the number of rows changed. Only a positive result updates starredContacts and sends
	 * 207.
	 */
	public int updateStarred(ItemData contact, int starred) {
		int result = 0;
		// contacts from the system address book have an index > 0
		if (contact.index > 0) {
			Uri u = ContactsContract.Contacts.CONTENT_URI;
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Data.STARRED, starred);
			ContentResolver cr = context.getContentResolver();
			result = cr.update(u, values, ContactsContract.Contacts._ID + " = " + contact.index,
					null);
		} else {
			// Contacts with index <= 0 are saved through ContactDao instead.
			result = localStore.saveFavorite(contact, starred);
		}

		// When result is 0, nothing changes locally and no message is sent.
		if (result > 0) {
			// 1: add to favorites
			if (starred == 1) {
				contact.visible = true;
				this.starredContacts.add(contact);
			}
			// 0: remove the first matching favorite
			else if (starred == 0) {
				Iterator<ItemData> it = this.starredContacts.iterator();
				while (it.hasNext()) {
					ItemData curr = it.next();
					// Matches on the system id, or for local favorites on a non-empty link.
					if ((contact.index > 0 && curr.index == contact.index)
							|| (!"".equals(contact.link) && contact.link != null && contact.link
									.equals(curr.link))) {
						try {
							this.starredContacts.remove(curr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Leaving right after remove keeps the iterator from continuing over the
						// modified list.
						break;
					}
				}
			}
			pendingMessage = new Message();
			pendingMessage.what = 207;
			notifyHandlers(pendingMessage);
		}

		return result;
	}

	public void deleteContact(Context context, ItemData contact) {
		Iterator<ItemData> it = contacts.iterator();

		while (it.hasNext()) {
			ItemData curr = it.next();
			// The item of the same raw contact and number; index holds the contact id, not the raw one.
			if (contact.position > 0 && curr.position == contact.position
					&& curr.children.equals(contact.children)) {
				contacts.remove(curr);
				// Leaving right after remove keeps the iterator from continuing over the modified
				// list.
				break;
			}
		}

		Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
				"raw_contact_id = " + contact.position + " AND mimetype = '"
						+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", null, null);
		if (c != null) {
			Logger.info("just delete contact and the other phone have " + c.getCount());
			// With several phone rows, only the row matching the contact's first number is
			// deleted. If none matches, id stays -1.
			if (c.getCount() > 1) {
				int id = -1;
				while (c.moveToNext()) {
					String num = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					num = num == null ? "" : num.replace(" ", "");
					num = CarrierUtils.stripHyphens(num);
					if (num.equals(contact.children.get(0))) {
						id = c.getInt(c.getColumnIndex(ContactsContract.Contacts._ID));
						break;
					}
				}

				int result = context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI,
						"raw_contact_id = " + contact.position + " AND mimetype = '"
								+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND "
								+ ContactsContract.Contacts._ID + " = '" + id
								+ "'", null);
				Logger.info("delete contact and the result is " + result);
			} else {
				// With at most one phone row, the raw contact's data and raw contact rows are
				// deleted.
				context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI,
						"raw_contact_id = " + contact.position, null);
				context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
						ContactsContract.RawContacts._ID + " = ?",
						new String[] { String.valueOf(contact.position) });
			}
			c.close();
		}
	}
	
	/**
	 * adds a Handler that is notified about contact list changes
	 */
	public void addHandler(Handler handler) {
		// Duplicates are not checked, so a handler added twice receives every message twice.
		handlers.add(handler);
	}
}
