/*
 * Shows a fixed list of seven category names from a string array resource; picking one is handled
 * by an item listener that receives this activity. A page of messages is shown in a dialog built
 * by showRainMessageDialog, which numbers each entry and enables the paging buttons from
 * currentPage and pageCount. Those fields, along with messages and dialog, are shared with the
 * paging, dismiss and item listeners and the handler created with this activity. Optional "NAME"
 * and "PHONE" extras are kept in fields for the same collaborators.
 */
package com.garneno.app.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.adapter.RainMsgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流行短信类 
 * 
 */
public class HBRainMessageListApp extends Activity {
	Context context;
	
	private Button backButton;
	private ListView listView;
	
	List messages;
	String contactName;
	String phoneNumber;
	/**
	 * Zero-based page index, reset to 0 in onCreate; the dialog title shows it plus one on middle
	 * pages.
	 */
	int currentPage;
	int pageCount;
	/**
	 * Entries per page (10).
	 */
	int pageSize=10;
	
	Button previousButton;
	Button nextButton;
	Dialog dialog;
	boolean dialogShowing;
	
	private View.OnClickListener clickListener=new RainMsgClickListener(this);
	//Handler
	Handler handler =new RainMsgHandler(this);
	
	private ArrayList items;
	private RainMsgAdapter adapter;
	
	/**
	 * Numbering restarts at 1 on each call, so a messages list holding "a" and "b" yields "1.a"
	 * and "2.b"; every element must be a String or the cast throws.
	 */
	final ArrayList buildItems(){
		ArrayList items=new ArrayList();
		int messageSize=messages.size();
		for (int i = 0; i < messageSize; i++) {
			HashMap<String, Object> item=new HashMap<String, Object>();
			String itemNo=(i+1)+".";
			String itemName=((String) messages.get(i)).toString();
			item.put("rainmsg_name", itemNo+itemName);
			items.add(item);
		}
		return items;
	}
	
	// 显示当前页的短信列表对话框.
	void showRainMessageDialog(){
		// A new Dialog is built on every call and stored in the dialog field, replacing any
		// earlier reference.
		dialog=new Dialog(context, R.style.promptdialog);
		dialog.setContentView(R.layout.new_rainmsg_list);
		// The view lookups below run against the dialog, so its content view must be set first, as
		// it is above.
		dialog.show();
		ListView dialogList=(ListView)dialog.findViewById(R.id.raim_dilog_listview);
		TextView titleText=(TextView)dialog.findViewById(R.id.raim_list_title);
		previousButton=(Button)dialog.findViewById(R.id.raim_but_next);
		nextButton=(Button)dialog.findViewById(R.id.raim_but_last);
		// Index 0 gets the first-page label with previous disabled. Index pageCount - 1 gets the
		// last-page label with next disabled. Any other page shows its index plus one, so
		// index 3 shows 4.
		if(currentPage==0){
			titleText.setText("第一页");
			previousButton.setEnabled(false);
			nextButton.setEnabled(true);
		}else if(currentPage==pageCount-1){
			titleText.setText("最后一页");
			previousButton.setEnabled(true);
			nextButton.setEnabled(false);
		}else{
			titleText.setText("当前页码："+(currentPage+1));
			previousButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		// The dialog list gets a SimpleAdapter over freshly built items, separate from the
		// activity's own RainMsgAdapter.
		dialogList.setAdapter(new SimpleAdapter(context, buildItems(), R.layout.rainmsg_update_list,
				new String[] {"rainmsg_name"}, new int[] {R.id.rainmsg_update_list_name}));
		dialogList.setOnItemClickListener(new RainDialogItemClickListener(this));
		previousButton.setOnClickListener(new PreviousPageClickListener(this));
		nextButton.setOnClickListener(new NextPageClickListener(this));
		// The dismiss listener receives this activity so it can act on the shared state when the
		// dialog closes.
		dialog.setOnDismissListener(new RainDialogDismissListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.rainsms_main);
        listView =(ListView)findViewById(R.id.rainsms_listview);
        backButton = (Button) findViewById(R.id.back_but);
        backButton.setOnClickListener(clickListener);
        TextView textView = (TextView)findViewById(R.id.back_center_text);
        textView.setText("流行短信");
        context = this;
        currentPage=0;
        
        items = new ArrayList(); 
        // The resource array must hold at least seven names; fewer throws
        // ArrayIndexOutOfBoundsException, and names beyond the seventh are not shown.
        String[] names=getResources().getStringArray(R.array.raim_sms_list);
        	HashMap<String, Object> item=new HashMap<String, Object>();
        	item.put("rainmsg_name", names[0]);
        	items.add(item);
        	item=new HashMap<String, Object>();
        	item.put("rainmsg_name", names[1]);
        	items.add(item);
        	item=new HashMap<String, Object>();
        	item.put("rainmsg_name", names[2]);
        	items.add(item);
        	item=new HashMap<String, Object>();
        	item.put("rainmsg_name", names[3]);
        	items.add(item);
        	item=new HashMap<String, Object>();
        	item.put("rainmsg_name", names[4]);
        	items.add(item);
        	item=new HashMap<String, Object>();
        	item.put("rainmsg_name", names[5]);
        	items.add(item);
        	item=new HashMap<String, Object>();
        	item.put("rainmsg_name", names[6]);
        	items.add(item);
        adapter = new RainMsgAdapter(context, items,  
                new String[] {"rainmsg_name"}, new int[] {R.id.rainmsg_list_name});  
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RainMsgItemClickListener(this));
        
        Intent intent=getIntent();
        Bundle extras=intent.getExtras();
        // Extras are optional here; each value is stored only when present, so a missing one
        // leaves its field null.
        if(extras != null){
        	if(extras.getString("NAME") != null){
        		contactName=extras.getString("NAME");
        	}
        	if(extras.getString("PHONE") != null){
        		phoneNumber=extras.getString("PHONE");
        	}
        }
    }

    
  //设置手机返回按键的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	// Back simply closes this screen, with no navigation to another activity.
        	finish();
            handled = true;
        }
        return handled;
    }
}
