/*
 * Builds a top-up form at run time from a list of CardField items passed in the launching extras.
 * buildForm walks the list once. Type-1 items are joined into the note, while type-2 items and
 * items whose ax is "1" each become a titled EditText row added to container. Each type-2 row is
 * recorded in inputs as its EditText followed by its field index, and every row of an ax "1" item
 * is also wrapped in a FillFieldHolder. The submit listener and result handler are built with this
 * activity, so they can reach these package-visible lists.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.util.CustomDialog;

import jzt.max.net.model.CardField;

import java.util.List;
import java.util.Vector;

/**
 * description: 手动输入卡号充值页面
 */
public class HBHandOtherFillApp extends Activity {

    Context context;
    // 输入框与字段下标，交替存放
    @SuppressWarnings("rawtypes")
    Vector inputs;
    Vector<FillFieldHolder> fieldHolders;
    private LinearLayout container;
    private TextView note;// 充值提示信息
    String chargeType = "";// 充值类型
    boolean chargeSelf;// 是否给本人充值
    // 字段列表
    @SuppressWarnings("rawtypes")
    private List items;
    private String money = "";// 金额
    CustomDialog dialog;// 对话框
    // 事件监听
    private View.OnClickListener clickListener = new OtherFillSubmitListener(
            HBHandOtherFillApp.this);

    // 处理器
    Handler handler = new OtherFillResultHandler(HBHandOtherFillApp.this);

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void buildForm() {
        // Without items (no extras, or an empty list) the method returns before touching note or
        // container, so the form stays empty.
        if (items == null || items.size() <= 0) {
            return;
        }
        int length = items.size();

        // 添加软键盘监听
        KeyboardHelper keyboardHelper = new KeyboardHelper(context);
        String noteText = "";

        // Counts type-2 rows from -1, so after the loop it is the position of the last one. With
        // three type-2 fields it ends at 2, and that box is inputs[4]. With no type-2 field it
        // stays -1 and no box gets the key listener.
        int lastInputIndex = -1;
        // Once set it is never cleared, so every row from the second-to-last item onward is
        // prefilled with money. With five items, items 3 and 4 are prefilled, including any extra
        // rows they add.
        boolean prefillMoney = false;
        for (int i = 0; i < length; i++) {
            if (i == length - 2) {// 金额字段，需要特殊处理
                prefillMoney = true;
            }
            CardField detailItem = (CardField) items.get(i);
            if (detailItem.getType() == 1) {
                // Descriptions are appended in list order with no separator between them.
                noteText += detailItem.getDescription();
            } else if (detailItem.getType() == 2) {
                lastInputIndex++;
                // 动态添加编辑框
                addItemRow(detailItem, "0", prefillMoney);
            }
            // This is checked independently of type. A type-2 item with ax "1" adds two rows: its
            // own box and an extra box titled with getAxDescription.
            if (detailItem.getAx().equals("1")) {
                addItemRow(detailItem, "1", prefillMoney);
            }
        }
        if (lastInputIndex >= 0) {
            ((EditText) inputs.get(lastInputIndex * 2))
                    .setOnKeyListener(keyboardHelper.keyListener);
        }
        // The note is replaced even when no type-1 item exists, leaving it empty.
        note.setText(noteText);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 动态添加一行
     * 
     * @param type
     *            "0" 为字段本身，"1" 为附加输入
     */
    @SuppressWarnings("unchecked")
    private void addItemRow(CardField item, String type, boolean prefillMoney) {
        LinearLayout linearLayout = new LinearLayout(HBHandOtherFillApp.this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(10, 10, 10, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        title.setTextColor(Color.rgb(0, 0, 0));
        EditText editText = new EditText(HBHandOtherFillApp.this);
        // Any input type other than 1 falls through to the fixed value 15.
        if (item.getInputType() == 1) {
            editText.setInputType(InputType.TYPE_CLASS_DATETIME);
        } else {
            editText.setInputType(15);
        }
        if (prefillMoney) {
            editText.setText(money);
        }
        // Only type "0" rows go into inputs, so inputs keeps its box/index pairs. Extra rows are
        // reachable only through fieldHolders.
        if (type.equals("0")) {
            title.setText(item.getDescription());
            inputs.add(editText);
            inputs.add(item.getIndex());
        } else {
            title.setText(item.getAxDescription());
        }
        // This runs for both the "0" row and the "1" row of an ax "1" item, so such an item gets
        // two holders, both labelled with getDescription.
        if (item.getAx().equals("1")) {
            FillFieldHolder fieldHolder = new FillFieldHolder(
                    HBHandOtherFillApp.this, editText, item.getDescription());
            fieldHolders.add(fieldHolder);
        }
        editText.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.edit_css));
        // Each box's length cap comes from its own field's getMaxLen.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                item.getMaxLen()) });
        linearLayout.addView(title);
        linearLayout.addView(editText);
        container.addView(linearLayout);
        editText.setSingleLine(true);
        editText.setHint(item.getLabel());
    }

    /**
     * inputs and fieldHolders must exist, and note and container be found, before buildForm, because
     * the rows are added to them.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fill_other_view);
        context = HBHandOtherFillApp.this;

        inputs = new Vector<Object>();
        fieldHolders = new Vector<FillFieldHolder>();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            chargeType = bundle.getString("CHARGE_TYPE");
            ((TextView) findViewById(R.id.tv_title)).setText(bundle
                    .getString("TITLE"));
            // This is an unchecked cast; buildForm later casts every element to CardField.
            items = (List<Object>) bundle.getSerializable("LIST");

            chargeSelf = bundle.getBoolean("CHARGE_SELF");

            // money stays "" when there is no MONEY extra, so prefilled boxes then start empty.
            if (bundle.getString("MONEY") != null) {
                money = bundle.getString("MONEY");
            }
        }

        note = (TextView) findViewById(R.id.fill_note);
        container = (LinearLayout) findViewById(R.id.linear_fill);

        buildForm();

        findViewById(R.id.title_bar_left_layout).setOnClickListener(
                clickListener);

        Button button = (Button) findViewById(R.id.btn_right_txt);
        button.setOnClickListener(clickListener);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // Only the first back press finishes the activity; repeats and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            handled = true;
        }
        return handled;
    }

}
