package com.garneno.app.tools;

import android.view.View;

import com.garneno.app.util.SlideAnimation;

/**
 * The Class ExpandClickListener.
 */
final class ExpandClickListener implements android.view.View.OnClickListener {

	/** The helpAdapter. */
	private HelpAdapter adapter;

	/** The goneLayout. */
	private View goneLayout;

	/**
	 * Instantiates a new expand click listener.
	 * 
	 * @param helpAdapter
	 *            the helpAdapter
	 * @param goneLayout
	 *            the goneLayout
	 */
	ExpandClickListener(HelpAdapter helpAdapter, View goneLayout) {
		super();
		this.adapter = helpAdapter;
		this.goneLayout = goneLayout;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		// Only one answer stays open: the layout opened earlier, held by the adapter, is slid shut
		// before this one toggles.
		if (adapter.currentView != null && adapter.currentView.getVisibility() != View.GONE) {
			SlideAnimation an = new SlideAnimation(adapter.currentView, 200);
			adapter.currentView.startAnimation(an);
		}

		SlideAnimation an = new SlideAnimation(goneLayout, 200);
		goneLayout.startAnimation(an);

		// This layout becomes the open one only if it is visible once its animation has started.
		// Otherwise the record is cleared so the next click closes nothing.
		if (goneLayout.getVisibility() == View.VISIBLE) {
			adapter.currentView = goneLayout;
		} else {
			adapter.currentView = null;
		}
	}
}
