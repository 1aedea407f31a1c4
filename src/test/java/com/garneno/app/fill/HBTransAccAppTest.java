/*
 * Tests the bank-transfer screen, opened for a logged-in user with a MONEY extra of 50. The open
 * helper clicks a row found by its title tag, waits for the activity that row starts and returns
 * its intent. Each test therefore follows a row to its target and builds that target from the
 * intent. One test covers the account-info list and the three how-to rows. The other walks the
 * transfer-notice form through its bank requirement and the stub's unpaid, then paid, answers.
 */
package com.garneno.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.tools.HBShowTipsApp;

import jzt.max.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class HBTransAccAppTest {
    private HBTransAccApp app;

    @Before
    public void openBankTransfer() {
        Host.prepare();
        ServerStub.reset();
        Host.logIn("13800138000");
        app = Robolectric.buildActivity(HBTransAccApp.class, new Intent().putExtra("MONEY", "50")).setup().get();
    }

    /**
     * Rows are found by a tag equal to their title, and an unknown title makes findViewWithTag
     * return null so the click throws. The await result is ignored, so a row that starts nothing
     * yields null.
     */
    private Intent open(String row) {
        app.getWindow().getDecorView().findViewWithTag(row).performClick();
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void accountInfoAndTheHowToTextsOpenTheirScreens() {
        Intent info = open("转账账户信息");
        ListView banks = (ListView) Robolectric.buildActivity(HBTransAcckInfoApp.class, info).setup().get()
                .findViewById(R.id.transacc_info_listview);
        // The info screen's list must hold two bank entries.
        assertEquals(2, banks.getAdapter().getCount());
        Intent tips = open("电话银行转账");
        assertEquals(HBShowTipsApp.class.getName(), tips.getComponent().getClassName());
        HBShowTipsApp shown = Robolectric.buildActivity(HBShowTipsApp.class, tips).setup().get();
        assertEquals("电话银行转账", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.description_content)).getText().toString().startsWith("拨打银行"));
        // The last two how-to rows are checked only by the title extra they pass; the tips screen
        // is not built for them.
        assertEquals("柜台/ATM转账", open("柜台/ATM转账").getStringExtra("title"));
        assertEquals("网上银行转账", open("网上银行转账").getStringExtra("title"));
    }

    @Test
    public void transferNoticeNeedsABankAndGetsTheUnpaidAnswer() {
        HBSendTransMessageApp notice = Robolectric.buildActivity(HBSendTransMessageApp.class, open("发送转账通知"))
                .setup().get();
        // The notice form arrives prefilled with the MONEY amount given to the transfer screen and
        // with the stored account.
        assertEquals("50", ((EditText) notice.findViewById(R.id.money)).getText().toString());
        assertEquals(SystemConfig.getAccount(), ((EditText) notice.findViewById(R.id.card_number)).getText().toString());
        // Submitting before any bank is picked stops at a toast.
        notice.findViewById(R.id.btn_right_txt).performClick();
        assertEquals("请选择您转账的银行。", ShadowToast.getTextOfLatestToast());
        // Touching the buildbank area selects that bank and records its code in bankCode.
        Host.touch(notice.findViewById(R.id.buildbank));
        assertEquals("CCB", notice.bankCode);
        // The two radio buttons exclude each other, so checking china_bank_check clears
        // build_bank_check.
        notice.findViewById(R.id.china_bank_check).performClick();
        assertTrue(((RadioButton) notice.findViewById(R.id.china_bank_check)).isChecked());
        assertTrue(!((RadioButton) notice.findViewById(R.id.build_bank_check)).isChecked());
        notice.findViewById(R.id.btn_right_txt).performClick();
        // While the stub is unpaid, the server reports no matching transfer and the form stays
        // open.
        assertTrue(Host.await(() -> "暂未查到您的转账，请确认转账成功后再提交".equals(ShadowToast.getTextOfLatestToast())));
        // Once the stub is paid, the same submission succeeds, the form finishes, and the toast
        // shows the amount with two decimals, so 50 becomes 50.00.
        ServerStub.setPaid(true);
        notice.findViewById(R.id.btn_right_txt).performClick();
        assertTrue(Host.await(() -> notice.isFinishing()));
        assertEquals("转账已确认，50.00元已到账", ShadowToast.getTextOfLatestToast());
    }
}
