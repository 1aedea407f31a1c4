package com.garneno.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import jzt.max.MaxApplication;

final class CommonlyUsedItemClickListener implements AdapterView.OnItemClickListener {
	private CommonlyUsed activity;

	CommonlyUsedItemClickListener(CommonlyUsed activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CommonlyItemUsed.class);
		Bundle bundle = new Bundle();

		MaxApplication application = MaxApplication.getInstance();
		// position indexes the global group list that ContactGroupAdapter draws, so that list
		// must not change between drawing and the click.
		ContactGroup group = (ContactGroup) application.groups.get(position);
		bundle.putString("titleName", group.title);
		// members is cast to Serializable for the extra. A non-serializable list throws
		// ClassCastException here.
		bundle.putSerializable("item", (Serializable) group.members);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
