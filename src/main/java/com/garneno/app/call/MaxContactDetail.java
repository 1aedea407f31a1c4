/*
 * Shows one contact. onCreate resolves the ItemData from the launching intent, builds one row per
 * phone number (plus an extra 普通电话 row for a lone mobile number) and loads the call history.
 * onResume then fills in the photo, name, account, favorite state, row numbers and ringtone title
 * each time the screen comes back. Row holders live in phoneItems under keys starting at 4098:
 * onCreate fills them and onResume reads them back. processNumber runs an InviteRequest on a new
 * thread that reports through handler, and onActivityResult either stores a picked ringtone in the
 * contacts provider (request 5) or replaces the contact (request 6).
 */
package com.garneno.app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.main.HBRecordScreen;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.ItemFinder;
import com.garneno.app.tools.PhonePrefixUtil;
import com.garneno.app.util.CallRecordComparator;
import com.garneno.app.util.CarrierUtils;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.CallRecordHelper;
import jzt.max.data.session.CallRecord;
import jzt.max.net.InviteRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人详情
 */
public class MaxContactDetail extends Activity{
	 
	 private LinearLayout phoneNumbersLayout;
	  Button callContactButton ;
	  Button contactDetailButton;
	  private Button contactDetailCallButton;
	  View callLineHint;
	  ImageView contactLineHint;
	  ImageView callLineReveal;
	  private LinearLayout inviteButtonLayout;
	  Context context;
	  ItemData contact;//获取联系人
	  /**
	   * Set in onCreate when a starred contact has the same summary or link, and only ever set to
	   * true.
	   */
	  boolean isFavorite;//判断是否为一个收藏的联系人
	  /**
	   * Maps each row key (i + 4098, autoboxed) to that row's ContactViewHolder. It is created
	   * lazily on the first number row, so it stays null for a contact with no numbers.
	   */
	  private Map phoneItems;
	  private TextView nameView;
	  private TextView accountView;
	  ImageView favoriteImage;//收藏图片
	  private TextView ringtoneView;//铃声
	  LinearLayout callLayout;
	  LinearLayout deleteRecordLayout;
	  LinearLayout contactInfoLayout;
	  View contactLineReveal;
	  private LinearLayout callContactDetailLayout;
	  private LinearLayout callRecordLayout;
	  LinearLayout recordContainer;
	  /**
	   * Call history for the contact's link and every number, sorted by CallRecordComparator and
	   * rebuilt on each loadCallRecords call.
	   */
	  List callRecords;
	  String pendingNumber;
	  CustomDialog progressDialog;
	  
	  
	  /**
	   * Returns the title of the ringtone at the given URI string, or 默认铃声 when any step throws,
	   * for example when RingtoneManager returns a null Ringtone.
	   */
	  private static String getRingtoneTitle(Context context, String ringtone){
	       String title="默认铃声";
	       try{
	        Uri uri = Uri.parse(ringtone);
	        Ringtone r = RingtoneManager.getRingtone(context, uri);
	        title = r.getTitle(context);
	       }catch(Exception e){
	        e.printStackTrace();
	       }
	       return title;
	      }
	  
