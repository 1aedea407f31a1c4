/*
 * Builds a three-entry menu from the fill_menu string array and binds it to the fill ListView
 * through MenuAdapter. Each entry is a map holding a title, a drawable and a "car_type" number
 * from 0 to 2. Row clicks go to a FillMenuItemClickListener that is given this activity.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.app.R;
import com.garneno.app.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HBMainFillApp extends Activity {
	Context context;
	ArrayList menuItems;
	private ListView listView;
	private MenuAdapter adapter;

	private String nameKey = "fillfun_name";
	private String imageKey = "fillfun_img";

	private AdapterView.OnItemClickListener itemClickListener = new FillMenuItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fillmenu_main);
		context = this;

		// The array needs at least three titles; indexes 0 to 2 are read directly, so a shorter
		// array throws here.
		String[] titles = getResources().getStringArray(R.array.fill_menu);

		ArrayList fillMenuItems = new ArrayList();

		Map map = new HashMap();
		map.put(nameKey, titles[0]);
		map.put(imageKey, getResources().getDrawable(R.drawable.fill_owner));
		// "car_type" is not among the keys passed to MenuAdapter, so it travels in the row map
		// without being displayed.
		map.put("car_type", 0);
		fillMenuItems.add(map);

		map = new HashMap();
		map.put(nameKey, titles[1]);
		map.put(imageKey, getResources().getDrawable(R.drawable.fill_other));
		map.put("car_type", 1);
		fillMenuItems.add(map);

		map = new HashMap();
		map.put(nameKey, titles[2]);
		map.put(imageKey, getResources().getDrawable(R.drawable.help_img));
		map.put("car_type", 2);
		fillMenuItems.add(map);

		menuItems = fillMenuItems;

		// The key and view-id arrays pair up by position: the title goes to menu_list_txt and the
		// drawable to menu_list_img.
		adapter = new MenuAdapter(context, menuItems, new String[] {
				nameKey, imageKey }, new int[] { R.id.menu_list_txt,
				R.id.menu_list_img });

		listView = (ListView) findViewById(R.id.fill_listview);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so this activity handles no key itself,
		// back included.
		return false;
	}

}
