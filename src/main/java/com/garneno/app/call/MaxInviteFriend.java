/*
 * Lists all contacts from ContactManager in an InviteFriendAdapter so the user can choose whom to
 * invite. selectedMap holds package-visible selection state, created before any listener is
 * attached. onCreate ends by clicking the select-all button once. The static helpers turn a
 * CardField list or a map of values into a single string.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.util.CustomDialog;
import jzt.max.net.model.CardField;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 好友邀请
 */
public class MaxInviteFriend extends Activity{
	private ListView inviteListView;
	InviteFriendAdapter inviteAdapter;
	HashMap selectedMap;
	private Button okButton;
	private Button cancelButton;
	private Button selectAllButton;
	CustomDialog progressDialog;//初始化一个进度条
    //完成邀请按钮
	private View.OnClickListener okListener = new SendInviteListener(this);
    //列表项点击事件
	private AdapterView.OnItemClickListener  itemListener= new ItemToggleListener(this);
    //全选点击事件
	private View.OnClickListener selectAllListener = new SelectAllListener(this);
	//设置回调事件处理
	Handler handler=new InviteHandler(this);

	//拼接状态为1的条目的值
	static String joinFlaggedValues(List list) {
		// Concatenates, with no separator, the description of each CardField whose type is 1.
		// Example: types 1, 0, 1 with descriptions a, b, c give "ac". An empty list gives "" and a
		// null list gives null.
		String result = null;
		if (list != null) {
			int size = list.size();
			result = "";
			for (int i = 0; i < size; i++) {
				CardField statusItem = (CardField) list.get(i);
				result = statusItem.getType() == 1 ? result + statusItem.getDescription() : result;
			}
		}
		return result;
	}

	//字符串转换
     static String joinValues(HashMap valueMap) {
        // Joins the map's values with ";" in HashMap iteration order, which is unspecified, so
        // values a and b give "a;b" or "b;a". An empty map gives null. Any exception, such as a
        // non-String value, is caught and the text joined so far is returned.
        Iterator it;
        String joined = null;
        Map.Entry me;
        String v;
        try {
            for(it= valueMap.entrySet().iterator(); it.hasNext(); ){
            	me= (Map.Entry)it.next();
            	v=(String)me.getValue();
            	if(joined == null)
                     joined = v;
                 else
                  joined = (joined + ";")+v;
            }
         
        }
        catch (Exception e) {
         e.printStackTrace();
        }
        return joined;
       }
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Called before setContentView, as the framework requires; the screen is fixed to
		// portrait.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.invite_friend_layout);
		this.selectedMap=new HashMap();
		//初始化按钮--全选按钮
		this.selectAllButton=(Button)findViewById(R.id.SelectAllCheckBox);
		this.selectAllButton.setOnClickListener(this.selectAllListener);		
		//设置标题活动
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("示例应用好友邀请");
		final View clearLayout=this.findViewById(R.id.title_bar_left_layout);
		clearLayout.setOnClickListener(new InviteResetListener(this));
		this.inviteListView=(ListView)this.findViewById(R.id.InviteFriendListView);
		// 获取联系人
		inviteAdapter = new InviteFriendAdapter(MaxInviteFriend.this, ContactManager.getInstance(MaxInviteFriend.this).getContacts());
		//设置适配器
		inviteListView.setAdapter(inviteAdapter);
		//列表点击事件
		this.inviteListView.setOnItemClickListener(itemListener);
		//邀请按钮
		this.okButton=(Button)findViewById(R.id.InviteFriendOk);
		this.okButton.setOnClickListener(okListener);
		//清除按钮
		this.cancelButton=(Button)findViewById(R.id.InviteFriendNo);
		this.cancelButton.setOnClickListener(new InviteClearListener(this));
		// Runs the select-all listener once, after the adapter, the other listeners and
		// selectedMap are in place.
		this.selectAllButton.performClick();
	}
	
	// 返回按钮
	  @Override
	 public boolean onKeyDown(int iKeyCode, KeyEvent event) {
	  // Only the first back event is handled: it clears selectedMap and finishes. Back repeats and
	  // all other keys return false here without reaching super.onKeyDown.
	  if ((iKeyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	 	 //清空已选数据
		  	this.selectedMap.clear(); 		  	
	   finish();
	   return true;
	  }
	  return false;
	 }
}
