/*
 * When a row in the phone-number dialog's list is tapped, copies that row's phone entry into the
 * number field and closes the dialog.
 */
package com.garneno.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SpringTransportItemClickListener implements
		AdapterView.OnItemClickListener
{

	private SpringTransportApp app;

	SpringTransportItemClickListener(SpringTransportApp app)
	{
		super();
		this.app = app;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id)
	{

		// Each adapter item is expected to be a HashMap whose phone key holds a CharSequence.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> item = (HashMap<String, Object>) adapterView
				.getItemAtPosition(position);
		app.phoneNumberView.setText((CharSequence) item.get("phone"));
		app.dialog.dismiss();
	}
}
