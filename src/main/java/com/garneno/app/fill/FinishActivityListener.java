/*
 * Click handler that finishes the HBOtherFillApp activity it was created with, whatever view it is
 * attached to.
 */
package com.garneno.app.fill;

import android.view.View;

/**
 * 结束当前Activity按钮事件
 */
final class FinishActivityListener implements View.OnClickListener {

    private HBOtherFillApp activity;

    FinishActivityListener(HBOtherFillApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
