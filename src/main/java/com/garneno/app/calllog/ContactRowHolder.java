/*
 * Six view references for one row: three layouts, an icon and two texts. Nothing in this class
 * reads or checks them.
 */
package com.garneno.app.calllog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain holder for one row's views; the fields start null and are set by whoever builds the row.
 */
final class ContactRowHolder
{
    public LinearLayout leftLayout;
    public ImageView iconImage;
    public LinearLayout rightLayout;
    public LinearLayout rowLayout;

    public TextView titleText;
    public TextView subtitleText;

    ContactRowHolder()
    {

    }
}
