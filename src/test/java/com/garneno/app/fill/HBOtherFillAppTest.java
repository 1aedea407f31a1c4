/*
 * Drives the recharge flow for another account through its screens, each built from the intent the
 * previous one started, so the setup steps must run in order. Setup logs in, opens the fill list
 * with CHARGE_SELF false, and clicks the fourth row and the charge button. It then opens the
 * card-type screen and picks its first card type, keeping the resulting form. The tests check the
 * form rows built from the card fields, its two validation toasts, and the stub server's
 * rejection. The last test opens the form directly for a card type that has only a note.
 */
package com.garneno.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;

import java.util.ArrayList;

import jzt.max.net.model.CardField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class HBOtherFillAppTest {
    private HBHandOtherFillApp form;

    @Before
    public void openTheFirstCardTypeForAnotherAccount() {
        Host.prepare();
        ServerStub.reset();
        Host.logIn("13800138000");
        HBFillListApp list = Robolectric.buildActivity(HBFillListApp.class,
                new Intent().putExtra("CHARGE_SELF", false)).setup().get();
        ((LinearLayout) list.findViewById(R.id.setlayout_2)).getChildAt(3).findViewById(R.id.setBtn_layout).performClick();
        list.findViewById(R.id.charge_btn).performClick();
        // Host.await polls until the list has started an activity, so getNextStartedActivity below
        // consumes a real intent instead of returning null.
        assertTrue(Host.await(() -> shadowOf(list).peekNextStartedActivity() != null));
        HBOtherFillApp cards = Robolectric.buildActivity(HBOtherFillApp.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        LinearLayout rows = (LinearLayout) cards.findViewById(R.id.setlayout_1);
        // The card-type screen must offer exactly two rows, and index 0 is the card type whose
        // form the tests examine.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.setBtn_layout).performClick();
        form = Robolectric.buildActivity(HBHandOtherFillApp.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
    }

    /**
     * Each child of linear_fill is a row LinearLayout whose second child is the EditText, and i
     * counts rows from the top. In these tests input(0) is the account and input(1) is its
     * confirmation.
     */
    private EditText input(int i) {
        return (EditText) ((LinearLayout) ((LinearLayout) form.findViewById(R.id.linear_fill)).getChildAt(i)).getChildAt(1);
    }

    @Test
    public void formIsBuiltFromTheCardFieldsAndChecksConfirmAndEmptyFields() {
        assertEquals("骏网一卡通", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // Five input rows, one for each of the five values the unpaid test fills in.
        assertEquals(5, ((LinearLayout) form.findViewById(R.id.linear_fill)).getChildCount());
        assertEquals("请输入骏网一卡通的卡号、密码与面值。", ((TextView) form.findViewById(R.id.fill_note)).getText().toString());
        input(0).setText("13900139000");
        input(1).setText("13900139001");
        // The confirmation check runs before the empty-field check, so the mismatch toast appears
        // even though three fields are still blank.
        form.findViewById(R.id.btn_right_txt).performClick();
        assertEquals("充值账号两次的输入匹配，请重新输入。", ShadowToast.getTextOfLatestToast());
        // Once the two account inputs agree, the blank card fields trigger the incomplete-input
        // toast.
        input(1).setText("13900139000");
        form.findViewById(R.id.btn_right_txt).performClick();
        assertEquals("您输入的内容不完整，请重新输入。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filledFormGetsTheUnpaidAnswer() {
        String[] values = { "13900139000", "13900139000", "1234567890123456", "12345678", "30" };
        for (int i = 0; i < values.length; i++)
            input(i).setText(values[i]);
        form.findViewById(R.id.btn_right_txt).performClick();
        // form.dialog is the form's own progress dialog, so the wait ends only when a different
        // dialog is showing; that dialog carries the server's answer.
        assertTrue(Host.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != form.dialog && d.isShowing();
        }));
        // After ServerStub.reset the stub rejects the card, and the message dialog shows that
        // reason.
        assertEquals("充值失败：充值卡校验未通过，请核对卡号和密码",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void cardTypeWithOnlyANoteOpensAndShowsTheNote() {
        // A type 1 field becomes the note text instead of an input row, as the two asserts below
        // confirm.
        CardField note = new CardField();
        note.setType(1);
        note.setDescription("该卡暂停充值。");
        ArrayList<CardField> fields = new ArrayList<CardField>();
        fields.add(note);
        // The form is opened directly with TITLE and LIST extras, skipping the list screens; LIST
        // carries the card fields the form builds its rows from.
        HBHandOtherFillApp noteOnly = Robolectric.buildActivity(HBHandOtherFillApp.class, new Intent()
                .putExtra("TITLE", "盛大一卡通").putExtra("LIST", fields)).setup().get();
        assertEquals("该卡暂停充值。", ((TextView) noteOnly.findViewById(R.id.fill_note)).getText().toString());
        assertEquals(0, ((LinearLayout) noteOnly.findViewById(R.id.linear_fill)).getChildCount());
    }
}
