/*
 * Static helpers for UI and text handling: a progress dialog the user cannot dismiss, a one-button
 * alert, reading a whole stream into a string, and turning delimited key=value text into a
 * JSONObject. The methods share no state, and SignVerifier uses parseParams to unpack signed
 * server replies.
 */
package com.garneno.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.garneno.app.R;
import com.garneno.app.fill.BackOnCancelListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class CommonUtils {
    public CommonUtils() {
        super();
    }

    /**
     * The context is cast to Activity for the cancel listener, so any other Context throws
     * ClassCastException. Because the dialog is not cancelable, the Back key does not close it,
     * and the caller must keep the returned dialog and dismiss it.
     */
    public static ProgressDialog showProgress(Context context, CharSequence message) {
        ProgressDialog progressDlg = new ProgressDialog(context);
        progressDlg.setTitle(null);
        progressDlg.setMessage(message);
        progressDlg.setIndeterminate(false);
        progressDlg.setCancelable(false);
        progressDlg.setOnCancelListener(new BackOnCancelListener(((Activity)context)));
        progressDlg.show();
        return progressDlg;
    }

    /**
     * readLine strips line terminators and the lines are joined with nothing between them, so
     * "a\nb" comes back as "ab". An IOException while reading is printed and the text read so far
     * is returned; any other throwable closes the stream and is rethrown.
     */
    public static String readStream(InputStream is) {
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder buff = new StringBuilder();
        String line = null;

        try {
            while((line = buffReader.readLine()) != null) {
                buff.append(line);
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        catch(Throwable t) {
            try {
                is.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }

            throw t;
        }

        try {
            is.close();
        }
        catch(IOException e) {
            e.printStackTrace();
            return buff.toString();
        }

        return buff.toString();
    }

    // Splits "key=value" pairs separated by splitStr into a JSON object.
    public static JSONObject parseParams(String text, String splitStr) {
        JSONObject obj = new JSONObject();
        try {
            // splitStr is treated as a regular expression, since String.split is used.
            String[] texts = text.split(splitStr);
            int i;
            for(i = 0; i < texts.length; ++i) {
                String[] key_value = texts[i].split("=");
                // The value is everything after the first '=', not key_value[1], so "sig=ab=="
                // gives key "sig" and value "ab==". A piece without '=' makes substring throw,
                // which ends the loop with only the pairs read so far, and empty text gives an
                // empty object.
                obj.put(key_value[0], texts[i].substring(key_value[0].length() + 1));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    public static void showAlert(Activity ctx, String caption, String msg, int icon) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setIcon(icon);
        alert.setTitle(caption);
        alert.setMessage(msg);
        alert.setPositiveButton(R.string.Ensure, null);
        alert.show();
    }
}
