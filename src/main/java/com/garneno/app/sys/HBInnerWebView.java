/*
 * Loads one URL in a WebView under a title bar, both taken from the launching intent.
 * InnerWebViewCloseListener handles the back area.
 */
package com.garneno.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneno.app.R;

/**
 * In-app web page (反馈有奖). Extras: "url" to load and "title" for the title bar. The progress view
 * stays until InnerWebViewClient sees the page finished.
 */
public class HBInnerWebView extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_webview);
        // The extras must be present: without them getExtras() returns null and the next line
        // throws.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new InnerWebViewCloseListener(this));
        webView = (WebView) findViewById(R.id.webview);
        // The client is set before loadUrl, so the first load already goes through it.
        webView.setWebViewClient(new InnerWebViewClient(this));
        webView.loadUrl(extras.getString("url"));
    }
}
