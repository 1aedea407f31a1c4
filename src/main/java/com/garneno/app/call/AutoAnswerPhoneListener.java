/*
 * Answers an expected callback automatically by watching the phone's call state for the callback
 * screen passed in. When a call rings while that screen's calling flag is set, it reaches a hidden
 * telephony interface through reflection. If any step of that throws, it falls back to a down and
 * an up headset-hook key event sent as ordered media-button broadcasts. Going off hook sends
 * message 100 to the screen's UI handler for any call.
 */
package com.garneno.app.call;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.garneno.app.Logger;

import java.lang.reflect.Method;

final class AutoAnswerPhoneListener extends PhoneStateListener {
    /**
     * The callback screen: its calling flag, context and uiHandler are read here, and it is passed
     * to the static stopRingback, clearCalling and markFinished hooks.
     */
    private HBCallBackView view;

    AutoAnswerPhoneListener(HBCallBackView view) {
        this.view = view;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Only an expected callback, where calling is set, is
            // answered automatically.
            case TelephonyManager.CALL_STATE_RINGING:
                if (this.view.calling) {
                    Logger.info("MyPhoneStateListener回拨来电" + incomingNumber);
                    // These hooks run in order around the answer attempt. markFinished runs
                    // whether or not either path answered.
                    HBCallBackView.stopRingback(this.view);
                    HBCallBackView.clearCalling(this.view);
                    Context context = this.view.context;
                    // answer through the hidden ITelephony interface, falling back to a headset hook key press
                    try {
                        Logger.debug("自动接听");
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // getITelephony is not public, so it is looked up as a declared method and
                        // made accessible. A missing method, a refused access or a null result
                        // throws and lands in the catch below.
                        Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
                        getITelephony.setAccessible(true);
                        ITelephony telephony = (ITelephony) getITelephony.invoke(telephonyManager);
                        // silenceRinger runs before answerRingingCall, so the ringer is silenced
                        // even if the answer step then throws.
                        telephony.getClass().getMethod("silenceRinger").invoke(telephony);
                        telephony.getClass().getMethod("answerRingingCall").invoke(telephony);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("AutoAnswer", "Error trying to answer using telephony service.  Falling back to headset.");
                        try {
                            Logger.debug("使用发送 耳机Hook Key的intent实现接听");
                            Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                            downIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                            // A down event followed by an up event makes one full key press. Each
                            // is an ordered broadcast that reaches only receivers holding the
                            // CALL_PRIVILEGED permission.
                            context.sendOrderedBroadcast(downIntent, "android.permission.CALL_PRIVILEGED");
                            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                            upIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                            context.sendOrderedBroadcast(upIntent, "android.permission.CALL_PRIVILEGED");
                        } catch (Exception e1) {
                            // A failure of the fallback is only printed, so markFinished below
                            // still runs.
                            e1.printStackTrace();
                        }
                    }
                    HBCallBackView.markFinished(this.view);
                }
                break;
            // Message 100 is sent whether or not this call was
            // expected.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logger.info("MyPhoneStateListener已接听");
                this.view.uiHandler.sendEmptyMessage(100);
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
