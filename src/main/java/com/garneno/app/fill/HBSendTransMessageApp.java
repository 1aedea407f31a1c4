/*
 * Lets the user send a transfer notice, with an account box, an amount box and a choice of one of
 * eight banks. radioButtons and bankLayouts are parallel lists in which index i holds the same
 * bank's radio and row. onBankSelected uses that pairing to check one radio and copy the row's tag
 * into bankCode. The submit and back buttons share clickListener, whose result arrives on handler;
 * both are built with this activity.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.util.CustomDialog;

import jzt.max.data.SystemConfig;

import java.util.ArrayList;

public class HBSendTransMessageApp extends Activity  {
	HBSendTransMessageApp activity;
	EditText cardNumber;
	EditText money;
    private RelativeLayout buildBank;
    private RelativeLayout trafficBank;
    private RelativeLayout mailBank;
    private RelativeLayout tradeBank;
    private RelativeLayout framBank;
    private RelativeLayout zhaoshangBank;
    private RelativeLayout chinaBank;
    private RelativeLayout xingyeBank;
    private RadioButton selectedRadio;
	private RadioButton buildBankCheck;
	private RadioButton trafficBankCheck;
	private RadioButton mailBankCheck;
	private RadioButton tradeBankCheck;
	private RadioButton framBankCheck;
	private RadioButton zhaoshangBankCheck;
	private RadioButton chinaBankCheck;
	private RadioButton xingyeBankCheck;
	
	private ArrayList radioButtons=new ArrayList();
	private ArrayList bankLayouts=new ArrayList();
	String bankCode = "";
	CustomDialog dialog;
    // 选中点击的银行，并取消之前的选择
    public final void onBankSelected(View v){
    	// The previous choice is unchecked first, so only one radio stays checked across the
    	// separate row layouts.
    	if(selectedRadio!=null){
        	for(int i=0; i<radioButtons.size();i++){
            	if(selectedRadio==(RadioButton)radioButtons.get(i)){
            		selectedRadio.setChecked(false);
            		break;
            	}
            }
    	}
    	int layoutId = v.getId();
    	for(int i=0; i<bankLayouts.size();i++){
    	   	int layId = ((RelativeLayout)bankLayouts.get(i)).getId();
    	   	int radioId = ((RadioButton)radioButtons.get(i)).getId();
        	// If the view matches no pair, the old radio stays unchecked and bankCode keeps its
        	// earlier value.
        	if(layoutId==layId||layoutId==radioId){
        		((RadioButton)radioButtons.get(i)).setChecked(true);
        		selectedRadio =((RadioButton)radioButtons.get(i));
        		bankCode = ((RelativeLayout)bankLayouts.get(i)).getTag().toString();
            	break;
        	}
        }
    }
    private View.OnClickListener radioClickListener = new BankRadioClickListener(this);
    private View.OnTouchListener bankTouchListener = new BankTouchListener(this);
	private View.OnClickListener clickListener = new TransferButtonListener(
			HBSendTransMessageApp.this);

	// 处理器
	Handler handler = new TransferNoticeResultHandler(HBSendTransMessageApp.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_transmessage_main);

		activity = this;
		cardNumber = (EditText) findViewById(R.id.card_number);
		money = (EditText) findViewById(R.id.money);
		// Prefilled from SystemConfig.getAccount().
		cardNumber.setText(SystemConfig.getAccount());
		
		buildBank = (RelativeLayout) findViewById(R.id.buildbank);
		trafficBank = (RelativeLayout) findViewById(R.id.trafficbank);
		mailBank = (RelativeLayout) findViewById(R.id.mailbank);
		tradeBank = (RelativeLayout) findViewById(R.id.tradebank);
		framBank = (RelativeLayout) findViewById(R.id.frambank);
		zhaoshangBank = (RelativeLayout) findViewById(R.id.zhaoshangbank);
		chinaBank = (RelativeLayout) findViewById(R.id.chinabank);
		xingyeBank = (RelativeLayout)findViewById(R.id.xingyebank);

		// 添加软键盘监听
		KeyboardHelper keyboardHelper = new KeyboardHelper(activity);
		money.setOnKeyListener(keyboardHelper.keyListener);
		
		// This order must match radioButtons below, index by index, since onBankSelected pairs
		// them by position.
		bankLayouts.add(buildBank);
		bankLayouts.add(trafficBank);
		bankLayouts.add(mailBank);
		bankLayouts.add(tradeBank);
		bankLayouts.add(framBank);
		bankLayouts.add(zhaoshangBank);
		bankLayouts.add(chinaBank);
		bankLayouts.add(xingyeBank);
		for(int i=0;i<bankLayouts.size();i++){
			((RelativeLayout)bankLayouts.get(i)).setOnTouchListener(bankTouchListener);
		}
		
		buildBankCheck = (RadioButton) findViewById(R.id.build_bank_check);
		trafficBankCheck = (RadioButton) findViewById(R.id.traffic_bank_check);
		mailBankCheck = (RadioButton) findViewById(R.id.mail_bank_check);
		tradeBankCheck = (RadioButton) findViewById(R.id.trade_bank_check);
		framBankCheck = (RadioButton) findViewById(R.id.framing_bank_check);
		zhaoshangBankCheck = (RadioButton) findViewById(R.id.zhaoshang_bank_check);
		chinaBankCheck = (RadioButton) findViewById(R.id.china_bank_check);
		xingyeBankCheck = (RadioButton) findViewById(R.id.xingye_bank_check);
		
		// Same bank order as bankLayouts.
		radioButtons.add(buildBankCheck);
		radioButtons.add(trafficBankCheck);
		radioButtons.add(mailBankCheck);
		radioButtons.add(tradeBankCheck);
		radioButtons.add(framBankCheck);
		radioButtons.add(zhaoshangBankCheck);
		radioButtons.add(chinaBankCheck);
		radioButtons.add(xingyeBankCheck);
		for(int i=0; i<radioButtons.size();i++){
			((RadioButton)radioButtons.get(i)).setOnClickListener(radioClickListener);
		}
		
		((TextView) findViewById(R.id.tv_title)).setText("发送转账通知");

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);

		Button button = (Button) findViewById(R.id.btn_right_txt);
		button.setOnClickListener(clickListener);
		button.setVisibility(View.VISIBLE);
		// 判断传值
		String money = getIntent().getExtras().getString("MONEY");
		if (money != null) {
			this.money.setText(money);
		}

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			handled = true;
		}
		return handled;
	}

}
