/*
 * Closes the HBInnerWebView screen it was built with when the attached view is clicked.
 */
package com.garneno.app.sys;

import android.view.View;

final class InnerWebViewCloseListener implements View.OnClickListener {
    private HBInnerWebView innerWebView;

    InnerWebViewCloseListener(HBInnerWebView innerWebView) {
        this.innerWebView = innerWebView;
    }

    @Override
    public final void onClick(View v) {
        innerWebView.finish();
    }
}
