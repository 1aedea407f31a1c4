/*
 * Dialog button handler that cancels the dialog it was clicked in, whichever button was pressed.
 */
package com.garneno.app.fill;

import android.content.DialogInterface;

// 监听Dialog点击取消事件
final class CancelDialogListener implements DialogInterface.OnClickListener {

    private QueryResultHandler holder;

    CancelDialogListener(QueryResultHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
