/*
 * An activity group that shows a five-entry system menu in containerBody, above the shared
 * HBMainBottom bar. onCreate inflates sys_main, builds the rows from the system_menu titles and
 * binds them with MenuAdapter. It then swaps the animated view into the frame. Row clicks go to
 * SystemItemClickListener and asynchronous work to SystemHandler, both given this activity. Back
 * opens HBMainScreen and finishes this screen.
 */
package com.garneno.app.main;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garneno.app.R;
import com.garneno.app.adapter.MenuAdapter;
import com.garneno.app.tools.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class HBSystemScreen extends ActivityGroup {
	private FrameLayout container;
	private HBMainBottom bottomBar;
	private View systemView;
	Context context;
	Bundle extras;

	// parts of views
	ArrayList menuItems;
	private ListView listView;
	private MenuAdapter adapter;

	private AdapterView.OnItemClickListener itemClickListener = new SystemItemClickListener(this);

	Handler handler = new SystemHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_module_layout);


		context = this;
		container = (FrameLayout) findViewById(R.id.containerBody);
		bottomBar = (HBMainBottom) findViewById(R.id.bottom_btn_layout);
		// The empty key makes the bar highlight "more" and leaves it with no active content tab.
		bottomBar.init(context, container, "");

		systemView = LayoutInflater.from(context).inflate(R.layout.sys_main,
				null);
		listView = (ListView) systemView.findViewById(R.id.sys_listview);

		// menuItems is an instance field that starts null, so each new instance builds its rows in
		// onCreate.
		if (menuItems == null) {
			// At least five titles are required; indexes 0 to 4 are read directly.
			String[] titles = getResources().getStringArray(R.array.system_menu);
			ArrayList sysItems = new ArrayList();
			Map map = new HashMap();
			map.put("sysfun_name", titles[0]);
			map.put("sysfun_img", getResources().getDrawable(R.drawable.new_favorable));
			sysItems.add(map);

			map = new HashMap();
			map.put("sysfun_name", titles[1]);
			map.put("sysfun_img", getResources().getDrawable(R.drawable.recommend_friend));
			sysItems.add(map);

			map = new HashMap();
			map.put("sysfun_name", titles[2]);
			map.put("sysfun_img", getResources().getDrawable(R.drawable.softupdate_img));
			sysItems.add(map);

			map = new HashMap();
			map.put("sysfun_name", titles[3]);
			map.put("sysfun_img", getResources().getDrawable(R.drawable.help_img));
			sysItems.add(map);

			map = new HashMap();
			map.put("sysfun_name", titles[4]);
			map.put("sysfun_img", getResources().getDrawable(R.drawable.about_img));
			sysItems.add(map);

			menuItems = sysItems;

			// These keys must match the ones put in each row map, or the adapter finds no title or
			// image for its views.
			adapter = new MenuAdapter(context, menuItems, new String[] {
					"sysfun_name", "sysfun_img" }, new int[] {
					R.id.menu_list_txt, R.id.menu_list_img });
		}

		listView.setAdapter(adapter);
		listView.requestFocus();
		
		listView.setOnItemClickListener(itemClickListener);
		systemView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mid_animation));
		// The frame is cleared first so the system menu view is its only child.
		container.removeAllViews();
		container.addView(systemView);
		container.requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal;

		// Only the first back event acts; auto-repeats and other keys return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			ActivityNavigator.switchActivity(context, HBMainScreen.class, null);
			this.finish();
			retVal = true;
		} else {
			retVal = false;
		}

		return retVal;
	}

}
