package com.garneno.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.app.main.HBMainScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.ServerStub;

/**
 * The start command (mvn test -Dtest=StartRunner): the host's part only. It starts the server stand-in,
 * grants the manifest's permissions as a phone does, starts the launcher, then shows each tab of the
 * bottom bar, saving a picture of the screen (target/start-TAB.png) and printing the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    static final String[][] TABS = {{"call", "btn_phone"}, {"contact", "btn_myfriends"}, {"sms", "btn_sms"},
            {"call_history", "btn_call_history"}, {"more", "btn_more"}};

    @Test
    public void start() throws Exception {
        ServerStub.start();
        Host.prepare();
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        for (String[] tab : TABS) {
            Host.touch(main.findViewById(main.getResources().getIdentifier(tab[1], "id", main.getPackageName())));
            Activity shown = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
            System.out.println("== tab " + tab[0] + ": " + (shown == null ? "none" : shown.getClass().getName()));
            View root = main.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + tab[0] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            printTexts(root);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }

    /** What the phone does for the app: permissions granted, touches delivered, the main looper run. */
    public static final class Host {
        public static void prepare() {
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
        }

        public static void touch(View v) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