	  //加载通话记录
	  private void loadCallRecords(){
		  // Starts from an empty list so a contact with no link still has a list to append to.
		  // When link is set, the list returned for it replaces this one, and the numbers' records
		  // are appended to that returned list.
		  this.callRecords = new ArrayList();
		  if (this.contact.link != null)
			  this.callRecords = CallRecordHelper.getRecordsByPhone(this.contact.link);
		  // Each number adds records from two sources, getRecordsByPhone and getCallLogsByNumber,
		  // so both end up in one list before sorting.
		  int numberCount = this.contact.children.size();
		  if (numberCount > 0) {
		   for (int i = 0; i < numberCount; i++) {
			   this.callRecords.addAll(CallRecordHelper.getRecordsByPhone((String)this.contact.children.get(i)));
			   this.callRecords.addAll(CallRecordHelper.getCallLogsByNumber(this, (String)this.contact.children.get(i)));
		   }
		  }
		  // Sorting happens before any row is built, so rows appear in comparator order, and only
		  // the first row (i == 0) hides its divider.
		  Collections.sort(this.callRecords, new CallRecordComparator());
		  if (this.callRecords.size() > 0){
			  
		   int listSize = this.callRecords.size();
		   for (int i = 0; i < listSize; i++) {
			    // Every element must be a CallRecord, and its call time must match the fixed
			    // pattern yyyy-MM-dd HH:mm:ss.
			    CallRecord callRecord = (CallRecord)this.callRecords.get(i);
			              // formatCallTime turns the parsed date into the text shown in the row.
			              String time = CallRecordHelper.formatCallTime(CallRecordHelper.parseDate(callRecord.getDateText(), "yyyy-MM-dd HH:mm:ss"));
			              int callType = callRecord.getType();
			              String duration = callRecord.getDurationText();
			              LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			              View itemView = inflater.inflate(R.layout.contact_record_detail, null, false);
			              View divider = itemView.findViewById(R.id.record_item_line);
			              ImageView callTypeIcon = 	(ImageView)itemView.findViewById(R.id.img_callrecord_type);
			              TextView callTypeText = 	(TextView)itemView.findViewById(R.id.text_callrecord_type);
			              TextView talkTimeText = (TextView)itemView.findViewById(R.id.talk_time);
			              TextView callTimeText = 	(TextView)itemView.findViewById(R.id.callrecord_time);
			              if (i == 0) {
			                    divider.setVisibility(View.GONE);
			              }
			       // Type 1 is shown as incoming, 2 as outgoing and 3 as missed. Any other value
			       // only gets the dial icon, and the type text and talk time keep their layout
			       // defaults.
			       switch (callType) {
			        case 1:
			         callTypeIcon.setImageResource(R.drawable.detail_recive);
			         callTypeText.setText(R.string.incoming);
			         talkTimeText.setText(duration);
			         break;
			        case 2:
			         callTypeText.setText(R.string.out_going);
			         callTypeIcon.setImageResource(R.drawable.detail_dial);
			         talkTimeText.setText(duration);
			         break;
			        case 3:
			         // A missed call's duration gets the 响铃 prefix unless it equals
			         // CallRecordHelper.unansweredLabel, which is shown unchanged.
			         if (!duration.equals(CallRecordHelper.unansweredLabel)) 
			          duration = "响铃" + duration;
			         callTypeIcon.setImageResource(R.drawable.detail_miss);
			          callTypeText.setText(R.string.missed);
			         talkTimeText.setText(duration);
			         break;
			        default:
			         callTypeIcon.setImageResource(R.drawable.detail_dial);
		      }
		      callTimeText.setText(time);
		      // Rows are only appended here; onResume clears recordContainer before calling this
		      // method again.
		      this.recordContainer.addView(itemView);
		   }
		  } 
		 }
	  //点击拨号事件
	  private View.OnClickListener callItemClickListener = new ContactItemClickListener(this);
	   //页面按钮点击事件监听
		private View.OnClickListener clickListener = new ContactDetailClickListener(this);
		//电话号码处理回调
		Handler handler=new ContactDetailHandler(this);

