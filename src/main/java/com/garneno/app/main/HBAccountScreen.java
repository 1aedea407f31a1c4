/*
 * An activity group that shows an account menu in the containerBody frame, with the shared
 * HBMainBottom bar below it. buildMenu inflates the list, fills it from the acc_menu titles and
 * swaps it into the frame. It runs in onCreate and again in onRestart, so the register entry
 * tracks whether an account is stored when the user comes back. Row clicks reach handleMenuItem
 * through AccountItemClickListener. That method compares the row's title text with string
 * resources, then either opens another activity through ActivityNavigator or sends an ApiRequest
 * built with this screen's AccountHandler. Back leaves for HBMainScreen.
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
import com.garneno.app.acc.HBAccSettingApp;
import com.garneno.app.account.HBAccUpdatePwdApp;
import com.garneno.app.account.HBGetPasswordApp;
import com.garneno.app.acc.HBRegeditApp;
import com.garneno.app.adapter.MenuAdapter;
import com.garneno.app.tools.ActivityNavigator;
import jzt.max.data.SystemConfig;
import com.garneno.service.model.ServiceRequest;
import com.garneno.service.api.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The menu data uses raw ArrayList and HashMap types, so the row values are untyped Objects.
 */
@SuppressWarnings("rawtypes")
public class HBAccountScreen extends ActivityGroup {
	
	private FrameLayout container;
	private HBMainBottom bottomBar;
	Context context;
	Bundle extras;

	private String nameKey = "accfun_name";
	private String imageKey = "accfun_img";

	// parts of views
	private ListView listView;
	private View menuView;
	ArrayList menuItems;
	private MenuAdapter adapter;

	ApiRequest request;
	String selectedName;
	ServiceRequest serviceRequest;

	private AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);

	Handler handler = new AccountHandler(this);

	private void buildMenu() {
		menuView = LayoutInflater.from(context).inflate(R.layout.accmenu_main,
				null);
		listView = (ListView) menuView.findViewById(R.id.acc_listview);

		ArrayList items = new ArrayList();
		// This map is created before the check so that, with no register row, it is filled with
		// titles[1]. A new map is made after adding the register row so that two rows never share
		// one map.
		Map map = new HashMap();
		// Six titles are needed, but titles[0] is shown only when the stored account is empty. Row
		// positions therefore shift by one depending on the account, which is why handleMenuItem
		// matches rows by title rather than by position.
		String[] titles = getResources().getStringArray(R.array.acc_menu);
		// the register entry is only offered while no account is stored
		if (SystemConfig.getAccount().equals("")) {
			map.put(nameKey, titles[0]);
			map.put(imageKey, getResources().getDrawable(R.drawable.register_img));
			items.add(map);
			map = new HashMap();
		}

		map.put(nameKey, titles[1]);
		map.put(imageKey,
				getResources().getDrawable(R.drawable.querybalance_img));
		items.add(map);

		map = new HashMap();
		map.put(nameKey, titles[2]);
		map.put(imageKey, getResources().getDrawable(R.drawable.accountset_img));
		items.add(map);

		map = new HashMap();
		map.put(nameKey, titles[3]);
		map.put(imageKey,
				getResources().getDrawable(R.drawable.updatepassword_img));
		items.add(map);

		map = new HashMap();
		map.put(nameKey, titles[4]);
		map.put(imageKey,
				getResources().getDrawable(R.drawable.findpassword_img));
		items.add(map);

		map = new HashMap();
		map.put(nameKey, titles[5]);
		map.put(imageKey,
				getResources().getDrawable(R.drawable.setrecommend_img));
		items.add(map);

		menuItems = items;
		adapter = new MenuAdapter(context, menuItems, new String[] {
				nameKey, imageKey }, new int[] { R.id.menu_list_txt,
				R.id.menu_list_img });
		listView.setAdapter(adapter);
		listView.requestFocus();
		listView.setOnItemClickListener(itemClickListener);
		menuView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mid_animation));
		// Clearing the frame first makes a rebuild from onRestart replace the old menu instead of
		// stacking a second one on top.
		container.removeAllViews();
		container.addView(menuView);
		container.requestFocus();
	}

	/**
	 * Looks up the clicked row's title and runs the branch whose string resource equals it
	 * exactly. A title that matches none of the six resources does nothing.
	 */
	void handleMenuItem(int position) {
		// position indexes the same list the adapter shows, so the lookup stays correct whether or
		// not the register row is present.
		selectedName = ((HashMap) menuItems.get(position)).get(nameKey).toString();
		if (selectedName.equals(getResources().getString(R.string.get_charge_rate))) {
			extras = new Bundle();
			extras.putString("key", "reAccount");
			ActivityNavigator.switchActivity(context, HBRegeditApp.class, extras);
		} else if (selectedName.equals(getResources().getString(R.string.query_balance))) {
			request = new ApiRequest(handler, context);
			request.sendRequest("0007", "", "", 100, 108);
		} else if (selectedName.equals(getResources().getString(R.string.set_account))) {
			extras = new Bundle();
			extras.putBoolean("key", false);
			ActivityNavigator.switchActivity(context, HBAccSettingApp.class, extras);
		} else if (selectedName.equals(getResources().getString(R.string.updata_psw))) {
			ActivityNavigator.switchActivity(context, HBAccUpdatePwdApp.class, null);
		} else if (selectedName.equals(getResources().getString(R.string.find_psw))) {
			// With no stored phone number the password screen is opened. Otherwise the request is
			// sent at once, using the four-argument ApiRequest constructor.
			if (SystemConfig.getUserPhone().equals("")) {
				ActivityNavigator.switchActivity(context, HBGetPasswordApp.class, null);
			} else {
				request = new ApiRequest(handler, context, true, false);
				request.sendRequest("0009", "", "", 102, 108);
			}
		} else if (selectedName.equals(getResources().getString(R.string.set_trance))) {
			request = new ApiRequest(handler, context);
			request.sendCommand("0001", "", 107, 106);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_module_layout);

		context = this;
		container = (FrameLayout) findViewById(R.id.containerBody);
		bottomBar = (HBMainBottom) findViewById(R.id.bottom_btn_layout);
		// The empty key matches no tab in HBMainBottom.init, so the bar highlights its "more"
		// button and leaves no active tab.
		bottomBar.init(context, container, "");

		buildMenu();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Checking the repeat count makes a held back key act once, not on every auto-repeat.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& (event.getRepeatCount() == 0)) {
				ActivityNavigator.switchActivity(context, HBMainScreen.class, null);
				// The frame is emptied before finish so the menu view is detached from this group.
				// Any exception is only printed, and the key is then reported as unhandled.
				container.removeAllViews();
				this.finish();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Rebuilding here picks up account changes made in the activities this screen opened.
		buildMenu();
	}

}
