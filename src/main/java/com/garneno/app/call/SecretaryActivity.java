/*
 * Shows a screen with a fixed title and wires its back area, advice button and right-hand button
 * to one click listener. It then starts a SecretaryRequest on a new thread with this screen's
 * handler. showSecretaryInfo fills the cid and qq views from a ContactEntry and only prints any
 * exception raised while doing so.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;
import jzt.max.net.SecretaryRequest;
import jzt.max.net.model.ContactEntry;

public class SecretaryActivity extends Activity {
    /**
     * The click listener and handler are built when the activity is constructed, before onCreate
     * runs.
     */
    private View.OnClickListener clickListener = new SecretaryClickListener(this);
    CustomDialog progressDialog;
    private Handler handler = new SecretaryHandler(this);
    TextView cidView;
    TextView qqView;

    /**
     * A null activity or info, or views not yet bound by onCreate, throws an exception that is
     * caught and printed, so the views are left unchanged.
     */
    static void showSecretaryInfo(SecretaryActivity activity, ContactEntry info) {
        try {
            activity.cidView.setText(info.cid);
            activity.qqView.setText(info.qq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window format and feature come first: a feature
        // request must come before setContentView.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secretary_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("小秘书");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_advice).setOnClickListener(this.clickListener);
        this.cidView = (TextView) findViewById(R.id.cid);
        this.qqView = (TextView) findViewById(R.id.qq);
        Button rightButton = (Button) findViewById(R.id.btn_right_txt);
        rightButton.setText("立即开通");
        rightButton.setOnClickListener(this.clickListener);
        rightButton.setVisibility(View.VISIBLE);
        // The request starts last, after the views it may fill have been bound.
        new Thread(new SecretaryRequest(this.handler)).start();
    }
}
