/*
 * Balance result screen that shows a title, the balance text and optional activity news, all taken
 * from the launching intent's extras. It also builds updateInfo from a five-element "updata" array
 * when that array names a version newer than the one in SystemConfig. Its back button is handled
 * by a listener object given this activity.
 */
package com.garneno.app.acc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import jzt.max.data.SystemConfig;

/**
 * 查询余额
 */

public class HBQueryBalanceApp extends Activity
{
	private TextView contentText,titleText,newsText;
	private Button backButton;
	Context context;
	/**
	 * Stays null unless "updata" has a non-empty first entry and a newer version; when filled it
	 * holds key, new_version, pinfo, url, describ and remain set to false.
	 */
	Bundle updateInfo;
	private View.OnClickListener clickListener = new QueryBalanceClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//没有标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.hb_acc_query);
		context = this;
		
		titleText = (TextView) this.findViewById(R.id.back_center_text);
		newsText = (TextView) this.findViewById(R.id.acc_query_activity);
		contentText = (TextView) this.findViewById(R.id.acc_query_content);

		backButton = (Button) findViewById(R.id.back_but);
		backButton.setOnClickListener(clickListener);
		
		//获取传递过来的数据
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			//设置标题
			if(!bundle.getString("TITLE").equals(""))
				titleText.setText(bundle.getString("TITLE"));
			
			//软件更新
			String[] update = bundle.getStringArray("updata");
			// Indices 0 to 4 are read, so the array needs five entries whenever its first entry is
			// non-empty.
			if(!"".equals(update[0])) {
				updateInfo = new Bundle();
				updateInfo.putString("key", update[0]);
				String newVersion = update[1];
				// Both versions are parsed as integers. For example, "12" against a stored "10"
				// fills updateInfo, while "10" or "" sets it back to null.
				if (!newVersion.equals("")
						&& Integer.valueOf(newVersion).intValue() > Integer.valueOf(SystemConfig.getVersion()).intValue()) {
					
					updateInfo.putString("new_version", newVersion);
					updateInfo.putString("pinfo",update[2]);
					updateInfo.putString("url",  update[3]);
					updateInfo.putString("describ", update[4]);
					updateInfo.putBoolean("remain", false);
				} else {
					updateInfo = null;
				}
			}
			//余额信息
			String content = bundle.getString("CONTENT"); 
			if (content != null) {
				contentText.setText(content);
			}
			//活动信息
			String news = bundle.getString("NEWS");
			// Empty or absent news hides both the text and its surrounding layout, so no blank
			// block is left on screen.
			if (news != null && !news.equals("")) {
				newsText.setText(news);
				newsText.setVisibility(View.VISIBLE);
			} else {
				newsText.setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.activity_layout)).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			consumed = true;
		}
		
		return consumed;
	}
}
