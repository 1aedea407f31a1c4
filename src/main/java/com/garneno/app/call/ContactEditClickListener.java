/*
 * Handles MaxContactEditApp's back button, head image, ringtone row and save button, and also
 * serves as the head-image dialog's item listener. The started pickers return to the activity
 * under request codes 1 for the ringtone, 3 for the camera and 5 for the gallery. Saving checks
 * the input on the UI thread, then shows a progress dialog and hands the work to
 * ContactSaveThread.
 */
package com.garneno.app.call;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;

/**
 * One click handler for the controls of MaxContactEditApp, dispatched by view id. The head image
 * offers camera (request 3) or gallery (request 5); the answer comes back here as the dialog
 * choice.
 */
final class ContactEditClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private MaxContactEditApp app;

	ContactEditClickListener(MaxContactEditApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			app.finish();
			break;
		case R.id.headimg:
			new AlertDialog.Builder(app).setTitle("设置头像")
					.setItems(new String[] { "拍照", "从相册选择" }, this).show();
			break;
		case R.id.ring_layout:
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "请选择铃声");
			// The picker preselects the default ringtone when item.icon is null or empty, and
			// otherwise the URI parsed from item.icon.
			if (app.item.icon == null || "".equals(app.item.icon)) {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			} else {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(app.item.icon));
			}
			// No silent entry is listed, but a default entry is, and only ringtones are offered.
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
			app.startActivityForResult(intent, 1);
			break;
		case R.id.save_btn:
			// Both values are trimmed, so input made only of spaces counts as empty and is
			// rejected before any saving starts.
			String name = app.nameEdit.getText().toString().trim();
			String phone = app.phoneEdit.getText().toString().trim();
			if ("".equals(name)) {
				new Toaster(app, "请输入联系人姓名");
				return;
			}
			if ("".equals(phone)) {
				new Toaster(app, "请输入联系人号码");
				return;
			}
			// Stored on the app, where code outside this method can reach it to dismiss it.
			app.progressDialog = DialogUtils.showProgressDialog(app, false, "正在保存,请稍候...", false, false);
			new ContactSaveThread(app, name, phone).start();
			break;
		}
	}

	/**
	 * Choice of the head-image dialog: 0 camera, 1 gallery.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			app.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			app.startActivityForResult(intent, 5);
		}
	}
}
