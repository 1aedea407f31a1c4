/*
 * Creates HBMainScreen after Host.prepare. For each tab in TABS order it taps the bottom-bar
 * button and reports which activity the ActivityGroup now shows. It then lays the whole window out
 * at 480 by 800, draws it into a bitmap saved as a PNG, and prints the visible texts depth first.
 */
package com.garneno.app;


import android.app.Activity;
import android.app.ActivityGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * The start command (mvn test -Dtest=StartRunner): the host's part only. It starts the server stand-in,
 * grants the manifest's permissions as a phone does, starts the launcher, then shows each tab of the
 * bottom bar, saving a picture of the screen (target/start-TAB.png) and printing the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /**
     * Each pair holds the name used in the output and the file name, then the resource id name of
     * the tab's button, which getIdentifier resolves at run time.
     */
    static final String[][] TABS = {{"call", "btn_phone"}, {"contact", "btn_myfriends"}, {"sms", "btn_sms"},
            {"call_history", "btn_call_history"}, {"more", "btn_more"}};

    @Test
    public void start() throws Exception {
        Host.prepare();
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        for (String[] tab : TABS) {
            // The launcher opens on the call tab; touching it again would fold its dial pad away.
            if (!"call".equals(tab[0])) Host.touch(main.findViewById(main.getResources().getIdentifier(tab[1], "id", main.getPackageName())));
            // The tab's content is the LocalActivityManager's current activity; a null one is
            // printed as none.
            Activity shown = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
            System.out.println("== tab " + tab[0] + ": " + (shown == null ? "none" : shown.getClass().getName()));
            View root = main.getWindow().getDecorView();
            // Measured and laid out by hand at the bitmap's size, so the drawing fills the 480 by
            // 800 bitmap exactly.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, because FileOutputStream creates no
            // directories. The quality value of 100 has no effect on lossless PNG output.
            try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + tab[0] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            printTexts(root);
        }
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, and empty texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
