package com.garneno.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay secure-pay service (the MSP pay service that the real payer binds to run
 * the payment). It never reports a payment as made: every order gets back the unpaid answer
 * resultStatus 4000 (系统异常) as the result string, on the callback with what 1 like the real
 * service.
 */
public final class SecurePayer {
    static final int RESULT_WHAT = 1;
    static final String UNPAID_RESULT = "resultStatus={4000};memo={支付服务不可用};result={}";

    public SecurePayer() {
        super();
    }

    /** Posts the unpaid answer to callback; true when it was dispatched. */
    public boolean pay(String orderInfo, Handler callback, Activity activity) {
        // orderInfo and activity go unused; the real payer sends orderInfo to its service.
        Message msg = callback.obtainMessage(RESULT_WHAT, UNPAID_RESULT);
        return callback.sendMessage(msg);
    }
}
