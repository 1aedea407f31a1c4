/*
 * Handles every click on the contact detail screen by view id and acts directly on that screen's
 * fields. It opens the ringtone picker and the edit screen for results, with request codes 5 and
 * 6. It toggles the starred flag through ContactManager and switches between the info tab and the
 * call-record tab by swapping icons, colours and visibilities. It also returns the contact to the
 * caller, starts an invite through the screen's number chooser, and asks before deleting call
 * records. Clicks on any other id do nothing.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemFinder;
import com.garneno.app.util.DialogUtils;

final class ContactDetailClickListener implements View.OnClickListener {
    private MaxContactDetail detail;

    ContactDetailClickListener(MaxContactDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // 1 stars the contact and 0 unstars it, always the opposite of the current isFavorite.
        int favoriteFlag;
        switch (v.getId()) {
            case R.id.ring_layout:
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "请选择铃声");
                // With no stored ringtone, the picker preselects the default ringtone URI.
                if (this.detail.contact.icon == null || "".equals(this.detail.contact.icon)) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(this.detail.contact.icon));
                }
                // The picker hides the Silent entry and offers Default; its pick returns to the
                // detail screen with request code 5.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                this.detail.startActivityForResult(intent, 5);
                return;
            case R.id.favotites_img:
                if (this.detail.isFavorite) {
                    favoriteFlag = 0;
                } else {
                    favoriteFlag = 1;
                }
                // Success is judged only by an updated row count above zero. On success the flag,
                // a toast and the star icon all follow the new state; otherwise only a failure
                // toast shows and isFavorite stays as it was.
                if (ContactManager.getInstance(this.detail.context).updateStarred(this.detail.contact, favoriteFlag) > 0) {
                    if (favoriteFlag == 0) {
                        this.detail.isFavorite = false;
                        Toast.makeText(this.detail.context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        this.detail.favoriteImage.setImageResource(R.drawable.add_favicons_icon);
                        return;
                    }
                    this.detail.isFavorite = true;
                    Toast.makeText(this.detail.context, "添加收藏成功", Toast.LENGTH_SHORT).show();
                    this.detail.favoriteImage.setImageResource(R.drawable.cancel_favicons_icon);
                    return;
                }
                Toast.makeText(this.detail.context, "操作失败", Toast.LENGTH_SHORT).show();
                return;
            case R.id.contact_detail_btn:
            case R.id.call_contact_detail_layout:
                this.detail.contactDetailButton.setTextColor(this.detail.getResources().getColor(R.color.text_part_title_color));
                Drawable detailSelIcon = this.detail.getResources().getDrawable(R.drawable.detail_sel);
                // setCompoundDrawables draws nothing without bounds, so each icon is first sized
                // to its own minimum width and height.
                detailSelIcon.setBounds(0, 0, detailSelIcon.getMinimumWidth(), detailSelIcon.getMinimumHeight());
                this.detail.contactDetailButton.setCompoundDrawables(detailSelIcon, null, null, null);
                // Fixed colour for the inactive tab's text.
                this.detail.callContactButton.setTextColor(-8947849);
                Drawable callLogIcon = this.detail.getResources().getDrawable(R.drawable.call_log);
                callLogIcon.setBounds(0, 0, callLogIcon.getMinimumWidth(), callLogIcon.getMinimumHeight());
                this.detail.callContactButton.setCompoundDrawables(callLogIcon, null, null, null);
                // On the info tab the call-record label drops its count.
                this.detail.callContactButton.setText("通话记录");
                this.detail.contactInfoLayout.setVisibility(View.VISIBLE);
                this.detail.callLayout.setVisibility(View.GONE);
                this.detail.contactLineReveal.setVisibility(View.GONE);
                this.detail.contactLineHint.setVisibility(View.VISIBLE);
                this.detail.callLineReveal.setVisibility(View.GONE);
                this.detail.callLineHint.setVisibility(View.VISIBLE);
                return;
            case R.id.call_contact_btn:
            case R.id.call_record_layout:
                Drawable detailIcon = this.detail.getResources().getDrawable(R.drawable.detail);
                detailIcon.setBounds(0, 0, detailIcon.getMinimumWidth(), detailIcon.getMinimumHeight());
                this.detail.contactDetailButton.setCompoundDrawables(detailIcon, null, null, null);
                // The same fixed inactive colour the info tab gives the call-record button.
                this.detail.contactDetailButton.setTextColor(-8947849);
                this.detail.callContactButton.setTextColor(this.detail.getResources().getColor(R.color.text_part_title_color));
                Drawable callLogSelIcon = this.detail.getResources().getDrawable(R.drawable.call_log_sel);
                callLogSelIcon.setBounds(0, 0, callLogSelIcon.getMinimumWidth(), callLogSelIcon.getMinimumHeight());
                this.detail.callContactButton.setCompoundDrawables(callLogSelIcon, null, null, null);
                // The label carries the record count; for example, three records give 通话记录(3).
                this.detail.callContactButton.setText("通话记录(" + this.detail.callRecords.size() + ")");
                // This listener only hides the delete bar when there are no records; nothing here
                // makes it visible again.
                if (this.detail.callRecords.size() == 0) {
                    this.detail.deleteRecordLayout.setVisibility(View.GONE);
                }
                this.detail.callLayout.setVisibility(View.VISIBLE);
                this.detail.contactInfoLayout.setVisibility(View.GONE);
                this.detail.contactLineReveal.setVisibility(View.VISIBLE);
                this.detail.contactLineHint.setVisibility(View.GONE);
                this.detail.callLineReveal.setVisibility(View.VISIBLE);
                this.detail.callLineHint.setVisibility(View.GONE);
                return;
            case R.id.btn_left:
                // Hands the contact back under the key CONTACT with RESULT_OK before the screen
                // finishes.
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CONTACT", this.detail.contact);
                resultIntent.putExtras(bundle);
                this.detail.setResult(Activity.RESULT_OK, resultIntent);
                this.detail.finish();
                return;
            case R.id.btn_right:
                // The edit screen gets the same contact under CONTACT, and its result returns with
                // request code 6.
                Intent editIntent = new Intent(this.detail.context, MaxContactEditApp.class);
                Bundle editBundle = new Bundle();
                editBundle.putSerializable("CONTACT", this.detail.contact);
                editIntent.putExtras(editBundle);
                this.detail.startActivityForResult(editIntent, 6);
                return;
            case R.id.inviteBtn:
                // Without an extra number the invite goes through the number chooser.
                if (this.detail.contact.link == null || "".equals(this.detail.contact.link)) {
                    MaxContactDetail.showNumberChooser(this.detail, this.detail.contact.children, this.detail.contact.summary);
                    return;
                } else if (this.detail.contact.children == null || this.detail.contact.children.size() <= 0) {
                    new Toaster(this.detail.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
                    return;
                } else {
                    // pendingNumber takes the link when findItemByAlias finds nothing for the
                    // first number, and is cleared when it finds a match. The chooser opens in
                    // both cases.
                    if (ItemFinder.findItemByAlias((String) this.detail.contact.children.get(0), this.detail.context) == null) {
                        this.detail.pendingNumber = this.detail.contact.link;
                    } else {
                        this.detail.pendingNumber = null;
                    }
                    MaxContactDetail.showNumberChooser(this.detail, this.detail.contact.children, this.detail.contact.summary);
                    return;
                }
            case R.id.del_record:
                // The confirmation dialog reports to the detail screen's handler, with the codes 4
                // and -2 passed along.
                DialogUtils.showMessageDialog(this.detail.context, this.detail.handler, "提示", "确定删除所有通话记录吗？", "确定", "取消", 4, -2);
                return;
            default:
                return;
        }
    }
}
