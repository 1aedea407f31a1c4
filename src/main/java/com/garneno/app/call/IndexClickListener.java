/*
 * Jumps the address-book list to the section behind a tapped index label. After the suggestion
 * list is hidden, the label's text becomes the highlight keyword and its Integer tag becomes the
 * row to select.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.TextView;

/**
 * 事件，索引点击事件处理器
 */

final class IndexClickListener implements View.OnClickListener{
	
	private AddressBookApp app;
	
	IndexClickListener(AddressBookApp app) {
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) {
		app.matchedWordList.setVisibility(View.GONE);
		String text = (String) ((TextView)v).getText();
		if(v != null && v.getTag() != null && text != null && !"".equals(text)){
			int sectionId = (Integer) v.getTag();
			app.keyword = text;
			app.adapter.notifyDataSetChanged();
			app.listView.setSelection(sectionId);
		}
	}

}
