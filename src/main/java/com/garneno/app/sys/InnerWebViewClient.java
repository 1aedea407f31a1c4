/*
 * Keeps link navigation inside the HBInnerWebView screen's WebView and hides that screen's
 * progress view when a page finishes loading.
 */
package com.garneno.app.sys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garneno.app.R;

final class InnerWebViewClient extends WebViewClient {
    private HBInnerWebView innerWebView;

    InnerWebViewClient(HBInnerWebView webView) {
        this.innerWebView = webView;
    }

    /*
     * 页面加载完毕后隐藏进度条
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        innerWebView.findViewById(R.id.progress).setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps followed links in this WebView.
        view.loadUrl(url);
        return true;
    }
}
