/*
 * Drives the app wall from the more tab's 精品推荐 row: what init stored, the list the server fills,
 * the detail dialog, a download run by AppWallService, the install broadcast and the watch that
 * grants the reward. A shadow makes managed dialogs run through the framework code so that the
 * wall's onCreateDialog(int, Bundle) is called. Services are built and started by hand, because
 * Robolectric only records startService; the test waits on SERVICELAUNCHED and monitoring for
 * their background work to end.
 */
package com.lordafen.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.lordafen.complete.storage.ApkDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWallTest.FrameworkDialogs.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // as the start command runs
public class AppWallTest {

    /**
     * The host's part: Robolectric's Activity.showDialog calls only onCreateDialog(int); a phone
     * calls onCreateDialog(int, Bundle), which the wall overrides. Managed dialogs run as on a phone.
     */
    @Implements(Activity.class)
    public static class FrameworkDialogs extends ShadowActivity {
        @ForType(Activity.class)
        interface Framework {
            @Direct
            boolean showDialog(int id, Bundle args);

            @Direct
            void dismissDialog(int id);
        }

        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            return reflector(Framework.class, realActivity).showDialog(id, args);
        }

        /**
         * Dismissal goes through the framework too, since dialogs it created are tracked in the
         * activity's managed-dialog table.
         */
        @Implementation
        protected void dismissDialog(int id) {
            reflector(Framework.class, realActivity).dismissDialog(id);
        }
    }

    private AppWallActivity wall;

    /** The 精品推荐 row of the more tab, whose onCreate ran AppWallSDK.init. */
    @Before
    public void start() {
        Host.prepare();
        stubs.ServerStub.reset();
        HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        Host.touch(main.findViewById(R.id.btn_more));
        Activity more = main.getLocalActivityManager().getCurrentActivity();
        // The third child of more_content holds the row tagged 精品推荐, whose click starts the wall.
        ViewGroup apps = ((ViewGroup) more.findViewById(R.id.more_content)).getChildAt(2).findViewWithTag("精品推荐");
        apps.performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(AppWallActivity.class.getName(), open.getComponent().getClassName());
        // The wall is built from the started intent, so it sees the extras the row sent.
        wall = Robolectric.buildActivity(AppWallActivity.class, open).setup().get();
    }

    @Test
    public void initStoresTheWallsIdsAndTheManifestChannel() {
        // All of the wall's stored state lives in the mMessage preferences.
        SharedPreferences sp = wall.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
        assertEquals("YOUR_APP_ID", sp.getString("sid", null));
        assertEquals("0000", sp.getString("cid", null)); // CN_KEY "c0000" without its first character
        assertTrue(sp.getString("imi", "").length() > 0);
        assertTrue(AppWallSDK.isGoldWall);
    }

    @Test
    public void listsTheServersAppsShowsDetailsDownloadsAndReportsTheInstall() {
        ViewGroup list = wall.findViewById(R.id.llyList);
        ViewGroup recommended = wall.findViewById(R.id.llyRecommend);
        // The lists fill only after the server answers, so this waits for one app in each list.
        assertTrue(Host.await(() -> list.getChildCount() == 1 && recommended.getChildCount() == 1));
        View item = list.getChildAt(0);
        assertEquals("天气助手", ((TextView) item.findViewById(R.id.txvName)).getText().toString());
        assertEquals("大小: 4B", ((TextView) item.findViewById(R.id.txvSize)).getText().toString());
        assertEquals(View.GONE, item.findViewById(R.id.txvDownload).getVisibility()); // gold wall: its button alone

        item.performClick();
        // The detail dialog is filled asynchronously; waiting for txvAppVersion avoids matching an
        // earlier or half-built dialog.
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txvAppVersion) != null));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("天气助手", ((TextView) detail.findViewById(R.id.txvAppName)).getText().toString());
        assertEquals("版本：1.0", ((TextView) detail.findViewById(R.id.txvAppVersion)).getText().toString());
        assertEquals("分类：工具", ((TextView) detail.findViewById(R.id.txvAppSort)).getText().toString());

        // Downloading posts one notification and queues a service start with typ dow.
        detail.findViewById(R.id.btnDownload).performClick();
        NotificationManager nm = (NotificationManager) wall.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Intent service = shadowOf(wall).getNextStartedService();
        assertEquals("dow", service.getStringExtra("typ"));
        AppWallService downloader = Robolectric.buildService(AppWallService.class, service).create().get();
        // onStartCommand is called directly, and SERVICELAUNCHED turning false marks the end of
        // the download.
        downloader.onStartCommand(service, 0, 1);
        assertTrue(Host.await(() -> !AppWallSDK.SERVICELAUNCHED));
        Intent install = shadowOf(downloader).getNextStartedActivity();
        // Other starts recorded by the service are skipped until the installer's ACTION_VIEW
        // intent.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()))
            install = shadowOf(downloader).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/f/com.example.weather.apk"));
        SharedPreferences sp = wall.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
        // dof marks an install that is downloaded but not yet reported.
        assertTrue(sp.getBoolean("dof", false));

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather"));
        // The receiver is called directly with the broadcast the phone would send after installing
        // the package.
        new AppWallReceiver().onReceive(wall, added);
        ApkDbHelper apks = new ApkDbHelper(wall);
        android.database.Cursor c = apks.queryAll();
        assertTrue(c.moveToFirst());
        // Column 1 of the stored row holds the package name.
        assertEquals("com.example.weather", c.getString(1));
        c.close();
        apks.close();
        // The install report queues a watch service start with typ sca for the app with sid 7.
        Intent watch = shadowOf(wall).getNextStartedService();
        assertEquals("sca", watch.getStringExtra("typ"));
        assertEquals("7", watch.getStringExtra("sid"));
        assertTrue(!sp.contains("dof")); // the last pending install reported

        // the user opens the installed app: a minute later the wall's reward is shown
        AppWallService watcher = Robolectric.buildService(AppWallService.class, watch).create().get();
        ActivityManager.RunningTaskInfo opened = new ActivityManager.RunningTaskInfo();
        opened.baseActivity = new ComponentName("com.example.weather", "com.example.weather.Main");
        // One running task whose base activity is the installed app, so the watcher finds the app
        // open.
        shadowOf((ActivityManager) wall.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.List.of(opened));
        watcher.onStartCommand(watch, 0, 1);
        assertTrue(Host.await(() -> !watcher.monitoring));
        // the watcher thread posts the reward a minute on just after it stops monitoring: step the clock until it shows
        assertTrue(Host.await(() -> {
            // Each poll moves the main looper 60 seconds on, so a post delayed by a minute runs
            // within one poll.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
            return "恭喜您！您的账号已经赠送10分钟通话时间".equals(ShadowToast.getTextOfLatestToast());
        }));
    }
}
