package com.garneno.app.main;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.call.MaxContactEditApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DialogUtils;

import jzt.max.data.session.CallRecord;
import jzt.max.net.InviteRequest;

final class ItemClickListener implements View.OnClickListener {
	
	private CallRecordAdapter adapter;

	ItemClickListener(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The record comes from the tag that getView sets on the item layout.
		final CallRecord record = (CallRecord) v.getTag();

		String userName = record.getName();
		// A number with a token runs an InviteRequest on a new thread behind a progress dialog.
		// Without a token, contact editing opens with the number.
		if (userName != null && !"".equals(userName)) {
			adapter.recordScreen.progressDialog = DialogUtils.showProgressDialog(adapter.recordScreen.context, false,
					"正在处理,请稍候...", true, true);
			new Thread(new InviteRequest(adapter.recordScreen.handler,
					record.getPhone())).start();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("phone", record.getPhone());
			ActivityNavigator.switchActivity(adapter.recordScreen.context,
					MaxContactEditApp.class, bundle);
		}
	}

}
