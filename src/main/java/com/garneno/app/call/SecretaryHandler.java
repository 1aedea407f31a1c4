/*
 * For message 4092, msg.obj must be a SecretaryRequest. On success its secretary goes to
 * SecretaryActivity.showSecretaryInfo. On failure a Toaster shows getErrorDesc. Other message
 * codes are ignored.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;

import jzt.max.net.SecretaryRequest;

/**
 * Receives the SecretaryRequest result (4092) and fills the secretary's cid and QQ.
 */
final class SecretaryHandler extends Handler {
    private SecretaryActivity activity;

    SecretaryHandler(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4092:
                SecretaryRequest request = (SecretaryRequest) msg.obj;
                if (request.isSuccess()) {
                    SecretaryActivity.showSecretaryInfo(this.activity, request.getSecretary());
                } else {
                    new Toaster(this.activity, request.getErrorDesc());
                }
                // The progress dialog is closed after either outcome. The null and isShowing
                // checks let the result arrive when no dialog was shown or it is already closed.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                break;
        }
    }
}
