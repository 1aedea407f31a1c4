/*
 * Tests the more tab's rows, logged out and logged in. open stores either a stub-registered
 * account or blank ids, builds the launcher, waits for login when an account is stored, and
 * switches to the tab. tap clicks every row tagged with the given title and reports the short
 * class name of the activity it started, or null. Gated rows send a logged-out user to
 * registration, and the other rows open their screens directly. Exit ends the launcher, and the
 * update check opens the update screen only when the stub announces a newer version.
 */
package com.garneno.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.sys.HBSysSoftUpdateApp;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HBSettingScreenTest {

    private HBMainScreen main;
    private HBSettingScreen more;

    @Before
    public void start() {
        Host.prepare();
        stubs.ServerStub.reset();
    }

    /** Opens the more tab, logged in (an account the server knows, stored as registration stores it) or not. */
    private void open(boolean login) {
        String[] acc = login ? stubs.ServerStub.register("13900000001") : new String[] { "", "" };
        SystemConfig.setAccount(acc[0]);
        SystemConfig.setPassword(acc[1]);
        SystemConfig.setUserPhone(login ? "13900000001" : "");
        main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
        // Only a stored account starts a login, so the wait applies only then; otherwise the tab
        // opens logged out.
        if (login)
            assertTrue(Host.await(() -> MaxApplication.getInstance().isLoggedIn()));
        Host.touch(main.findViewById(R.id.btn_more));
        more = (HBSettingScreen) main.getLocalActivityManager().getCurrentActivity();
    }

    private String tap(String title) {
        ViewGroup content = more.findViewById(R.id.more_content);
        // Every group inside more_content is searched for the title. If nothing matches, nothing
        // is clicked and tap reports whatever intent was already pending, usually none.
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i).findViewWithTag(title);
            if (row != null)
                row.performClick();
        }
        Intent next = shadowOf(more).getNextStartedActivity();
        // getShortClassName drops the prefix when the class sits in the component's package, so a
        // screen from another package, such as the recommended-apps row's, comes back as its full
        // name.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void gatedRowsAskForALoginAndTheOthersOpenTheirScreens() {
        open(false);
        // Logged out, each gated row starts registration, and the login toast is checked once
        // after the loop.
        for (String gated : new String[] { "一键抢票", "升级充值", "会员中心", "查询余额", "代人充值", "检查更新" })
            assertEquals(gated, ".account.UserRegisterApp", tap(gated));
        assertEquals("您尚未登录,请设置正确的账号密码后继续使用", ShadowToast.getTextOfLatestToast());
        assertEquals(".sys.HBSaveMoneyActivity", tap("省钱助手"));
        assertEquals(".main.HBSettingsApp", tap("设置中心"));
        assertEquals("com.lordafen.complete.AppWallActivity", tap("精品推荐"));
        assertEquals(".call.CommonlyUsed", tap("常用号码"));
        assertEquals(".tools.HBHelpActivity", tap("帮助说明"));
        assertEquals(".tools.HBAboutActivity", tap("关于"));
    }

    @Test
    public void loggedInTheGatedRowsOpenTheirScreensAndExitEndsTheApp() {
        open(true);
        assertEquals(".myapp.SpringTransportApp", tap("一键抢票"));
        assertEquals(".fill.HBFillListApp", tap("升级充值"));
        assertEquals(".myapp.Profile", tap("会员中心"));
        assertEquals(".account.HBQueryBalance", tap("查询余额"));
        assertEquals(".fill.HBFillListApp", tap("代人充值"));
        // Exit finishes the launcher that owns the tab, not only the tab activity.
        more.findViewById(R.id.more_exit).performClick();
        assertTrue(Host.await(() -> main.isFinishing()));
    }

    @Test
    public void updateCheckOpensTheUpdateScreenOnlyForANewerVersion() {
        open(true);
        // None of these three stub answers may start an activity; each must end in the
        // latest-version toast.
        for (String notNewer : new String[] { "603184010", "603183010", "" }) {
            stubs.ServerStub.setUpdate(notNewer, "", "");
            more.app.setLoginResult(null); // no kept answer (as MaxContactApp.onDestroy leaves it): ask the server
            // Resetting toasts makes the await below see only the toast from this iteration's
            // check.
            ShadowToast.reset();
            // tap returns null here because the update answer arrives asynchronously, and the
            // check after the await confirms that no screen opens later either.
            assertNull(tap("检查更新"));
            assertTrue(notNewer, Host.await(() -> "当前版本已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
            assertNull(shadowOf(more).getNextStartedActivity());
        }
        // The second and third arguments come back as the key and pinfo extras of the update
        // screen's intent.
        stubs.ServerStub.setUpdate("603185010", "修复若干问题", "新增通话记录筛选");
        more.app.setLoginResult(null);
        tap("检查更新");
        assertTrue(Host.await(() -> shadowOf(more).peekNextStartedActivity() != null));
        Intent update = shadowOf(more).getNextStartedActivity();
        assertEquals(HBSysSoftUpdateApp.class.getName(), update.getComponent().getClassName());
        assertEquals("603185010", update.getStringExtra("new_version"));
        assertEquals("修复若干问题", update.getStringExtra("key"));
        assertEquals("新增通话记录筛选", update.getStringExtra("pinfo"));
        assertEquals("http://jztandroidv1.77882502.net/portal/update.apk", update.getStringExtra("url"));
        // The answer is kept: the next check uses it without asking the server.
        assertEquals(".sys.HBSysSoftUpdateApp", tap("检查更新"));
    }
}
