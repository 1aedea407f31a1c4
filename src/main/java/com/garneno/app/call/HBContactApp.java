/*
 * Builds the contact screen: a phone tab and an email tab, each a ListView whose header holds a
 * search box bound to that list's filterable adapter, plus a header showing the user's name, info,
 * head image and level from SystemConfig. A floating letter label is attached to the window
 * manager in onCreate, detached in onPause and reattached in onResume. Event objects built in
 * field initializers are each given this activity. dataHandler is also passed to both adapters and
 * to every HBContactLoader that loadContacts starts. Back presses unwind the screen one layer at a
 * time: phone search text, then email search text, then an open detail view.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.adapter.ContactEmailAdapter;
import com.garneno.app.adapter.ContactPhoneAdapter;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.main.HBMainBottom;
import com.garneno.app.util.ContactDataHelper;
import jzt.max.data.SystemConfig;

import java.util.ArrayList;

/**
 *@ClassName HBContactApp.java
 *@Description 通讯录主界面Activity
 */

public class HBContactApp extends Activity
{
	ContactPhoneAdapter phoneAdapter;
	ContactEmailAdapter emailAdapter;
	ListView phoneList;
	ListView emailList;
	RelativeLayout phoneButton;
	private RelativeLayout emailButton;
	ImageView phoneImage ;
	ImageView emailImage;
	private ImageView contactHeadImage;
	ContactDataHelper contactDataHelper;//联系人数据管理
	LinearLayout logoLayout;//标题栏
	private LinearLayout logoTitle;
	TextView letterPopup;//联系人列表第一个字母
	ImageView userImage;
	TextView userInfoView;
	TextView userAccountView;
	FrameLayout detailLayout = null;
	LinearLayout contactPhoneLayout;
	FrameLayout phoneLayout;
	FrameLayout emailLayout;;
	AutoCompleteTextView phoneSearch;
	AutoCompleteTextView emailSearch;
	/**
	 * Chosen by SystemConfig.getSex(): "0" picks the first image, any other value the second.
	 */
	int[] headImageIds = {R.drawable.useinfo_boy_headimg,R.drawable.useinfo_girl_headimg};
	/**
	 * Set true at the start of onCreate; stopLoading clears it.
	 */
	boolean loadingContacts;
	
	/**
	 * Replaced in onCreate by the lists from ContactDataHelper. Those same instances go to the
	 * adapters and to each loader, so each tab has one shared list.
	 */
	ArrayList phoneContacts = new ArrayList();
	ArrayList emailContacts = new ArrayList();
	
	private ImageView levelImage;
	private TextView levelText;
	/**
	 * Six icons matched by position with the six level names below; onCreate picks one index from
	 * the parsed user level.
	 */
	private int[] levelImageIds = {R.drawable.experience_user,R.drawable.general_user,R.drawable.gold_user,R.drawable.platinum_user,R.drawable.diamond_user,R.drawable.imperial_crown};
	private String[] levelNames = {"试用用户","普通用户","贵宾用户","一钻用户","双钻用户","三钻用户"};
	
	private LinearLayout keywordPhoneLayout;
	private LinearLayout keywordEmailLayout;
	
	float touchDownX;
	float touchDownY;
	
	Context context;
	private WindowManager windowManager;
	boolean phoneTab = true;
	boolean emailTab = false;
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	View selectedView;
	int letterIndex = 25;
	
	//结束加载状态
	static boolean stopLoading(HBContactApp app)
	{
		app.loadingContacts = false;
		return false;
	}
	
	//高亮选中的列表项，并取消上一个选中项的高亮
	static void selectItemView(HBContactApp app, View view)
	{
		// The previous item loses its background entirely (resource 0). Selecting the same view
		// again leaves it highlighted.
		view.setBackgroundResource(R.drawable.contact_list_selected);
		if(app.selectedView != null && app.selectedView != view)
		{
			app.selectedView.setBackgroundResource(0);
		}
		app.selectedView = view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_main);
		
		loadingContacts = true;
		//标题栏
		logoLayout = (LinearLayout) findViewById(R.id.logolayout);
		
		contactDataHelper = new ContactDataHelper();
		phoneContacts = contactDataHelper.getPhoneContacts();
		emailContacts = contactDataHelper.getEmailContacts();
		
		userAccountView = (TextView)findViewById(R.id.user_acc);
		// A non-empty nickname is shown in place of the account. onRestart and onResume repeat
		// this so the header is refreshed whenever the activity returns to the front.
		String userAcc = SystemConfig.getAccount();
		if(!SystemConfig.getNickName().equals(""))
		{
			userAcc = SystemConfig.getNickName();
		}
		userAccountView.setText(userAcc);
		context = this;
		
