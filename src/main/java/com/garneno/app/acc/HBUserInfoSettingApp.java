/*
 * Profile editing screen for nickname, sex, head image, birthday, city and signature, prefilled
 * from a "content" string list in the launching intent. The list is read by index: 0 is the
 * account, 1 the nickname, 3 the birthday, 4 the city and 5 the signature. The nickname and
 * signature are also written back to SystemConfig. Sex comes from SystemConfig, where "0" selects
 * the boy image and radio button and any other value the girl ones. Birthday edits go through a
 * managed dialog with id 0 whose DatePicker starts from year, month and day. Listener objects
 * given this activity handle clicks, radio changes and head image picks.
 */
package com.garneno.app.acc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;
import jzt.max.data.SystemConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户详细资料编写：性别，生日，城市
 */

public class HBUserInfoSettingApp extends Activity {
	Context context;
	/**
	 * A raw list whose entries are cast to String when read; index 2 is not read here.
	 */
	private ArrayList contentList;

	//用于显示信息
	TextView accText;
	private TextView nicknameText,selfWriteText;
	//用于输入
	EditText cityField,birthdayField,selfWriteField,nickNameField;
	/**
	 * Set only when a non-empty birthday was supplied; its three parts become year, month and day.
	 */
	private String[] birthParts = null;
	
	private Button okButton, cancelButton;

	RadioButton boyRadio,girlRadio;
	ImageButton headImage;
	/**
	 * Index 0 is the boy image and index 1 the girl image, the same order as the popup's grid
	 * cells.
	 */
	int[] headImageIds = new int[]{R.drawable.useinfo_boy_headimg,R.drawable.useinfo_girl_headimg};
	
	PopupWindow popupWindow = null;
	GridView gridView = null;
	
	/**
	 * "0" means boy; any other value, including "", is treated as girl.
	 */
	String sexCode = "";
	
	private Calendar calendar;
	private DatePicker datePicker;
	private View dateView;
	/**
	 * month is zero-based, as Calendar and DatePicker expect.
	 */
	int year, month, day;

	/** 不足两位的数字前补0 */
	static String padTwoDigits(int value) {
		// For example, 7 gives "07" and 12 gives "12".
		return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
	}

