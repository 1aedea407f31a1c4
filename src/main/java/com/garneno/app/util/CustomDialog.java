/*
 * One dialog layout holding every optional part. The constructor looks up its views once and keeps
 * them in package-visible fields, open to DialogUtils in the same package. The public methods only
 * set texts or switch parts visible or gone; which parts start visible comes from the layout.
 */
package com.garneno.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.app.R;

/**
 * The app's dialog: title, message, optional input, optional list, optional progress/percent bar
 * and two buttons. Built by DialogUtils.
 */
public class CustomDialog extends Dialog {
	private int dialogType;
	TextView titleView;
	TextView messageView;
	EditText inputView;
	ListView listView;
	ProgressBar progressView;
	View percentLayout;
	ProgressBar percentBar;
	TextView percentText;
	View buttonLayout;
	Button okButton;
	Button cancelButton;

	public CustomDialog(Context context) {
		// CustomDialogStyle is applied through the super constructor, before the content view is
		// set.
		super(context, R.style.CustomDialogStyle);
		setContentView(R.layout.custom_dialog);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		inputView = (EditText) findViewById(R.id.dialog_input);
		listView = (ListView) findViewById(R.id.dialog_list);
		progressView = (ProgressBar) findViewById(R.id.dialog_progress);
		percentLayout = findViewById(R.id.dialog_percent_layout);
		percentBar = (ProgressBar) findViewById(R.id.dialog_percent_bar);
		percentText = (TextView) findViewById(R.id.dialog_percent_text);
		buttonLayout = findViewById(R.id.dialog_buttons);
		okButton = (Button) findViewById(R.id.dialog_ok);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
	}

	/** Records which button closed the dialog (its message what). */
	public void setDialogType(int type) {
		this.dialogType = type;
	}

	/** Shows the percent bar at the given value (0-100). */
	public void setPercent(int percent) {
		// The first call makes the percent row visible. The value is not range-checked here; 42
		// shows as "42%".
		percentLayout.setVisibility(View.VISIBLE);
		percentBar.setProgress(percent);
		percentText.setText(percent + "%");
	}

	public void showListContent() {
		listView.setVisibility(View.VISIBLE);
	}

	public void hideMessage() {
		messageView.setVisibility(View.GONE);
	}

	public void hideButtons() {
		buttonLayout.setVisibility(View.GONE);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
		// Setting a title also makes the title view visible.
		titleView.setVisibility(View.VISIBLE);
	}

	public ListView getListView() {
		// The list's adapter is set from outside through this getter; showListContent makes the
		// list visible.
		return listView;
	}
}
