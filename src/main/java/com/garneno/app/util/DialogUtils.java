/*
 * Creates, configures and shows the app's CustomDialog variants: a message box, a progress
 * indicator, a text prompt and a single-choice list. Each factory builds a fresh CustomDialog and
 * hides or reveals its title, message, input, list and button views. It attaches listeners that
 * report a what code to the caller's Handler and close the dialog, then shows the dialog and
 * returns it. Only showProgressDialog records its dialog in the static progressDialog, so
 * dismissDialog() affects the latest progress dialog and never the other kinds.
 */
package com.garneno.app.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's dialog factory. Every dialog is a CustomDialog, shown before it is returned.
 */
public final class DialogUtils {
	/** The last progress dialog, closed by dismissDialog(). */
	private static CustomDialog progressDialog;

	/**
	 * Message dialog. Null texts take the defaults. A button sends its what to the handler (unless
	 * it is -2) and closes the dialog. The cancel button shows when it has a text, or when both
	 * texts are null and cancelWhat is not -2.
	 */
	public static CustomDialog showMessageDialog(Context context, Handler handler, String title, String msg,
			String ok, String cancel, int okWhat, int cancelWhat) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setTitleText(title != null ? title : "提示");
		dialog.messageView.setText(msg);
		dialog.okButton.setText(ok != null ? ok : "确定");
		dialog.okButton.setOnClickListener(new DialogButtonClickListener(handler, okWhat, dialog));
		// Traced: cancel "No" gives a cancel button labelled "No". Cancel null with ok null and
		// cancelWhat 2, as ExitHelper passes, gives the default label. Cancel null with ok "Yes"
		// hides the button whatever cancelWhat is, and ok null with cancelWhat -2 also hides it.
		if (cancel != null || (ok == null && cancelWhat != -2)) {
			dialog.cancelButton.setText(cancel != null ? cancel : "取消");
			dialog.cancelButton.setOnClickListener(new DialogButtonClickListener(handler, cancelWhat, dialog));
		} else {
			dialog.cancelButton.setVisibility(View.GONE);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * Progress dialog without buttons: a spinner, or with percent a 0-100 bar set by setPercent.
	 */
	public static CustomDialog showProgressDialog(Context context, boolean percent, String msg, boolean cancelable,
			boolean cancelOnTouch) {
		CustomDialog dialog = new CustomDialog(context);
		// With the title hidden and no buttons, this dialog closes only through dismissDialog(),
		// dismiss() on the returned object, or a back press or outside touch when cancelable and
		// cancelOnTouch allow it.
		dialog.titleView.setVisibility(View.GONE);
		dialog.messageView.setText(msg);
		dialog.hideButtons();
		if (percent) {
			dialog.setPercent(0);
		} else {
			dialog.progressView.setVisibility(View.VISIBLE);
		}
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouch);
		dialog.show();
		// Replaces any earlier reference, so a previous progress dialog still on screen can no
		// longer be closed by dismissDialog().
		progressDialog = dialog;
		return dialog;
	}

	/** Input dialog: OK sends what with the entered text in obj. */
	public static CustomDialog showInputDialog(Context context, Handler handler, String title, String hint, int what) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setTitleText(title);
		dialog.hideMessage();
		dialog.inputView.setVisibility(View.VISIBLE);
		dialog.inputView.setHint(hint);
		dialog.okButton.setText("确定");
		dialog.okButton.setOnClickListener(new InputConfirmListener(dialog.inputView, context, what, handler, dialog));
		dialog.cancelButton.setText("取消");
		dialog.cancelButton.setOnClickListener(new DialogCloseListener(dialog));
		dialog.show();
		return dialog;
	}

	/** Single-choice list: a pick sends what 2 with the index in arg1. */
	public static CustomDialog showSingleChoiceDialog(Context context, Handler handler, String title, String[] items,
			int checked) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setTitleText(title);
		dialog.hideMessage();
		dialog.showListContent();
		ListView list = dialog.getListView();
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(checked, true);
		list.setOnItemClickListener(new ItemClickListener(handler, dialog));
		// There is no OK button because picking a row is itself the confirmation, reported by
		// ItemClickListener.
		dialog.okButton.setVisibility(View.GONE);
		dialog.cancelButton.setText("取消");
		dialog.cancelButton.setOnClickListener(new DialogCloseListener(dialog));
		dialog.show();
		return dialog;
	}

	/** Closes the last progress dialog, if it is still showing. */
	public static void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was already gone, so repeated calls do nothing.
		progressDialog = null;
	}
}
