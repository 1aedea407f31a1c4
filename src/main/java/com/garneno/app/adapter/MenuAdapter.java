/*
 * Binds a list of maps into menu_list_item rows through SimpleAdapter and acts as its own
 * ViewBinder, so Drawable values are put into ImageViews.
 */
package com.garneno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.garneno.app.R;

import java.util.ArrayList;

/**
 * Menu rows: one per map, keys[0] (text) into the TextView ids[0], keys[1] (Drawable) into the
 * ImageView ids[1]. getItem returns the row's map.
 */
public final class MenuAdapter extends SimpleAdapter implements SimpleAdapter.ViewBinder {

	public MenuAdapter(Context context, ArrayList rows, String[] keys, int[] ids) {
		super(context, rows, R.layout.menu_list_item, keys, ids);
		setViewBinder(this);
	}

	/**
	 * Returning false for non-Drawable data lets SimpleAdapter use its default binding, which sets
	 * a TextView's text; a Drawable is set directly, so the view at that id must be an ImageView.
	 */
	@Override
	public boolean setViewValue(View view, Object data, String text) {
		if (!(data instanceof Drawable))
			return false;
		((ImageView) view).setImageDrawable((Drawable) data);
		return true;
	}
}
