/*
 * Plays the phone's part for the tests, and prepare runs first in each of them. prepare resets the
 * task manager and the static singletons, turns off the SDK sandbox flag, grants permissions and
 * installs the call log and contacts providers. await and touch drive the main looper so posted
 * handler work runs. logIn registers an account with ServerStub and logs in through the same
 * request and result handler the app uses.
 */
package com.garneno.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/** What the phone does for the app: permissions granted, touches delivered, the main looper run. */
public final class Host {
    public static void prepare() {
        stubs.ServerStub.start();
        // Each test is a fresh start of the app's process: no background task of an earlier one is left.
        TaskManager.getInstance().clear();
        // Clearing these static instance fields stops an earlier test's objects from carrying over
        // into this one.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.garneno.app.tools.RequestGuard.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.garneno.app.tools.ContactManager.class, "instance", null);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // A phone without the SDK sandbox: LocalActivityManager's launches then skip the sandbox check,
        // which Robolectric's package manager can't answer.
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl();
        flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
        shadowOf(app).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS", "android.permission.READ_CALL_LOG",
                "android.permission.WRITE_CALL_LOG", "android.permission.CALL_PHONE",
                "android.permission.SEND_SMS", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The phone's own providers that Robolectric lacks.
        org.robolectric.Robolectric.setupContentProvider(stubs.CallLogProvider.class, android.provider.CallLog.AUTHORITY);
        org.robolectric.Robolectric.setupContentProvider(stubs.ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
        // The phone's SIM for SMS: without one, SmsManager.divideMessage asks an SMS service Robolectric lacks.
        org.robolectric.util.ReflectionHelpers.setField(android.telephony.SmsManager.getDefault(), "mSubId", 1);
    }

    /** Runs the main looper until the condition holds (requests answer on their own threads), 10 s at most. */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep make about 10 s. The condition is checked right after each
        // idle, so one that is already true costs no sleep. An interrupt ends the wait with false.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static void touch(View v) {
        // A down and an up at the same point make a tap. The click it causes is posted to the main
        // looper, so idling the looper runs the click before touch returns.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A registered account logged in as UserLoginApp does it (config request, handleLoginResult); {id, password}. */
    public static String[] logIn(String phone) {
        // register returns {id, password}; storing both first means requests built from
        // SystemConfig afterwards carry this account.
        String[] account = stubs.ServerStub.register(phone);
        jzt.max.data.SystemConfig.setAccount(account[0]);
        jzt.max.data.SystemConfig.setPassword(account[1]);
        jzt.max.net.UserLoginRequest config = new jzt.max.net.UserLoginRequest(new android.os.Handler(Looper.getMainLooper()), account[0], 2, account[1]);
        // run is called on the test thread, and handleLoginResult reads the parsed reply right
        // after it.
        config.run();
        com.garneno.app.account.UserLoginApp.handleLoginResult(config);
        return account;
    }
}