	  /**
	   * 多个号码时弹出选择框，一个号码时直接处理，没有号码时给出提示
	   */
	  static void showNumberChooser(MaxContactDetail detail, List numberList, String name){
		  // Two or more numbers open a list dialog whose choice goes to PhoneChoiceListener.
		  // Exactly one number goes straight to processNumber, and an empty list only shows a
		  // Toaster message.
		  int size = numberList.size();
		  if (1 < size) {
			  String[] numbers = new String[size];
			  Iterator iterator = numberList.iterator();
			  int i = 0;
			  while (iterator.hasNext()) {
				  // Copies the list into an array in iteration order, so entry n in the dialog is
				  // element n of numberList.
				  numbers[i] = ((String) iterator.next()).toString();
				  i++;
			  }
			  new AlertDialog.Builder(detail.context).setIcon(android.R.drawable.btn_star)
			  		.setTitle(name + "有" + size + "号码，请选择其中一个")
			  		.setItems(numbers, new PhoneChoiceListener(detail, numberList, name)).create().show();
		  } else if (1 == size) {
			  detail.processNumber((String) numberList.get(0));
		  } else {
			  new Toaster(detail.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
		  }
	  }
	  
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
	   // Cancelled results are ignored for every request code.
	   if (resultCode == RESULT_OK){
	    switch(requestCode){
	     case 5:
	      Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
	      // OK with no ringtone selected (silent is not offered) leaves the ringtone as it was.
	      if (ringtoneUri == null)
	       break;
	      // The picked URI is kept in contact.icon, shown at once, and written as CUSTOM_RINGTONE
	      // to the Contacts row whose _ID equals contact.index.
	      contact.icon = ringtoneUri.toString();
	      ringtoneView.setText(getRingtoneTitle(context, contact.icon));
	      ContentValues values = new ContentValues();
	      values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, contact.icon);
	      this.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, 
	                 ContactsContract.Contacts._ID + " = " + contact.index, null);
	      break;
	     case 6:
	      if(data==null)
	       break;
	      // Request 6 only swaps the contact object. The name, account and other fields show it
	      // because onResume runs after onActivityResult and reads contact again.
	      Bundle bundle = data.getExtras();
	      if(bundle!=null)
	       contact=(ItemData)bundle.get("CONTACT");
	      break;
	     default:
	      break;
	    }
	   }
	  }
	  
	  /** Called when the activity is first created. */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {		  
		  // The window format and the no-title feature are set before setContentView, as
		  // requestWindowFeature must be called before content is added.
		  getWindow().setFormat(PixelFormat.RGBA_8888);
			requestWindowFeature(Window.FEATURE_NO_TITLE);	
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.contact_detail_layout);
	  context=MaxContactDetail.this;
	  
	  Intent inIntent = getIntent();
		Bundle bundle = inIntent.getExtras();		
		 //获取联系人
		if(bundle!=null){
			// Contacts are resolved in this order. A CONTACT extra without a FROM extra is
			// replaced by the ContactManager entry that owns its first number, when one exists.
			// Without CONTACT, the NUMBER extra is looked up through ItemFinder.findItemByCode.
			contact=(ItemData)bundle.getSerializable("CONTACT");
			 String number = bundle.getString("NUMBER");
			 
			 if (contact != null){
		    String fromActivity = bundle.getString("FROM");
		    if(fromActivity == null){
		     String currentNumber = "";
		     if (contact.children != null && contact.children.size() > 0)
		       currentNumber = ((String)contact.children.get(0)).toString();
		     ItemData sameContact = null;
		     if (!"".equals(currentNumber)){
		      sameContact = ContactManager.getInstance(context).findByPhone(currentNumber);
		     }
		     if(sameContact != null){
		      contact = sameContact;
		     } 
		    }
		   }else if (number != null){
		    contact = ItemFinder.findItemByCode(number, context);
		   } 
		   
		   ItemData temp = contact;
		   // A contact counts as a favorite when a starred contact has an equal non-null summary
		   // or an equal link. A starred contact with no link is compared as "", which a null link
		   // never equals.
		   List starContacts = ContactManager.getInstance(context).getStarredContacts();
		   for(Iterator it=starContacts.iterator();it.hasNext();){
			   ItemData cont=(ItemData)it.next();
			   String link=(cont.link==null)?"":cont.link;
			   if(temp!=null&&((cont.summary!=null&&cont.summary.equals(temp.summary))||link.equals(temp.link))){
				   isFavorite=true;
				   break;
			   }
		   } 
		}
		// Without a contact (no extras, or a number no contact owns) there is nothing to show.
		if (contact == null) {
			finish();
			return;
		}
		//设置顶级活动
	  	TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("联系人详情");
		final ImageView backButton = (ImageView) findViewById(R.id.btn_left);
		final ImageView editImage =(ImageView)findViewById(R.id.btn_right);
		//返回事件
		backButton.setOnClickListener(clickListener);
		//编辑联系人按钮
		if (contact != null && contact.index >= 0){
			findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
			//设置编辑按钮背景选择器	
			editImage.setBackgroundResource(R.xml.contact_edit_btn_selector);	
			editImage.setOnClickListener(clickListener);
			
		}else{
			findViewById(R.id.other_layout).setVisibility(View.GONE);//非本地联系人,隐藏该布局
		}
		//添加铃声
		findViewById(R.id.ring_layout).setOnClickListener(clickListener);
		
		//联系人名称
	  	nameView = (TextView)this.findViewById(R.id.name_tv);
	  	accountView = (TextView)this.findViewById(R.id.account_tv);
	  	ringtoneView = (TextView)this.findViewById(R.id.profile_ringtone);
	  	inviteButtonLayout = (LinearLayout)this.findViewById(R.id.inviteBtn);	
	  	phoneNumbersLayout = (LinearLayout)this.findViewById(R.id.phonesLayout);
	  	recordContainer=(LinearLayout)this.findViewById(R.id.RecordLayout);
	  	this.favoriteImage = (ImageView)this.findViewById(R.id.favotites_img);//设置收藏图片
	  	this.contactDetailButton = (Button)findViewById(R.id.contact_detail_btn);//联系人详情
	    this.callContactButton = (Button)findViewById(R.id.call_contact_btn);//联系人相关电话	   
	    this.contactLineReveal = findViewById(R.id.contact_line_reveal);
	    this.contactLineHint = (ImageView)findViewById(R.id.contact_line_hint);
	    this.callLineReveal = (ImageView)findViewById(R.id.call_line_reveal);
	    this.callLineHint = findViewById(R.id.call_line_hint);
	    this.contactDetailCallButton =(Button)findViewById(R.id.contact_detail_call);
	    this.deleteRecordLayout=(LinearLayout)this.findViewById(R.id.del_record);
	    this.contactInfoLayout=(LinearLayout)this.findViewById(R.id.conntect_detail_info);
	    this.callLayout=(LinearLayout)this.findViewById(R.id.conntect_call);
	    // Every control wired in these lines shares the one clickListener instance.
	    this.favoriteImage.setOnClickListener(clickListener);	    
	    this.inviteButtonLayout.setOnClickListener(clickListener);
	    this.deleteRecordLayout.setOnClickListener(clickListener);
	    this.contactDetailButton.setOnClickListener(clickListener);
	    this.callContactButton.setOnClickListener(clickListener);
	    this.contactLineHint.setOnClickListener(clickListener);	    
	    this.callLineReveal.setOnClickListener(clickListener);
	    this.contactDetailCallButton.setOnClickListener(clickListener);
	    this.contactDetailCallButton.setText("电话");
	    this.callContactDetailLayout = (LinearLayout)findViewById(R.id.call_contact_detail_layout);
	    this.callRecordLayout = (LinearLayout)findViewById(R.id.call_record_layout);
	    
	    this.callContactDetailLayout.setOnClickListener(clickListener);
	    this.callRecordLayout.setOnClickListener(clickListener);
	    //添加电话号码
	    int itemCount = this.contact.children.size();
	    	// Number rows use keys from 4098 up. Example: one number that CarrierUtils treats as
	    	// mobile after stripCountryCode gives itemCount 2, so keys 4098 and 4099 both hold
	    	// that number, labeled 省钱电话 and 普通电话. Two non-mobile numbers give 4098 with no label
	    	// set and 4099 labeled 普通电话.
	    	if(itemCount>0){
	    		boolean extraNormalRow = false;
			//只有一个号码且可拨省钱电话时,再添加一条普通电话
		    	if(itemCount==1&&CarrierUtils.isMobileNumber(PhonePrefixUtil.stripCountryCode( (String)this.contact.children.get(0)))){
		    		extraNormalRow=true;
		    		itemCount+=1;
		    	}
	    	
		    for(int i =0; i < itemCount;i++){
		    	//添加电话号码
		    	String phone="";
		    	if (extraNormalRow) {
		    		// With extraNormalRow the extra last row reuses the single number at index i - 1.
		    		if (i == itemCount - 1) {
		    			phone = (String) this.contact.children.get(i - 1);
		    		} else {
		    			phone = (String) this.contact.children.get(i);
		    		}
		    	} else {
		    		phone = (String) this.contact.children.get(i);
		    	}
		    	int rowKey =i+4098;
		    	// Only the first row added to phoneNumbersLayout hides its separator line.
		    	boolean hideLine = this.phoneNumbersLayout.getChildCount() == 0;
				View contentView = LayoutInflater.from(this).inflate(R.layout.contact_detail_item_layout, null);
				ContactViewHolder viewHolder =  new ContactViewHolder(this);				
				viewHolder.position = rowKey;
				viewHolder.lineView = contentView.findViewById(R.id.contact_item_line);
				viewHolder.nameView = (TextView)contentView.findViewById(R.id.tips_tv);
				viewHolder.numberView = (TextView)contentView.findViewById(R.id.phone_tv);
				viewHolder.callLayout = contentView.findViewById(R.id.call_layout);
				if(hideLine) {
					viewHolder.lineView.setVisibility(View.GONE);
				}
			   if(this.phoneItems == null){
				   this.phoneItems = new HashMap();
				 }
               viewHolder.callLayout.setTag(viewHolder);
               viewHolder.callLayout.setOnClickListener(callItemClickListener);
                // The holder is stored and then read back under the same key, i + 4098, so holder
                // and viewHolder are the same object.
                this.phoneItems.put(rowKey, viewHolder);
               //返回holder对象
              	ContactViewHolder holder = (ContactViewHolder)this.phoneItems.get(i + 4098);
			   // The last row is always labeled 普通电话 and marked selected. Earlier rows get 省钱电话
			   // only when their number is mobile; otherwise they keep the layout's label.
			   if (CarrierUtils.isMobileNumber(PhonePrefixUtil.stripCountryCode(phone))) {
				   if (i == itemCount-1) {
					   holder.nameView.setText("普通电话");
					   holder.selected = true;
				   } else {
			     		holder.nameView.setText("省钱电话");
				   	}
				   } else {
					    if (i == itemCount-1) {
							holder.nameView.setText("普通电话");
							holder.selected = true;
					    }
				   	}
			   this.phoneNumbersLayout.addView(contentView);
		    	}
	    	}
	 	       // Records load once here; onResume reloads them only under its own condition.
	 	       loadCallRecords();
	}
	  
	  /* 
	    * (non-Javadoc) 
	    * @see android.app.Activity#onResume() 
	    */ 
	    @Override 
	    protected void onResume() {  	  
	     // Records are reloaded only when HBRecordScreen.allCallRecords is non-empty. The container is
	     // cleared first so rows aren't duplicated.
	     if ((HBRecordScreen.allCallRecords != null) && (HBRecordScreen.allCallRecords.size() > 0)) {
	      this.recordContainer.removeAllViews();
	      loadCallRecords();
	     }  	  
	     	if(contact!=null){
				// 显示联系人头像
		    LinearLayout portraitLayout = (LinearLayout)findViewById(R.id.portrait);
			 // No photo lookup is made when index is -1, and a null photo keeps the layout's
			 // background.
			 if (this.contact.index != -1) {
				  Drawable photo = ContactManager.loadContactPhoto(context.getContentResolver(), this.contact.index);
				  if(photo != null)
				   portraitLayout.setBackgroundDrawable(photo);
				 }
			//设置名称
			nameView.setText(contact.summary);
			//设置账号
			accountView.setText(contact.link);
			//设置收藏状态
			if(isFavorite)
				favoriteImage.setImageResource(R.drawable.cancel_favicons_icon);
			// phoneCount is the number of rows built in onCreate, or 0 when none were built.
			int phoneCount = phoneItems == null ? 0 : phoneItems.size();
  			 //满足条件时隐藏邀请入口
				if(contact.link != null && !"".equals(contact.link) && contact.selected){
					inviteButtonLayout.setVisibility(View.GONE);
					phoneCount = phoneCount -1;
				}
			
			// Rows not marked checked show their own number (the extra 普通电话 row of a single number
			// reuses it). A key with no row yields null and is skipped.
			for(int index = 0;index <phoneCount ; index ++){
				ContactViewHolder holder = (ContactViewHolder)phoneItems.get(index + 4098);
				if(holder !=null && !holder.checked ){
					// Math.min clamps to the last number. Example: with one child, the extra row
					// at index 1 reads child 0.
					String current = (String) contact.children.get(Math.min(index, contact.children.size() - 1));
					holder.numberView.setText(current);
				}
			}
			//设置铃声
			if (this.contact.icon != null)
			  this.ringtoneView.setText(getRingtoneTitle(this.context, this.contact.icon));	        	 
	     }
	     super.onResume();
	    }
	  
	  /**
	  	 * 处理号码
	  	 * @param number
	  	 */
	  	final void processNumber(String number){			
	  		// Shows a progress dialog, kept in progressDialog, then runs InviteRequest for number
	  		// on a new thread and returns at once. The outcome comes back through handler, not as
	  		// a return value.
	  		progressDialog = DialogUtils.showProgressDialog(context, false, "正在处理,请稍候...", true, true);
	  		new Thread(new InviteRequest(handler,number)).start();
	  	}	  
}
