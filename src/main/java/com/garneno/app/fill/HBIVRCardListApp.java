/*
 * Runs a multi-step bank card top-up. onCreate starts a BankCardFormRequest on a new thread, with
 * the charge type and self flag, and shows a progress dialog; its reply arrives on
 * cardListHandler. After that, onClick drives flow, a BankCardPaymentPanel whose step,
 * cardSelected, channelName, defaultCardCode and fieldBindings it reads. Submitting builds one
 * chargeInfo string from the bound fields. That string goes, with chargeSelf and companyCode, to a
 * BankCardChargeRequest on another thread, whose result arrives on submitHandler.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

import jzt.max.net.BankCardFormRequest;
import jzt.max.net.BankCardChargeRequest;
import jzt.max.net.model.DetailItem;

/**
 * description: 电话充值卡充值页面
 */
public class HBIVRCardListApp extends Activity implements
        View.OnClickListener {
    // 下一步
    Button nextButton;
    // 流向面板
    LinearLayout mainLayout;
    // 支付流程
    BankCardPaymentPanel flow;
    // 充值类型
    private int chargeType = 1;
    // 是否给本人充值
    boolean chargeSelf = true;
    // 对话框
    CustomDialog dialog;
    /**
     * Read from the CO extra; stays 0 when there are no extras.
     */
    private int companyCode;
    // 处理器
    private Handler cardListHandler = new CardListHandler(
            HBIVRCardListApp.this);
    // 充值提交
    private Handler submitHandler = new SubmitResultHandler(
            HBIVRCardListApp.this);

    // 步骤 1、2 显示“下一步”，其余显示“确认支付”
    private void updateNextButton() {
        // Worked example: step 3 shows the confirm text, while steps 1 and 2 show the next text.
        // Only step 2 also retitles center_text with flow.channelName.
        if (flow.step != 1
                && flow.step != 2) {
            nextButton.setText("确认支付");
        } else {
            nextButton.setText("下一步");
            // 修改顶部名称为所选名称
            if (flow.step == 2) {
                ((TextView) findViewById(R.id.center_text)).setText(flow.channelName);
            }
        }
    }

    // 控制界面流程
    @SuppressWarnings("rawtypes")
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        switch (viewId) {
        case R.id.title_bar_left_layout:
            // The title bar's left button steps the flow back and then relabels the button for the
            // new step.
            flow.moveStep(false);
            updateNextButton();
            break;
        case R.id.next_id:
            if (flow.cardSelected == 0) {// 选择充值卡
                // At step 1 with no channel chosen, a toast is shown and the step does not change.
                if (flow.channelName.equals("")
                        && flow.step == 1) {
                    new Toaster(HBIVRCardListApp.this, "请选择支付银行");
                    break;
                }
                // Step 3 validates and submits; any other step moves forward one step.
                if (flow.step == 3) { // 充值提交
                    // 卡号
                    String chargeInfo = flow.defaultCardCode;
                    // Starts from defaultCardCode and appends ",title*input" for each binding.
                    // Worked example: code "C" with bindings titled A and B holding "12" and "x"
                    // gives "C,A*12,B*x".
                    for (int i = 0; i < flow.fieldBindings.size(); i++) {
                        FieldBinding binding = (FieldBinding) flow.fieldBindings
                                .get(i);
                        String title = binding.field.getTitle();
                        String input = null;
                        // 判断类型是输入框还是下拉菜单选择框，类型 2 为输入框
                        if (binding.field.getType() == 2) {
                            EditText editText = (EditText) binding.value;
                            DetailItem item = (DetailItem) binding.field;
                            input = editText.getText().toString();
                            // Length must lie between item.level and item.rank inclusive. With
                            // level 6 and rank 19, inputs of 5 or 20 characters fail and inputs of
                            // 6 or 19 pass. The first bad field shows a toast and returns, so
                            // nothing is sent.
                            if (input.length() > item.rank
                                    || input.length() < item.level) {
                                Toast.makeText(
                                        HBIVRCardListApp.this,
                                        item.getSubtitle() + "项输入有误，请检查重新输入!",
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            Spinner spinner = (Spinner) binding.value;
                            // Bindings that are not type 2 are read as Spinners, using the
                            // selected item's string.
                            input = spinner.getSelectedItem().toString();
                        }
                        chargeInfo += "," + title + "*" + input;
                        
                    }
                    BankCardChargeRequest request = new BankCardChargeRequest(submitHandler,
                            chargeSelf, companyCode, chargeInfo);
                    // The request runs off the UI thread, and dialog holds the progress dialog
                    // shown while it runs.
                    new Thread(request).start();
                    dialog = DialogUtils.showProgressDialog(this, false,
                            "正在提交请求...", true, true);
                }else {
                    flow.moveStep(true);
                    updateNextButton();
                }
            } else if (flow.cardSelected == 1) {// 提交充值
                // When cardSelected is 1, the step check is skipped and the form is submitted at
                // once.
                submitForm();
            }
            break;
        }
    }

    // 校验表单并提交充值
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void submitForm() {
        // 卡号
        String chargeInfo = flow.defaultCardCode;
        // Uses the same chargeInfo format as onClick, but a type-2 box left empty takes its view
        // tag instead.
        for (int i = 0; i < flow.fieldBindings.size(); i++) {
            FieldBinding binding = (FieldBinding) flow.fieldBindings
                    .get(i);
            String title = binding.field.getTitle();
            String input = null;
            // 判断类型是输入框还是下拉菜单选择框，类型 2 为输入框
            if (binding.field.getType() == 2) {
                EditText editText = (EditText) binding.value;
                DetailItem item = (DetailItem) binding.field;
                input = editText.getText().toString();
                // 账号或手机号字段先按输入内容校验长度
                if (binding.field.getContent() != null
                        && !"".equals(binding.field.getContent())) {
                    // The account-or-phone field is checked on the typed text before the tag
                    // fallback, so leaving it empty fails whenever item.level is above zero.
                    if (binding.field.getContent().equals("账号或手机号")
                            && (input.length() > item.rank || input
                                    .length() < item.level)) {
                        Toast.makeText(
                                HBIVRCardListApp.this,
                                item.getSubtitle() + "项输入有误，请检查重新输入!",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Empty text falls back to the box's tag, which is then checked against the same
                // length range below.
                if(input ==null||"".equals(input)){
                    input = (String) editText.getTag();
                }
                
                if (input.length() > item.rank
                        || input.length() < item.level) {
                    Toast.makeText(
                            HBIVRCardListApp.this,
                            item.getSubtitle() + "项输入有误，请检查重新输入!",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                Spinner spinner = (Spinner) binding.value;
                input = spinner.getSelectedItem().toString();
            }
            chargeInfo += "," + title + "*" + input;
        }
        BankCardChargeRequest request = new BankCardChargeRequest(submitHandler,
                chargeSelf, companyCode, chargeInfo);
        new Thread(request).start();
        dialog = DialogUtils.showProgressDialog(this, false, "正在提交请求...",
                true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ivr_payment);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.next_id);
        nextButton.setOnClickListener(this);
        // 获取标题
        String title = "银行卡充值";
        // Without extras, the title stays "银行卡充值", chargeSelf stays true and chargeType stays 1.
        // With extras, each value comes straight from its key.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            chargeSelf = bundle.getBoolean("CHARGE_SELF");
            title = bundle.getString("TITLE");
            chargeType = bundle.getInt("CHARGE_TYPE");
            companyCode = bundle.getInt("CO");
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        BankCardFormRequest request = new BankCardFormRequest(cardListHandler,
                chargeType, chargeSelf);
        new Thread(request).start();
        // The dialog is shown right after the thread starts.
        dialog = DialogUtils.showProgressDialog(this, false,
                "正在获取银行卡充值卡表单，请稍候...", true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // The first back press moves the flow back one step instead of finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            flow.moveStep(false);
        }
        return handled;
    }
}