	/** 弹出选择头像的窗口 */
	static void showHeadImagePopup(HBUserInfoSettingApp app) {
		// Two grid entries, boy then girl, so a grid position maps directly onto headImageIds.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> boyItem = new HashMap<String, Object>();
		boyItem.put("imageItem", app.headImageIds[0]);
		boyItem.put("textItem", "男");
		items.add(boyItem);
		Map<String, Object> girlItem = new HashMap<String, Object>();
		girlItem.put("imageItem", app.headImageIds[1]);
		girlItem.put("textItem", "女");
		items.add(girlItem);
		SimpleAdapter adapter = new SimpleAdapter(app.context, items, R.layout.grid_item,
				new String[]{"imageItem", "textItem"}, new int[]{R.id.image_item, R.id.text_item});
		app.gridView = new GridView(app.context);
		app.gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		app.gridView.setNumColumns(2);
		app.gridView.setGravity(Gravity.CENTER);
		app.gridView.setAdapter(adapter);
		app.gridView.setSelector(app.getResources().getDrawable(R.drawable.bottom_fun_selector));
		app.gridView.setOnItemClickListener(app.itemClickListener);
		// Preselects the cell that matches the current sex so focus starts on it.
		if (app.sexCode.equals("0")) {
			app.gridView.setSelection(0);
			app.gridView.requestFocus();
		} else {
			app.gridView.setSelection(1);
			app.gridView.requestFocus();
		}
		// Width is a fixed 200 pixels, and the last argument makes the popup focusable so the grid
		// receives key input.
		app.popupWindow = new PopupWindow(app.gridView, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Drawable background = app.getResources().getDrawable(R.drawable.update_headimg_back);
		// An alpha of 235 out of 255 leaves the background slightly see-through.
		background.setAlpha(235);
		app.popupWindow.setBackgroundDrawable(background);
		app.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		app.popupWindow.showAtLocation(app.gridView, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfosetting);

		this.context = this;
		Bundle bundle = this.getIntent().getExtras();
		// The list must hold at least six entries because index 5 is read; a missing bundle or
		// list throws here.
		contentList = bundle.getStringArrayList("content");
		
		headImage = (ImageButton) findViewById(R.id.userinfo_headimg);
		headImage.setOnClickListener(clickListener);
		
		accText = (TextView) findViewById(R.id.acc_tv);
		accText.setText((String) contentList.get(0));
		
		nicknameText = (TextView) findViewById(R.id.nickname_tv);
		selfWriteText = (TextView) findViewById(R.id.selfwrite_tv);
		
		//读取性别配置项
		sexCode = SystemConfig.getSex();
		String nickName = "";
		// Null entries are skipped, leaving whatever text the layout already had.
		if (contentList.get(1) != null) {
			nickName = ((String) contentList.get(1)).toString();
			nicknameText.setText(nickName);
			SystemConfig.setNickName(nickName);
		}

		girlRadio = (RadioButton) findViewById(R.id.girl);
		boyRadio = (RadioButton) findViewById(R.id.boy);
		
		//程序启动，加载头像信息！
		if (sexCode.equals("0")) {
			headImage.setImageResource(headImageIds[0]);
			boyRadio.setChecked(true);
		} else {
			headImage.setImageResource(headImageIds[1]);
			girlRadio.setChecked(true);
		}
		
		boyRadio.setOnCheckedChangeListener(checkListener);
		girlRadio.setOnCheckedChangeListener(checkListener);
		
		birthdayField = (EditText) findViewById(R.id.accset_birthday);
		// TYPE_NULL keeps the soft keyboard away, so the field changes only through its click
		// listener.
		birthdayField.setInputType(InputType.TYPE_NULL);
		birthdayField.setOnClickListener(clickListener);

		if (contentList.get(3) != null) {
			birthdayField.setText((String) contentList.get(3));
			if (!birthdayField.getText().toString().equals("")) {
				// Expects "year-month-day". For example, "1990-05-07" gives year 1990, month 4
				// after the minus one below, and day 7.
				birthParts = birthdayField.getText().toString().split("-");
			}
		}

		cityField = (EditText) findViewById(R.id.accset_city);
		if (contentList.get(4) != null) {
			cityField.setText((String) contentList.get(4));
		}

		selfWriteField = (EditText) findViewById(R.id.accset_selfwrite);
		nickNameField = (EditText) findViewById(R.id.accset_nickName);
		// nickName is never null here, so the field always gets it, holding "" when the list entry
		// was null.
		if (nickName != null) {
			nickNameField.setText(nickName);
		}
		if (contentList.get(5) != null) {
			selfWriteField.setText((String) contentList.get(5));
			selfWriteText.setText((String) contentList.get(5));
			SystemConfig.setSignature((String)contentList.get(5));
		}

		// 如果没有获取过生日，则以当前时间加载日期控件
		this.calendar = Calendar.getInstance();
		// Without a stored birthday, the picker starts at today's date.
		if (birthParts != null) {
			year = Integer.valueOf(birthParts[0]).intValue();
			month = Integer.valueOf(birthParts[1]).intValue() - 1;
			day = Integer.valueOf(birthParts[2]).intValue();
		} else {
			year = this.calendar.get(Calendar.YEAR);
			month = this.calendar.get(Calendar.MONTH);
			day = this.calendar.get(Calendar.DAY_OF_MONTH);
		}

		// 日期控件
		dateView = LayoutInflater.from(this).inflate(
				R.layout.datedialog, null);
		// dateView is inflated once and reused as the date dialog's view.
		datePicker = (DatePicker) dateView.findViewById(R.id.datepicker);

		// 确定修改按钮
		okButton = (Button) findViewById(R.id.right_but);
		cancelButton = (Button) findViewById(R.id.left_but);

		TextView title = (TextView) this.findViewById(R.id.center_text);
		title.setText("个性设置");
		// 设置事件响应
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		KeyboardHelper keyHelper = new KeyboardHelper(context);
		selfWriteField.setOnKeyListener(keyHelper.keyListener);
	}

	// 性别单选按钮选择监听
	private CompoundButton.OnCheckedChangeListener checkListener = new UserInfoCheckListener(this);
	
	/**
	 * Field initializers run at construction, before onCreate attaches these listeners.
	 */
	private View.OnClickListener clickListener = new UserInfoClickListener(this);
	
	// 选择头像
	AdapterView.OnItemClickListener itemClickListener = new HeadImageItemClickListener(this);

	public Handler handler = new UserInfoHandler(this);
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// With showDialog, onCreateDialog runs only the first time id 0 is shown. The picker
			// is therefore initialized from year, month and day once, and the same dialog is
			// reused afterwards.
			datePicker.init(year, month, day, new BirthdayChangedListener(this));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("设置日期");
			builder.setIcon(R.drawable.date);
			builder.setPositiveButton("确定", new DatePositiveListener(this));
			builder.setNegativeButton("取消", new DateNegativeListener(this));
			builder.setView(dateView);
			dialog = builder.create();
			break;
		default:
			// Any other id is left to Activity, which returns null.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			consumed = true;
		}

		return consumed;
	}
}
