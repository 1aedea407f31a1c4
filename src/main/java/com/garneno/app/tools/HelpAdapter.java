/*
 * Lists question and answer pairs from the parallel questions and answers arrays of
 * HBHelpActivity, one row per question. Each row starts with its answer layout hidden, and an
 * ExpandClickListener on the visible part slides that layout open or shut. currentView holds the
 * answer layout that is currently open. The listener updates it, so opening one row slides the
 * previously open one closed.
 */
package com.garneno.app.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;

/**
 * The Class HelpAdapter.
 */
public final class HelpAdapter extends BaseAdapter {

	/** The currentView. */
	View currentView;

	/** The activity. */
	private HBHelpActivity activity;

	/**
	 * Instantiates a new helpAdapter.
	 * 
	 * @param activity
	 *            the activity
	 */
	public HelpAdapter(HBHelpActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// answers must be at least as long as questions, since getView indexes both by the same
		// position.
		return activity.questions.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.help_item_view, null);
		}

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);

		View goneLayout = view.findViewById(R.id.item_gone_layout);

		title.setText(activity.questions[position]);
		content.setText(activity.answers[position]);

		LinearLayout showLayout = (LinearLayout) view.findViewById(R.id.item_show_layout);

		// Each bind hides the answer again, so a recycled row never appears already expanded.
		goneLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) goneLayout.getLayoutParams();
		params.bottomMargin = -58;

		// Odd positions get the white selector and even ones gray, so position 0 is gray and
		// position 1 is white.
		if (position % 2 != 0) {
			view.setBackgroundResource(R.xml.list_white_selector);
		} else {
			view.setBackgroundResource(R.xml.list_gray_selector);
		}
		showLayout.setOnClickListener(new ExpandClickListener(this, goneLayout));

		return view;
	}
}
