/*
 * Edits one contact's photo, name, number and ringtone. onCreate fills the fields from the CONTACT
 * and phone extras, and onActivityResult handles request 1 (a ringtone URI), 3 (a bitmap or a
 * URI), 5 (a URI) and 4 (a crop result). Images from 3 and 5 go through createCropIntent to
 * request 4, which stores the cropped bitmap as PNG bytes in photoImage and shows it. Once
 * onCreate finishes, item is non-null.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;
import com.garneno.app.util.CustomDialog;

import java.io.ByteArrayOutputStream;

/**
 * 联系人编辑
 *
 */
public class MaxContactEditApp extends Activity {
	private TextView ringtoneView;//联系人铃声
	private View cornerImage;
	EditText nameEdit;
	EditText phoneEdit;
	private LinearLayout headImageLayout;// 联系人图片
	private String phone;
	CustomDialog progressDialog;//初始化一个进度条
	 /**
	  * The contact being edited; its icon field holds the chosen ringtone URI string.
	  */
	 ItemData item;
	 /**
	  * PNG bytes of the last cropped photo, null until a crop result arrives.
	  */
	 byte[] photoImage;
	  //页面按钮点击事件监听
	private View.OnClickListener clickListener = new ContactEditClickListener(this);
	
	Handler handler=new ContactEditHandler(this);
			
	/**
	 * Returns 默认铃声 when any step throws, including a null icon or a null Ringtone.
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
	 /**
	  * Builds a 1:1 crop request with 70 by 70 output and return-data set, so the result carries
	  * the bitmap in its "data" extra. A non-null bitmap is sent as that extra; otherwise
	  * contentUri becomes the data.
	  */
	 private static Intent createCropIntent(Bitmap bitmap, Uri contentUri) {
	        final Intent intent = new Intent("com.android.camera.action.CROP");           
	        if(bitmap!=null){
	            Bundle extras = new Bundle();
	            extras.putParcelable("data", bitmap);
	            intent.putExtras(extras);
	            intent.setType("image/*");
	        }
	        if(contentUri!=null)
	        	intent.setDataAndType(contentUri, "image/*");	        
	        intent.putExtra("crop", "true");
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        intent.putExtra("outputX", 70);
	        intent.putExtra("outputY", 70);
	        intent.putExtra("return-data", true);
	        intent.putExtra("noFaceDetection", true);
	        return intent;
	    }
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  if (resultCode != RESULT_OK)
	            return;
		  	switch (requestCode){
		    // Here the picked ringtone is only kept in item.icon and shown; nothing is written to
		    // the contacts provider.
		    case 1 : // 添加铃声		    	
			     Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			     // OK with no ringtone selected (silent is not offered) leaves the ringtone as it was.
			     if (ringtoneUri == null)
			    	 break;
			     item.icon = ringtoneUri.toString();
			     ringtoneView.setText(getRingtoneTitle(this, item.icon));
		     
		    	break;		    	
		     case 3:{ // 来自拍照并进行裁剪
		    	 try{
		    		 Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");
		              // A result that carries a bitmap crops that bitmap; without one, the
		              // returned data URI is cropped instead.
		              startActivityForResult(createCropIntent(bitmap, bitmap == null?data.getData():null), 4);
		    	 }catch(Exception e){
		    		 e.printStackTrace();
		    	 }		    	
		    	break;		    	
		    }
		    case 4:{ {
		    		    Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");
		              ByteArrayOutputStream baos = new ByteArrayOutputStream();
		              // PNG is lossless, so the quality value 100 has no effect.
		              bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		              photoImage = baos.toByteArray();
		              BitmapDrawable photo = new BitmapDrawable(bitmap);
		              headImageLayout.setBackgroundDrawable(photo);
		              this.cornerImage.setVisibility(View.VISIBLE);
		              break;
		             }
		    	}
		    case 5:{ // 选择图片后进行裁剪
		    	if (data != null)
		    		this.startActivityForResult(createCropIntent(null, data.getData()), 4);
		    	break;
		    }
	
		  }
	 }
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		 super.getWindow().setFormat(PixelFormat.RGBA_8888);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail_edit);
		Intent inIntent = getIntent();
		Bundle bundle = inIntent.getExtras();		
		 //获取联系人
		if(bundle!=null){
			item=(ItemData)bundle.get("CONTACT");	
			phone=(bundle.getString("phone")==null)?"":bundle.getString("phone").toString();
		}
		//设置活动标题
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("编辑联系人");
		final View backButton = findViewById(R.id.btn_left);
		//返回事件
		backButton.setOnClickListener(clickListener);
		//获取联系人图片并设置图片
		headImageLayout = (LinearLayout)findViewById(R.id.headimg);
		nameEdit =(EditText)findViewById(R.id.edit_name);
		phoneEdit =(EditText)findViewById(R.id.phone_edit);
		this.ringtoneView = (TextView)this.findViewById(R.id.profile_ringtone);
		this.cornerImage = this.findViewById(R.id.conner_img);
		headImageLayout.setOnClickListener(this.clickListener);
		findViewById(R.id.ring_layout).setOnClickListener(this.clickListener);
		findViewById(R.id.save_btn).setOnClickListener(this.clickListener);
		// The phone extra is shown first, but when a contact is passed its first number overwrites
		// it.
		if ((this.phone != null) && (!("".equals(this.phone))) )  
			phoneEdit.setText(this.phone);
		if(item!=null){
			 Drawable photo = ContactManager.loadContactPhoto(this.getContentResolver(), this.item.index);
			   if (photo != null){
			    cornerImage.setVisibility(View.VISIBLE);
			    headImageLayout.setBackgroundDrawable(photo);
			   }
			   nameEdit.setText(item.summary);
			   phoneEdit.setText((CharSequence) item.children.get(0));
			   ringtoneView.setText(getRingtoneTitle(this, item.icon));
			}
		// With no contact passed, an empty ItemData is created so item is non-null from here on.
		if(item==null){
			item=new ItemData();
		}
	}
}
