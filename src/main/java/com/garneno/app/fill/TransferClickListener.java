package com.garneno.app.fill;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.ContentTextRequest;

/**
 * Dispatches transfer menu clicks by the row's tag. The account-info, phone, counter/ATM and
 * online rows each set the activity's title, show a progress dialog and start a ContentTextRequest
 * on a new thread. Each request carries a content id and a type code from 100 to 103, which
 * TransferResultHandler uses to choose the next screen. The title is set first because the handler
 * forwards it to that screen. The notice row opens HBSendTransMessageApp with an empty ID and the
 * stored money. Any other tag, such as the explanation row, does nothing.
 */
final class TransferClickListener implements View.OnClickListener {
        private HBTransAccApp activity;

        TransferClickListener(HBTransAccApp activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
        	if("转账账户信息".equals(view.getTag())){
        		activity.title = "转账账户信息";
        		activity.progressDialog = DialogUtils.showProgressDialog(activity, false,
        				activity.getResources().getString(R.string.progress_dialog_message), true, true);
        		Thread thread = new Thread(new ContentTextRequest(activity.taskHandler,
        				"17261",100));
        		thread.start();
        	}else if("发送转账通知".equals(view.getTag())){
        		activity.extras = new Bundle();
        		activity.extras.putString("ID", "");
        		activity.extras.putString("MONEY", activity.money);
        		ActivityNavigator.switchActivity(activity.activity, HBSendTransMessageApp.class, activity.extras);
        	}else if("电话银行转账".equals(view.getTag())){
        		activity.title = "电话银行转账";
        		activity.progressDialog = DialogUtils.showProgressDialog(activity, false,
        				activity.getResources().getString(R.string.progress_dialog_message), true, true);
        		Thread thread = new Thread(new ContentTextRequest(activity.taskHandler,
        				"17259",101));
        		thread.start();
        	}else if("柜台/ATM转账".equals(view.getTag())){
        		activity.title = "柜台/ATM转账";
        		activity.progressDialog = DialogUtils.showProgressDialog(activity, false,
        				activity.getResources().getString(R.string.progress_dialog_message), true, true);
        		Thread thread = new Thread(new ContentTextRequest(activity.taskHandler,
        				"17260",102));
        		thread.start();
        	}else if("网上银行转账".equals(view.getTag())){
        		activity.title = "网上银行转账";
        		activity.progressDialog = DialogUtils.showProgressDialog(activity, false,
        				activity.getResources().getString(R.string.progress_dialog_message), true, true);
        		Thread thread = new Thread(new ContentTextRequest(activity.taskHandler,
        				"17258",103));
        		thread.start();
        	}
        }
    }
