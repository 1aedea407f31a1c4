/*
 * Shows a description screen whose title, body text, optional QQ group line and optional footer
 * come from the launching intent's extras. onCreate fills these views and stores the "tag" extra.
 * The back button and the back key both go through handleBack, which uses the static
 * AppState.returnToContact flag and the tag to choose between opening HBMainScreen and simply
 * closing.
 */
package com.garneno.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.ActivityNavigator;

import jzt.max.AppState;

/**
 * 
 * 系统设置,一些显示描述界面
 * 
 */
public class HBShowTipsApp extends Activity {
	
	private Button backButton;

	private TextView titleText;
	private TextView descriptionText;
	
	// QQ群号
	private TextView qqContentText;
	
	// 底部提示信息
	private TextView bottomContentText;
	
	private String qqContent = "";//QQ群号
	private String bottomContent = "";//底部提示信息
	private String tag = ""; //标识（区分具体跳转）
	
	private Context context;
	
	/**
	 * The contact flag is checked first and cleared before navigating, so it redirects only once.
	 * After that, a "reAccount" or "finish" tag closes the screen, "reMain" opens HBMainScreen and
	 * then closes, any other non-empty tag leaves the screen open, and a null or empty tag closes
	 * it. Relies on context being set in onCreate.
	 */
	final void handleBack() {
		if (AppState.returnToContact) {
			AppState.returnToContact = false;
			Bundle bundle = new Bundle();
			bundle.putString("key", "contact");
			ActivityNavigator.switchActivity(context,
					HBMainScreen.class, bundle);
			finish();
		} else if (tag != null && !tag.equals("")) {
			if (tag.equals("reAccount") || tag.equals("finish")) {
				finish();
			}
			if (tag.equals("reMain")) {// 返回主界面
				ActivityNavigator.switchActivity(context,HBMainScreen.class,null);
				finish();
			}
		} else {
			finish();
		}
	}
	
	/**
	 * 
	 *  具体按钮的响应的监听类
	 *
	 */
	class BackClickListener implements View.OnClickListener{	
		@Override
		public void onClick(View v) {
			switch(v.getId()){		     
			 case R.id.back_but:
				 handleBack();
			     break;
      }
		}	
	}
	
	private View.OnClickListener backClickListener = new BackClickListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.show_descrip_info);
        
        context=this;
        
        backButton = (Button) findViewById(R.id.back_but);
        backButton.setOnClickListener(backClickListener);
        // The layout is shared with tools.HBShowTipsApp: this screen shows its own title bar.
        ((View) backButton.getParent()).setVisibility(View.VISIBLE);
        ((View) findViewById(R.id.tv_title).getParent()).setVisibility(View.GONE);
        
     // 设置背景的透明度，范围:从0--255
		((LinearLayout) findViewById(R.id.activity_layout)).getBackground().setAlpha(85);
		
		// QQ群号
		qqContentText = (TextView) findViewById(R.id.qq_content);
		
		// 底部提示信息
		bottomContentText = (TextView) findViewById(R.id.bottom_content);
		
        // 获取活动意图
		Bundle bundle = getIntent().getExtras();
		// Without extras, the title and description keep their layout text and tag stays "", so
		// back simply closes the screen.
		if (bundle != null) {
			titleText=(TextView)findViewById(R.id.back_center_text);
			descriptionText=(TextView)findViewById(R.id.description_content);
			
			String key = bundle.getString("key");
			descriptionText.setText(key);
			titleText.setText(bundle.getString("title"));
			
			// A missing extra comes back as null; the null checks below and in handleBack cover
			// that case.
			try {
				qqContent = bundle.getString("qq");
				bottomContent = bundle.getString("bottom");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				tag = bundle.getString("tag");
			} catch (Exception e) {
				tag = "";
			}
		}
		
		// 为qq群号赋值
		if (qqContent != null && !qqContent.equals("")) {
			qqContentText.setText(qqContent);
			qqContentText.setVisibility(View.VISIBLE);
		}
		
		if (bottomContent != null && !bottomContent.equals("")) {
			bottomContentText.setText(bottomContent);
			bottomContentText.setVisibility(View.VISIBLE);
		}
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so a held key does not run handleBack repeatedly;
		// other keys return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			handleBack();
			return true;
		} else {
			return false;
		}
	}	
}
