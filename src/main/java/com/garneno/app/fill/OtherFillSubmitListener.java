/*
 * Handles clicks on the generic recharge form: the left title area closes the activity, the right
 * button validates and submits. Submission first checks that each field matches its confirmation
 * field, then that every user input is non-empty while building the charge string, and only then
 * shows a progress dialog and starts a ProductQueryRequest on a new thread with the user's account
 * and password.
 */
package com.garneno.app.fill;

import android.view.View;
import android.widget.EditText;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;
import jzt.max.net.ProductQueryRequest;

/**
 * 充值输入表单 : 点击事件监听
 */
final class OtherFillSubmitListener implements View.OnClickListener {

    private HBHandOtherFillApp activity;

    OtherFillSubmitListener(HBHandOtherFillApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_bar_left_layout:
                activity.finish();
                break;

            case R.id.btn_right_txt:

                // inputs holds pairs, an EditText in each even slot and the key sent with it in
                // the following odd slot, so count is the number of pairs; an odd trailing element
                // is ignored.
                int count = activity.inputs.size() / 2;

                String tmp = "";

                StringBuffer chargeInfoBuffer = new StringBuffer();

                chargeInfoBuffer.append(activity.chargeType
                        + ",");

                // 充值账号的数据合法性验证
                for (int i = 0; i < activity.fieldHolders.size() / 2;
                        i++) {

                    FillFieldHolder base = activity.fieldHolders.get(i * 2);
                    FillFieldHolder confirm = activity.fieldHolders.get((i * 2) + 1);

                    if (!base.getInput().getText().toString().equals(
                            confirm.getInput().getText().toString())) {

                        new Toaster(activity.context, base.getLabel()
                                + "两次的输入匹配，请重新输入。");

                        return;
                    }
                }

                for (int i = 0; i < count; i++) {

                    tmp = ((EditText) activity.inputs.get(i * 2)).getText().toString();

                    if (tmp.equals("")) {
                        new Toaster(activity.context,
                                "您输入的内容不完整，请重新输入。");
                        return;
                    }

                    // Each pair adds key*value, comma-separated with no trailing comma; chargeType
                    // T with pairs (k1,a),(k2,b) gives T,k1*a,k2*b.
                    chargeInfoBuffer.append(activity.inputs.get((i * 2) + 1)
                            + "*" + tmp);

                    if (i < count - 1) {
                        chargeInfoBuffer.append(",");
                    }
                }

                activity.dialog = DialogUtils.showProgressDialog(activity, false,
                        activity.getResources().getString(
                                R.string.progress_dialog_message), true, true);

                String chargeSelfStr = "0";

                if (!activity.chargeSelf) {
                    chargeSelfStr = "1";
                }

                new Thread(new ProductQueryRequest(activity.handler, SystemConfig.getAccount()
                        + "," + SystemConfig.getPassword(), chargeInfoBuffer
                        .toString(), chargeSelfStr)).start();

                break;
        }
    }
}
