/*
 * On a dialog button click, stores a new progress dialog in the activity's fetchDialog and starts
 * a PaymentNotifyRequest on a new thread with the charge account, amount and self-charge flag; the
 * request is given the activity's payHandler.
 */
package com.garneno.app.fill;

import android.content.DialogInterface;

import com.garneno.app.util.DialogUtils;
import jzt.max.net.PaymentNotifyRequest;

// 监听Dialog点击获取数据事件
final class FetchDataDialogListener implements DialogInterface.OnClickListener {

    private QueryResultHandler holder;

    FetchDataDialogListener(QueryResultHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        holder.activity.fetchDialog = DialogUtils.showProgressDialog(holder.activity, false,
                "正在获取数据...", true, true);

        new Thread(new PaymentNotifyRequest(holder.activity.payHandler,
                HBAlipayApp.getChargeAccount(holder.activity, holder.activity.chargeSelf),
                holder.activity.amount, holder.activity.chargeSelf)).start();
    }
}
