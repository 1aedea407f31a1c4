/*
 * Checks the software-update screen end to end: the intent extras it is opened with, the texts it
 * shows, and a download that either opens the package installer or fails with a tip. Each test
 * builds the activity through Robolectric from update(), clicks the right title button and waits
 * on the progress dialog, because the download runs off the main thread.
 */
package com.garneno.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBSysSoftUpdateAppTest {

    @Before
    public void start() {
        Host.prepare();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card in
    }

    /** The extras HBSettingScreen.checkUpdate sends for a newer version. */
    private static Intent update(String pinfo) {
        // Builds the same extras for every test; a test overrides one by putting the key again
        // (putExtra replaces the earlier value), as aDeadLinkEndsTheDownloadWithATip does with
        // url.
        return new Intent().putExtra("key", "修复若干问题").putExtra("new_version", "603185010")
                .putExtra("pinfo", pinfo).putExtra("url", "http://jztandroidv1.77882502.net/portal/update.apk")
                .putExtra("describ", "登录成功").putExtra("remain", true);
    }

    @Test
    public void showsBothVersionsAndNotesThenDownloadsAndOpensTheInstaller() throws Exception {
        // setup() runs create, start and resume, so the texts are filled before the asserts below
        // read them.
        HBSysSoftUpdateApp app = Robolectric.buildActivity(HBSysSoftUpdateApp.class, update("新增通话记录筛选")).setup().get();
        // The expected text puts the current-version line, the newest-version line and the key
        // extra on three lines; both version lines read 3.1.8 here.
        assertEquals("当前本版本：3.1.8\n最新版本：3.1.8\n修复若干问题",
                ((TextView) app.findViewById(R.id.updateinfo)).getText().toString());
        assertEquals("新版本功能介绍：新增通话记录筛选", ((TextView) app.findViewById(R.id.new_info)).getText().toString());
        // The right title-bar button starts the download; the dialog it shows is the newest one
        // ShadowDialog knows about.
        app.findViewById(R.id.btn_right_txt).performClick();
        CustomDialog progress = (CustomDialog) ShadowDialog.getLatestDialog();
        // Host.await polls the condition, so the download thread has time to finish and record the
        // installer start before the assertion gives up.
        assertTrue(Host.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Thread.interrupted() also clears the flag, so later blocking calls in this test do not
        // throw InterruptedException.
        Thread.interrupted(); // DownloadHandler interrupts the thread it runs on, here the test's
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data URI must point at the saved file, and that file must hold exactly
        // the text stub.
        assertEquals("stub", new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath())));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aDeadLinkEndsTheDownloadWithATip() {
        // An empty pinfo plus a URL that cannot be fetched, so the download must fail.
        Intent dead = update("").putExtra("url", "http://jztandroidv1.77882502.net/portal/missing.zip");
        HBSysSoftUpdateApp app = Robolectric.buildActivity(HBSysSoftUpdateApp.class, dead).setup().get();
        app.findViewById(R.id.btn_right_txt).performClick();
        CustomDialog progress = (CustomDialog) ShadowDialog.getLatestDialog();
        // Waiting for the dialog to close rather than for a toast, since the failure path both
        // dismisses it and shows the tip.
        assertTrue(Host.await(() -> !progress.isShowing()));
        Thread.interrupted();
        assertEquals("下载最新版本失败,请重试", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        app.findViewById(R.id.btn_right_txt).performClick(); // the user tries again: a new download, not a stuck dialog
        CustomDialog again = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.await(() -> !again.isShowing()));
        Thread.interrupted();
        assertEquals("下载最新版本失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNotesTheNotesPanelIsHidden() {
        HBSysSoftUpdateApp app = Robolectric.buildActivity(HBSysSoftUpdateApp.class, update("")).setup().get();
        // Because pinfo is empty here, the whole linear_info panel is GONE rather than showing an
        // empty notes line.
        assertEquals(View.GONE, app.findViewById(R.id.linear_info).getVisibility());
    }
}