		// The container comes from HBMainBottom. onKeyDown treats its tag "isDetail" as an open
		// detail view.
		detailLayout = HBMainBottom.getContentContainer();
		userInfoView = (TextView)findViewById(R.id.user_info);
		userInfoView.setText(SystemConfig.getUserInfo());
		userImage = (ImageView)findViewById(R.id.userImage);
		logoTitle = (LinearLayout)findViewById(R.id.logo_title);
		logoTitle.setOnClickListener(logoClickListener);
		userImage.setOnClickListener(logoClickListener);
		contactHeadImage = (ImageView)findViewById(R.id.contact_head);
		if (SystemConfig.getSex().equals("0"))
		{
			userImage.setImageResource(headImageIds[0]);
		}else
		{
			userImage.setImageResource(headImageIds[1]);
		}
		
		if(windowManager != null){
			windowManager = null;
		}
		if(letterPopup != null)
			letterPopup =null;
		try {
			// The label is a separate application window that takes neither focus nor touches, so
			// it never takes input from the list beneath it. It starts invisible.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater inflater = LayoutInflater.from(context);
			 letterPopup = (TextView) inflater.inflate(
					R.layout.letter_position, null);
			 letterPopup .setVisibility(View.INVISIBLE);
			 // If inflation or addView fails, the error is ignored and the screen continues
			 // without the label.
			 windowManager.addView( letterPopup , lp);
		} catch (Exception e) {

		}
		
		contactPhoneLayout = (LinearLayout)findViewById(R.id.contact_phone);
		phoneButton = (RelativeLayout)findViewById(R.id.phone_id);
		phoneButton.setOnClickListener(phoneClickListener);
		phoneImage = (ImageView)findViewById(R.id.phone_img);
		phoneLayout = (FrameLayout)findViewById(R.id.phone_layout);
		// Each adapter gets dataHandler and its tab's shared list.
		phoneAdapter = new ContactPhoneAdapter(this, dataHandler, phoneContacts, new int[]{R.id.nick_name});
		phoneList = (ListView)findViewById(R.id.phone_list);
		View searchLayout = LayoutInflater.from(context).inflate(R.layout.search_layout, null);
		phoneSearch = (AutoCompleteTextView)searchLayout.findViewById(R.id.phone_search);
		// AutoCompleteTextView requires a filterable adapter, and this is the same adapter the
		// list shows. With the drop-down height at 0 no suggestions appear, and typed text only
		// filters what the list displays.
		phoneSearch.setDropDownHeight(0);//隐藏下拉
		phoneList.addHeaderView(searchLayout);
		phoneList.setAdapter(phoneAdapter);
		phoneSearch.setAdapter(phoneAdapter);
		phoneList.setOnItemClickListener(phoneItemClickListener);
		phoneList.setOnItemSelectedListener(itemSelectedListener);
		phoneList.requestFocus(0);
		KeyboardHelper phoneKeyHelper = new KeyboardHelper(context);
		phoneSearch.setOnKeyListener(phoneKeyHelper.keyListener);
		
		emailButton = (RelativeLayout)findViewById(R.id.email_id);
		emailButton.setOnClickListener(emailClickListener);
		emailList = (ListView)findViewById(R.id.email_list);
		emailImage = (ImageView)findViewById(R.id.email_img);
		emailLayout = (FrameLayout)findViewById(R.id.email_layout);
		emailAdapter = new ContactEmailAdapter(this, dataHandler, emailContacts, new int[]{R.id.nick_name});
		emailList = (ListView)findViewById(R.id.email_list);
		// A second inflation gives the email tab its own search box, even though it is looked up
		// by the same id.
		View searchLayout2 = LayoutInflater.from(context).inflate(R.layout.search_layout, null);
		emailSearch = (AutoCompleteTextView)searchLayout2.findViewById(R.id.phone_search);
		emailSearch.setDropDownHeight(0);//隐藏下拉
		emailList.addHeaderView(searchLayout2);
		emailList.setAdapter(emailAdapter);
		emailSearch.setAdapter(emailAdapter);
		emailList.setOnItemClickListener(emailItemClickListener);
		emailList.setOnItemSelectedListener(itemSelectedListener);
		KeyboardHelper emailKeyHelper = new KeyboardHelper(context);
		emailSearch.setOnKeyListener(emailKeyHelper.keyListener);
		// With no email contacts the email section is hidden.
		if(emailContacts.size() == 0)
			((LinearLayout)findViewById(R.id.contact_email)).setVisibility(View.GONE);
		
