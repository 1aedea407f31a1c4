/*
 * Alipay top-up screen. onCreate fills the amount spinner from a resource array and preselects
 * 100元, or the amount from the MONEY extra. It hides the account field when CHARGE_SELF is set,
 * because getChargeAccount then uses the configured account. pay joins the OrderInfo fields into
 * one quoted key=value string and hands it to SecurePayer along with handler. A progress dialog is
 * stored in the shared progressDialog field, which pay and dismissProgressDialog both replace or
 * clear. getResultMessage turns status codes into display text.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.app.R;
import com.garneno.app.util.CommonUtils;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.SecurePayHelper;
import com.garneno.app.util.SecurePayer;

import jzt.max.data.SystemConfig;

public class HBAlipayApp extends Activity implements AdapterView.OnItemClickListener{
	EditText accountEditText;
	Spinner moneySpinner;
	ArrayAdapter moneyAdapter;
	
	boolean chargeSelf;
	private TextView accountLabel;
	String amount;
	ProgressDialog progressDialog = null;
	
	CustomDialog fetchDialog;
	
	static String TAG = "HBAlipayApp";
	private View.OnClickListener rightClickListener = new PayClickListener(this);
    
    private View.OnClickListener leftClickListener = new BackClickListener(this);

	/**
	 * Charging self uses the account from SystemConfig. Otherwise it uses the account typed into
	 * the field.
	 */
	static String getChargeAccount(HBAlipayApp app, boolean chargeSelf) {
		return chargeSelf ? SystemConfig.getAccount() : app.accountEditText.getText().toString();
	}

	// 支付宝返回的状态码转换为提示文字
	static String getResultMessage(String resultStatus) {
		String message;
		// Empty and unknown codes both return an empty string. For example, "9000" gives the
		// success text and "6001" the user-cancelled text. resultStatus must be non-null: null
		// passes the first check and then fails at equals.
		if ("".equals(resultStatus)) {
			message = "";
		} else {
			message = "";
			if (resultStatus.equals("9000")) {
				message = "操作成功";
			} else if (resultStatus.equals("4000")) {
				message = "系统异常";
			} else if (resultStatus.equals("4001")) {
				message = "数据格式不正确";
			} else if (resultStatus.equals("4003")) {
				message = "该用户绑定的支付宝账户被冻结或不允许支付";
			} else if (resultStatus.equals("4004")) {
				message = "该用户已解除绑定";
			} else if (resultStatus.equals("4005")) {
				message = "绑定失败或没有绑定";
			} else if (resultStatus.equals("4006")) {
				message = "订单支付失败";
			} else if (resultStatus.equals("4010")) {
				message = "重新绑定账号";
			} else if (resultStatus.equals("6000")) {
				message = "支付服务正在进行升级操作";
			} else if (resultStatus.equals("6001")) {
				message = "用户中途取消支付操作";
			}
		}
		return message;
	}

	// 拼接订单信息并调起支付
	static void pay(HBAlipayApp app, OrderInfo order) {
		// If the pay helper is not ready, the method returns silently, with no message to the
		// user.
		boolean ready = new SecurePayHelper(app).isReady();
		try {
			if (ready) {
				// Fields are joined as key="value" pairs separated by &, for example
				// partner="P"&seller="S"&out_trade_no="N".
				String orderInfo = "partner=\"" + order.partner + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "seller=\"" + order.seller + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "out_trade_no=\"" + order.outTradeNo + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "subject=\"" + order.subject + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "body=\"" + order.body + "\"";
				orderInfo = orderInfo + "&";
				// Strips the label prefix from the fee. For example, "一口价：10" becomes "10".
				orderInfo = orderInfo + "total_fee=\"" + order.totalFee.replace("一口价：", "") + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "notify_url=\"" + order.notifyUrl + "\"";
				String sign = order.sign;
				String signType = "sign_type=\"" + order.signType + "\"";
				// The final string is the order fields, then &sign="…", then &sign_type="…".
				String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + signType;
				// The progress dialog appears only if SecurePayer.pay returns true. Any earlier
				// dialog is dismissed first, so only one is on screen.
				if (new SecurePayer().pay(payInfo, app.handler, app)) {
					try {
						if (app.progressDialog != null) {
							app.progressDialog.dismiss();
							app.progressDialog = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					app.progressDialog = CommonUtils.showProgress(app, "正在支付");
				}
			}
		} catch (Exception e) {
			// Any exception while building or sending the order, such as a null totalFee, shows a
			// short toast. The value 0 is Toast.LENGTH_SHORT.
			Toast.makeText(app, R.string.remote_call_failed, 0).show();
		}
	}
    
    /**
     * Setting the field to null after dismissing makes further calls do nothing.
     */
    final void dismissProgressDialog() {

		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * handler is the one passed into SecurePayer.pay. Field initializers run before onCreate, so
	 * it exists before any payment starts.
	 */
	Handler handler = new PayResultHandler(this);
	Handler payHandler = new QueryResultHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_list);
		((TextView) findViewById(R.id.tv_title)).setText("支付宝充值");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				leftClickListener);
		Button btn=(Button)findViewById(R.id.btn_right_txt);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(rightClickListener);
		
		accountLabel=(TextView)findViewById(R.id.alipayAccountTextView);
		accountEditText=(EditText)findViewById(R.id.alipayAccountEditText);
		moneySpinner =(Spinner)findViewById(R.id.alipaySpinner);
		moneyAdapter = ArrayAdapter.createFromResource(this, R.array.alipay_money, android.R.layout.simple_spinner_item);
		moneyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			moneySpinner.setAdapter(moneyAdapter);
			moneySpinner.setPrompt(this.getResources().getString(R.string.alipay_money_alert_title));
			// getPosition finds the adapter entry whose text is exactly "100元".
			moneySpinner.setSelection(moneyAdapter.getPosition("100元"));
			// Intent extras must be present. An intent without them fails here.
			chargeSelf=getIntent().getExtras().getBoolean("CHARGE_SELF");
			if(chargeSelf){
				accountLabel.setVisibility(View.GONE);
				accountEditText.setVisibility(View.GONE);
			}
			
		String money=getIntent().getExtras().getString("MONEY");
		if(money!=null && !"".equals(money)){
			// The MONEY extra holds the number only. For example, "50" selects the entry "50元".
			moneySpinner.setSelection(moneyAdapter.getPosition(money+"元"));
		}
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {}

}
