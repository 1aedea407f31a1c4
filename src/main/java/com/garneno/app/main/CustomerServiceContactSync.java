/*
 * Runs on its own thread to mirror a list of customer-service contacts into the device address
 * book. Raw contact ids saved by an earlier run are read from the more_settings_shared
 * preferences, then padded or trimmed to one slot per contact, with rows for surplus ids deleted.
 * Each contact that has a name and a number either updates the raw contact in its slot or is
 * inserted as a new one in a single batch. The ids that end up known are saved back as a
 * comma-separated string for the next run.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.garneno.app.Logger;

import java.util.ArrayList;
import java.util.HashMap;

final class CustomerServiceContactSync extends Thread {

    private HBMainScreen screen;
    /**
     * Raw list whose elements are HashMaps with String values under "name" and "number"; when it
     * is null, run does nothing.
     */
    private ArrayList contacts;

	public CustomerServiceContactSync(HBMainScreen screen,  ArrayList contacts) {
    	super();
        this.screen = screen;
        this.contacts = contacts;
    }

    /**
     * Any text Integer.parseInt rejects, such as an empty piece or "x", gives -1; the error is
     * only logged.
     */
    private static int parseIdOrMinusOne(String idString) {
		int id = -1;
		try {
			id = Integer.parseInt(idString);
		} catch (Exception e) {
			Logger.error("HBMainScreen", "error for " + e.getMessage());
		}
		return id;
	}

	/**
	 * Splits on commas and keeps only ids of 0 or more, so "12,,x,40" gives [12, 40]: the empty
	 * piece and "x" parse to -1 and are dropped. A trailing comma leaves an empty remainder, which
	 * ends the loop.
	 */
	private static ArrayList parseIds(String idsString) {
		ArrayList ids = new ArrayList<Integer>();
		String idsStringTemp = idsString;
		do {
			int id = -1;
			int commaPos = idsStringTemp.indexOf(",");
			if (commaPos == -1) {
				id = parseIdOrMinusOne(idsStringTemp);
				idsStringTemp = "";
			} else {
				id = parseIdOrMinusOne(idsStringTemp.substring(0, commaPos));
				idsStringTemp = idsStringTemp.substring(commaPos + 1);
			}

			if (id >= 0) {
				ids.add(id);
			}

		} while (idsStringTemp.length() != 0);
		return ids;
	}

    @Override
	public final void run() {
        if (contacts != null) {
    		SharedPreferences sharedPreferences = screen.context
    				.getSharedPreferences("more_settings_shared",
    						Activity.MODE_PRIVATE);
    		// Raw contact ids of the customer service entries saved earlier, comma separated.
    		String idsString = sharedPreferences.getString("the_id_for_phone_of_customer_service", "");
    		ArrayList ids;
    		// A missing key returns the "" default, which starts with an empty list.
    		if ("".equals(idsString)) {
    			ids = new ArrayList<Integer>();
    		} else {
    			ids = parseIds(idsString);
    		}
    		
    		// Slots line up with contacts by position. Extra contacts get -1, meaning no raw
    		// contact is known yet; for example, 3 contacts and 1 saved id give [id, -1, -1].
    		if (contacts.size() > ids.size()) {
    			int addContactNumber = contacts.size() - ids.size();
    			for (int k = 0; k < addContactNumber; k++) {
    				ids.add(-1);
    			}
    		} else if (contacts.size() < ids.size()) {
    			// With fewer contacts than ids, surplus ids are taken from the end. Their data
    			// rows are deleted first, then the raw contact row; for example, 2 contacts and
    			// [5, 8, 9] delete raw contact 9 and leave [5, 8].
    			int deleteContactNumber = ids.size() - contacts.size();
    			for (int k = 0; k < deleteContactNumber; k++) {
    				screen.getContentResolver().delete(Data.CONTENT_URI,
    						"raw_contact_id = " + ids.get(ids.size() - 1), null);
    				screen.getContentResolver().delete(RawContacts.CONTENT_URI,
    						"_id = " + ids.get(ids.size() - 1), null);
    				ids.remove(ids.size() - 1);
    			}
    		}
        	
        	for (int i = 0; i < contacts.size(); i++) {
        		HashMap contact = (HashMap)contacts.get(i);
        		String name = (String)contact.get("name");
        		String number = (String)contact.get("number");
        		// A contact with an empty name or number keeps its slot as it is, so an id already
        		// there is saved again and a -1 stays unsaved.
        		if ("".equals(name) || "".equals(number)) {
    				Logger.info("HBMainScreen",
    						"the data for phone of customer service have error. so not to be update");
        			continue;
        		}
        		
        		int rawContactID = (Integer) ids.get(i);
    			// With no id in the slot, the first data row whose display_name equals the contact
    			// name supplies its raw contact id, so an existing entry is reused instead of a
    			// second one being added.
    			if (rawContactID == -1) {
    				Cursor cursor = screen
    						.getContentResolver()
    						.query(ContactsContract.Data.CONTENT_URI,
    								null,
    								"display_name=?", new String[] { String.valueOf(name) },
    								null);
    				if (cursor != null) {
    					try {
    						if (cursor.moveToFirst()) {
    							rawContactID = cursor.getInt(cursor
    									.getColumnIndex("raw_contact_id"));
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					} finally {
    						cursor.close();
    					}
    				}
    			}
    			Logger.info("HBMainScreen", "the phone of customer service for rawContactID is " + rawContactID);
    			// Still -1 means no match was found. One batch inserts a raw contact with no
    			// account and aggregation disabled, then a name row and a mobile phone row.
    			if (rawContactID == -1) {
    				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
    				operations.add(ContentProviderOperation
    						.newInsert(ContactsContract.RawContacts.CONTENT_URI)
    						.withValue(RawContacts.ACCOUNT_TYPE, null)
    						.withValue(RawContacts.ACCOUNT_NAME, null)
    						.withValue(RawContacts.AGGREGATION_MODE,
    								RawContacts.AGGREGATION_MODE_DISABLED).build());
    				Uri uri = ContactsContract.Data.CONTENT_URI;
    				ContentProviderOperation.Builder builder = ContentProviderOperation
    						.newInsert(uri);
    				// Back reference 0 fills raw_contact_id with the id produced by the first
    				// operation of this batch, the raw contact insert; the phone row below uses
    				// the same link.
    				builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
    				builder.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
    				builder.withValue(StructuredName.DISPLAY_NAME, name);
    				builder.withValue(StructuredName.GIVEN_NAME, "");
    				// The whole name goes into the family-name field and every other name part is
    				// empty; the update branch writes the same values.
    				builder.withValue(StructuredName.FAMILY_NAME, name);
    				builder.withValue(StructuredName.PREFIX, "");
    				builder.withValue(StructuredName.MIDDLE_NAME, "");
    				builder.withValue(StructuredName.SUFFIX, "");
    				builder.withValue(StructuredName.PHONETIC_GIVEN_NAME, "");
    				builder.withValue(StructuredName.PHONETIC_MIDDLE_NAME, "");
    				builder.withValue(StructuredName.PHONETIC_FAMILY_NAME, "");
    				operations.add(builder.build());
    				builder = ContentProviderOperation.newInsert(uri);
    				builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
    				builder.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
    				builder.withValue(Phone.NUMBER, number);
    				builder.withValue(Phone.TYPE, Phone.TYPE_MOBILE);
    				operations.add(builder.build());
    				try {
    					ContentProviderResult[] results = screen
    							.getContentResolver().applyBatch(
    									ContactsContract.AUTHORITY,
    									operations);
    					// The new raw contact id is parsed from the first result's URI. If
    					// applyBatch throws, the error is only printed and slot i stays -1.
    					ids.set(i, (int)ContentUris.parseId(results[0].uri));
    					
    					Logger.info(
    							"HBMainScreen",
    							"the result for add phone for customer service is "
    									+ results[0]);
    				} catch (RemoteException e1) {
    					e1.printStackTrace();
    				} catch (OperationApplicationException e1) {
    					e1.printStackTrace();
    				}
    			} else {
    				// An existing raw contact is stored in the slot, so an id found by the name
    				// lookup is saved too. Its name rows and phone rows are then updated in place.
    				ids.set(i, rawContactID);
    				ContentValues values = new ContentValues();
    				values.put(StructuredName.DISPLAY_NAME, name);
    				values.put(StructuredName.GIVEN_NAME, "");
    				values.put(StructuredName.FAMILY_NAME, name);
    				values.put(StructuredName.PREFIX, "");
    				values.put(StructuredName.MIDDLE_NAME, "");
    				values.put(StructuredName.SUFFIX, "");
    				values.put(StructuredName.PHONETIC_GIVEN_NAME, "");
    				values.put(StructuredName.PHONETIC_MIDDLE_NAME, "");
    				values.put(StructuredName.PHONETIC_FAMILY_NAME, "");
    				// Matches only this raw contact's rows whose MIME type is the structured-name
    				// type.
    				String whereClause = Data.RAW_CONTACT_ID
    						+ " = "
    						+ rawContactID
    						+ " AND "
    						+ Data.MIMETYPE
    						+ " = 'vnd.android.cursor.item/name'";

    				int nameUpdateResult = screen.getContentResolver()
    						.update(Data.CONTENT_URI, values, whereClause,
    								null);
    				Logger.info("HBMainScreen", "update contact name for " + name
    						+ " and the result is " + nameUpdateResult);
    				values.clear();

    				values.put(Phone.NUMBER, number);
    				// Every phone row of this raw contact gets the new number; its phone type is
    				// left as it was.
    				whereClause = Data.RAW_CONTACT_ID
    						+ " = "
    						+ rawContactID
    						+ " AND "
    						+ Data.MIMETYPE
    						+ " = 'vnd.android.cursor.item/phone_v2'";

    				int phoneUpdateResult = screen.getContentResolver()
    						.update(Data.CONTENT_URI, values, whereClause,
    								null);
    				Logger.info("HBMainScreen",
    						"the result for update phone for customer service is "
    								+ phoneUpdateResult);

    			}
        		
        	}
        	
        	// Joins the known ids in slot order and skips -1, so [5, -1, 8] gives "5,8".
        	String idsStringToSave = "";
			for (int i = 0; i < ids.size(); i++) {
				if (((Integer) ids.get(i)) == -1) {
					continue;
				}
				if (idsStringToSave.length() == 0) {
					idsStringToSave += ids.get(i);
				} else {
					idsStringToSave += ("," + ids.get(i));
				}
			}
			
			// When no id is known, the value saved earlier is left untouched rather than cleared.
			if (idsStringToSave.length() > 0) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("the_id_for_phone_of_customer_service", idsStringToSave);
				editor.commit();
			}
		}
		
	}
}
