/*
 * Builds a form at runtime from a list of CardField entries passed in the starting intent under
 * LIST, along with type, PHONE and ACCOUNT. buildInputs walks the list once: type 1 entries are
 * joined into the note text, and type 2 entries each become a caption plus a single-line EditText
 * added to inputContainer. Each EditText is stored in the inputs vector followed by its field
 * index. RecommendFriendsClickListener, built with this activity, handles the back area, the
 * submit button and the invite button.
 */
package com.garneno.app.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;

import java.util.List;
import java.util.Vector;

import jzt.max.net.model.CardField;

public class HBRecommendFriendsApp extends Activity {
    private LinearLayout inputContainer;
    /**
     * Raw CardField list from the intent; it is null when there are no extras or no LIST entry,
     * and then buildInputs adds nothing.
     */
    private List cardFields;
    /**
     * Holds alternating pairs: even slots hold an EditText and odd slots hold that field's index,
     * so input n sits at slot 2n.
     */
    Vector inputs;
    TextView noteView;
    Context context;
    /**
     * type, phone and account start as empty strings but become null when extras exist without
     * that key, which is why buildInputs tests them for null.
     */
    String type = "";
    private String phone = "";
    String account = "";
    private View.OnClickListener clickListener = new RecommendFriendsClickListener(this);

    /**
     * 创建输入框
     */
    private void buildInputs() {
        // Without a field list nothing is built, and noteView keeps its text from the layout.
        if (cardFields == null) {
            return;
        }
        int size = cardFields.size();
        // Counts the input fields created and ends as the index of the last one; -1 means none
        // were created.
        int inputIndex = -1;
        KeyboardHelper keyboardHelper = new KeyboardHelper(context);
        String note = "";
        for (int i = 0; i < size; i++) {
            CardField field = (CardField) cardFields.get(i);
            // 类型 1：说明文字，2：输入框
            if (field.getType() == 1) {
                note = note + field.getDescription();
            } else if (field.getType() == 2) {
                inputIndex++;
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.setPadding(10, 10, 10, 0);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView banner = new TextView(context);
                banner.setTextAppearance(getApplicationContext(),
                        R.style.contentstyle);
                EditText editText = new EditText(this);
                // Fields with input type 1 are prefilled with ACCOUNT when it is non-null, else
                // with PHONE. A non-null PHONE is also set as the view's tag in both cases.
                if (field.getInputType() == 1) {
                    editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                    if (account != null) {
                        editText.setText(account);
                        if (phone != null) {
                            editText.setTag(phone);
                        }
                    } else if (phone != null) {
                        editText.setText(phone);
                        editText.setTag(phone);
                    }
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                banner.setText(field.getDescription());// 前缀文字
                // The EditText is added before its index so the pairs stay aligned with inputIndex
                // * 2 below.
                inputs.add(editText);
                inputs.add(field.getIndex());
                editText
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.edit_css));
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(field.getMaxLen());
                editText.setFilters(filters);
                linearLayout.addView(banner);
                linearLayout.addView(editText);
                inputContainer.addView(linearLayout);
                editText.setSingleLine(true);
            }
        }
        // Only the last input gets the keyboard helper's key listener. For example, with three
        // inputs the vector holds six entries, and slot 2 * 2 = 4 holds the third EditText.
        if (inputIndex >= 0) {
            EditText lastInput = (EditText) inputs.get(inputIndex * 2);
            lastInput.setOnKeyListener(keyboardHelper.keyListener);// 完成按钮
        }

        // Text from all type 1 entries is joined with no separator.
        noteView.setText(note);
        inputContainer.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_friends);
        context = this;
        inputs = new Vector();
        TextView titleName = (TextView) this.findViewById(R.id.tv_title);
        titleName.setText("推荐好友");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
        Button submit = (Button) findViewById(R.id.btn_right_txt);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(clickListener);
        findViewById(R.id.btn_invite).setOnClickListener(clickListener);
        inputContainer = (LinearLayout) findViewById(R.id.recommend_friends_input);
        noteView = (TextView) findViewById(R.id.recommend_note);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cardFields = (List) extras.getSerializable("LIST");
            type = extras.getString("type");
            phone = extras.getString("PHONE");
            account = extras.getString("ACCOUNT");
        }
        buildInputs();
    }
}
