/*
 * Editor for nine quick-dial slots, stored in the "fast_call_setting" preferences. The slots are
 * kept as four comma-joined strings (phone, position, name, id) that share one index. onCreate
 * reads them with defaults, loadItems turns them into one FastCallEntry per slot in callItems, and
 * a FastCallAdapter shows that list in a grid. showPickerDialog offers choices for the slot at
 * selectedIndex. onActivityResult writes a picked contact into that slot and rewrites the phone,
 * name and id strings.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HBFastCallSetting extends Activity {
	private GridView gridView;

	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	FastCallAdapter adapter;
	/**
	 * This index is used into callItems, phones, names and ids, and it is matched as text against
	 * each entry's position.
	 */
	int selectedIndex;
	boolean showNumber;
	/**
	 * Built on first use in showPickerDialog and reused on later calls.
	 */
	Dialog pickerDialog;
	String[] phones;
	String[] names;
	String[] ids;
	Handler handler = new FastCallHandler(this);
	List callItems;
	private AdapterView.OnItemClickListener itemClickListener = new FastCallItemClickListener(this);
	View.OnClickListener clickListener = new FastCallClickListener(this);

	ImageButton switchButton;

	TextView choiceView, selfInputView, clearView;

	Button cancelButton;

	// Shows the options dialog for the selected slot; the clear option only appears when the slot holds a number
	static void showPickerDialog(HBFastCallSetting setting) {
		if (setting.pickerDialog == null) {
			setting.pickerDialog = new Dialog(setting, R.style.CustomDialogStyle);
			setting.pickerDialog.setContentView(R.layout.fastcall_dialog);
			setting.cancelButton = (Button) setting.pickerDialog.findViewById(R.id.cancelBtn);
			setting.choiceView = (TextView) setting.pickerDialog.findViewById(R.id.choice_tv);
			setting.selfInputView = (TextView) setting.pickerDialog.findViewById(R.id.selfinput_tv);
			setting.clearView = (TextView) setting.pickerDialog.findViewById(R.id.clear_tv);
			setting.cancelButton.setOnClickListener(setting.clickListener);
			setting.choiceView.setOnClickListener(setting.clickListener);
			setting.selfInputView.setOnClickListener(setting.clickListener);
			setting.clearView.setOnClickListener(setting.clickListener);
		}
		setting.pickerDialog.show();
		// The dialog is shown first; the clear row is then shown or hidden for the entry at
		// selectedIndex.
		FastCallEntry entry = (FastCallEntry) setting.callItems.get(setting.selectedIndex);
		// Blank slots are stored as a single space, so trim() is needed to treat them as empty.
		if (entry.number != null && !"".equals(entry.number.trim())) {
			setting.clearView.setText("清除 \"" + entry.name + " " + entry.number + "\"");
			setting.clearView.setVisibility(View.VISIBLE);
			setting.pickerDialog.findViewById(R.id.line_img).setVisibility(View.VISIBLE);
		} else {
			setting.clearView.setVisibility(View.GONE);
			setting.pickerDialog.findViewById(R.id.line_img).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fastcall_setting_layout);
		switchButton = (ImageButton) findViewById(R.id.switch_img);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("快速拨号设置");
		gridView = (GridView) findViewById(R.id.gridview_id);
		findViewById(R.id.title_bar_left_layout)
				.setOnClickListener(clickListener);
		switchButton.setOnClickListener(clickListener);
		callItems = new ArrayList();
		prefs = this.getSharedPreferences("fast_call_setting", android.content.Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Each default slot is a space, not empty, because String.split drops trailing empty
		// strings. " , , , , , , , , " splits into nine " " elements, while eight bare commas
		// would split into none.
		String tmpPhones = prefs.getString("phone", " , , , , , , , , ");
		String tmpPositions = prefs.getString("position", "0,1,2,3,4,5,6,7,8");
		String tmpName = prefs.getString("name", " , , , , , , , , ");
		String tmpId = prefs.getString("id",
				"-1,-1,-1,-1,-1,-1,-1,-1,-1");
		loadItems(tmpPhones, tmpPositions, tmpName, tmpId);

		adapter = new FastCallAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

		showNumber = (Boolean) HBSettingsApp.loadPreference(this,
				"show_quick_dial_number_switch", false);

		if (showNumber == true) {
			switchButton.setBackgroundResource(R.drawable.fastcall_open);
		} else {
			switchButton.setBackgroundResource(R.drawable.fastcall_close);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancel, leaves every slot unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			// The contact's first child is taken as the number to store.
			ItemData contact = (ItemData) bundle.getSerializable("CONTACT");
			if (contact != null) {
				for (Iterator iterator = callItems.iterator(); iterator.hasNext();) {
					FastCallEntry entry = (FastCallEntry) iterator.next();
					// position holds the slot index as a string, so the selected slot is found by
					// selectedIndex in decimal.
					if (entry.position.equals(selectedIndex + "")) {
						entry.name = contact.summary;
						entry.number = (String) contact.children.get(0);
						entry.photoId = contact.index;
						phones[selectedIndex] = entry.number;
						names[selectedIndex] = entry.name;
						ids[selectedIndex] = entry.photoId + "";
						// The parallel arrays are rejoined in slot order. For example, slots
						// "111", " ", "222" become "111, ,222". The position string is never
						// rewritten.
						String phone = "";
						String id = "";
						String name = "";
						for (int i = 0; i < phones.length; ++i) {
							phone += phones[i];
							name += names[i];
							id += ids[i];
							if (i != phones.length - 1) {
								phone += ",";
								name += ",";
								id += ",";
							}
						}

						prefsEditor.putString("phone", phone);
						prefsEditor.putString("name", name);
						prefsEditor.putString("id", id);
						// commit() writes synchronously before the grid is refreshed.
						prefsEditor.commit();
						break;
					}
				}
				// The grid refreshes after the loop whether or not any slot matched.
				adapter.notifyDataSetChanged();
			}
		}

	}

	private void loadItems(String tmpPhones, String tmpPositions,
			String tmpName, String tmpId) {
		// With an empty phone string, no entries are built and the three arrays stay null.
		if (tmpPhones == null || "".equals(tmpPhones)) {
			return;
		}
		phones = tmpPhones.split(",");
		String[] positions = tmpPositions.split(",");
		names = tmpName.split(",");
		ids = tmpId.split(",");

		// When the contact list is null, callItems stays empty.
		List contacts = ContactManager.getInstance(this).getContacts();
		if(contacts!=null){
			for (int i = 0; i < phones.length; ++i) {
				FastCallEntry entry = new FastCallEntry(this);
				entry.position = positions[i];
				// The id is parsed as a decimal integer; the default "-1" is kept for slots with
				// no photo.
				entry.photoId = Integer.valueOf(ids[i]);
				entry.name = names[i];
				entry.number = phones[i];
				entry.photoId = Integer.valueOf(ids[i]);
				// For a non-blank slot, the first contact whose first number equals the stored
				// phone replaces the saved name and photo id with current contact data. Blank
				// slots keep their stored values.
				for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
					ItemData itemData = (ItemData) iterator.next();
					if(itemData!=null){
						if (itemData.children.size()>0) {
							if(phones[i]!=null && !"".equals(phones[i].trim())){
								Object child = itemData.children.get(0);
								String childNum = (String) child;
								if(childNum.equals(phones[i])){
									entry.name = itemData.summary;
									entry.number = phones[i];
									entry.photoId = itemData.index;
									break;
								}
							}
						}
					}
				}
				callItems.add(entry);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, finishes the screen. The method returns
		// false for every key, so no key event is marked as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
		}
		return false;
	}
}
