/*
 * Keeps the five views of one call panel row together. All fields start null until the code that
 * builds the row sets them.
 */
package com.garneno.app.calllog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain holder for one call panel row's views.
 */
final class CallPanelHolder
{
	public LinearLayout rowLayout;
	public ImageView iconImage;
	public TextView titleText;
	public TextView subtitleText;
	public LinearLayout detailLayout;
	
	CallPanelHolder()
	{
		
	}
}