		levelText = (TextView)findViewById(R.id.level_tv);
		levelImage = (ImageView)findViewById(R.id.level_img);
		// If parsing fails the level stays -1, which shows the trial level.
		int level =-1 ;
		String levelStr = SystemConfig.getUserLevel();
		try
		{
			level = Integer.parseInt(levelStr);
		}catch (Exception e)
		{
		}
		// Levels 0 and 1 both map to index 1; otherwise the level is the index, so "3" shows icon
		// and name 3.
		switch(level){
			case 0:
			case 1:
				levelImage.setImageResource(levelImageIds[1]);
				levelText.setText(levelNames[1]);
				break;
			case 2:
				levelImage.setImageResource(levelImageIds[2]);
				levelText.setText(levelNames[2]);
				break;
			case 3:
				levelImage.setImageResource(levelImageIds[3]);
				levelText.setText(levelNames[3]);
				break;
			case 4:
				levelImage.setImageResource(levelImageIds[4]);
				levelText.setText(levelNames[4]);
				break;
			case 5:
				levelImage.setImageResource(levelImageIds[5]);
				levelText.setText(levelNames[5]);
				break;
			case -1	:
				levelImage.setImageResource(levelImageIds[0]);
				levelText.setText(levelNames[0]);
				break;
		}
		// Out-of-range values are clamped: below -1 uses index 0 and above 5 uses index 5, so "9"
		// shows the last icon and name.
		if(level < -1){
			levelImage.setImageResource(levelImageIds[0]);
			levelText.setText(levelNames[0]);
		}else if(level > 5){
			levelImage.setImageResource(levelImageIds[5]);
			levelText.setText(levelNames[5]);
		}
		keywordPhoneLayout = (LinearLayout)findViewById(R.id.keyword_phone_layout);
		// Each tab gets its own KeywordLayout, but both share one touch listener.
		keywordPhoneLayout.addView(new KeywordLayout(this,context));
		keywordPhoneLayout.setOnTouchListener(keywordTouchListener);
		
		keywordEmailLayout = (LinearLayout)findViewById(R.id.keyword_email_layout);
		keywordEmailLayout.addView(new KeywordLayout(this,context));
		keywordEmailLayout.setOnTouchListener(keywordTouchListener);
	}
	
	//重新加载联系人
	public final void loadContacts(int type, boolean upload) {

		// A new loader is built on every call with dataHandler, the shared detail container and
		// both shared lists, then loads with the caller's type and upload flag.
		HBContactLoader loader = new HBContactLoader(context, dataHandler, detailLayout, phoneContacts, emailContacts);
		loader.load(type, upload);

	}
	
	/**
	 * These field initializers run during construction, before onCreate, so dataHandler and the
	 * listeners already exist when onCreate passes them to adapters and views.
	 */
	Handler phoneHandler = new SelectionHandler(this);
	
	//触碰屏幕拖动的触发事件
	private View.OnTouchListener keywordTouchListener = new KeywordTouchListener(this);
		
	private View.OnClickListener logoClickListener = new LogoClickListener(this);
	
	private View.OnClickListener phoneClickListener = new PhoneTabClickListener(this);
	
	private View.OnClickListener emailClickListener = new EmailTabClickListener(this);
	
	private AdapterView.OnItemClickListener phoneItemClickListener = new PhoneItemClickListener(this);

	private AdapterView.OnItemClickListener emailItemClickListener = new EmailItemClickListener(this);
	
	private AdapterView.OnItemSelectedListener itemSelectedListener = new ContactItemSelectedListener(this);
		
	Handler dataHandler = new HBContactDataHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//按下键盘上后退按钮
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
        	try{
	        	if(phoneSearch != null && !phoneSearch.getText().toString().equals("")){
		        	phoneSearch.setText("");
		        	phoneAdapter.notifyDataSetInvalidated();
		        	return true;
	        	}else if(emailSearch != null && !emailSearch.getText().toString().equals("")){
		        	emailSearch.setText("");
		        	emailAdapter.notifyDataSetInvalidated();
		        	return true;
	        	}else if("isDetail".equals(detailLayout.getTag()))
				{
					// Removes the container's second child and clears the tag, so a later back
					// press falls through to false. The title gets logoClickListener again.
					detailLayout.removeViewAt(1);
					detailLayout.setTag("");
					logoTitle.setOnClickListener(logoClickListener);
					return true;
				}
				else
					return false;
        	}catch(Exception e){
        	}
        }
		// Reached for other keys, for repeated back events, or when a check above threw. In each
		// case the key is left unhandled.
		return false;
		
	}
	
	@Override
	protected void onRestart()
	{
		// The header refresh runs before super.onRestart; a failure only prints a stack trace.
		try{
			String userAcc = SystemConfig.getAccount();
			if(!SystemConfig.getNickName().equals("")) {
				userAcc = SystemConfig.getNickName();
			}
			userAccountView.setText(userAcc);
			userInfoView.setText(SystemConfig.getUserInfo()+"");
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onRestart();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// On the first resume after onCreate the label is still attached, so the parent check
		// skips a second add.
		try{
			String userAcc = SystemConfig.getAccount();
			if(!SystemConfig.getNickName().equals("")) {
				userAcc = SystemConfig.getNickName();
			}
			userAccountView.setText(userAcc);
			userInfoView.setText(SystemConfig.getUserInfo()+"");
			// The letter popup removed on pause goes back on screen.
			if (windowManager != null && letterPopup != null && letterPopup.getParent() == null)
				windowManager.addView(letterPopup, letterPopup.getLayoutParams());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		try {
			// The popup is removed from the window manager on pause and added again on resume.
			// Errors, for example when it was never added, are ignored.
			if (windowManager != null && letterPopup != null) {
				windowManager.removeView(letterPopup);
			}
		} catch (Exception e) {
		}
	}
	
}
