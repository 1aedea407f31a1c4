/*
 * Shows the one-tap ticket screen: a phone number field, two on/off choice images, a start button,
 * and help and share links. onCreate wires most views to one SpringTransportClickListener, adds a
 * long-click listener on the phone number, and keeps SpringTransportHandler as the activity's
 * handler. hasRemainingTickets reads the user level from SystemConfig. createPhoneDialog builds a
 * list dialog of city ticket numbers from two resource arrays.
 */
package com.garneno.app.myapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

import jzt.max.data.SystemConfig;

public class SpringTransportApp extends Activity {

    TextView phoneNumberView;

    ImageView callWayChoice;
    ImageView responseWayChoice;

    Dialog dialog;

    /**
     * Created at construction, before onCreate, with the activity passed in.
     */
    Handler handler = new SpringTransportHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spring_transport_layout);

        TextView titleBar = (TextView) findViewById(R.id.tv_title);
        titleBar.setText("一键抢票");

        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
        Button rightButton = (Button) findViewById(R.id.btn_right_txt);
        rightButton.setText("订票说明");
        rightButton.setOnClickListener(clickListener);
        rightButton.setVisibility(View.VISIBLE);

        phoneNumberView = (TextView) findViewById(R.id.phone_number);

        // choice for call way: call repeatedly if set, just once if not set.
        callWayChoice = (ImageView) findViewById(R.id.choice_for_call_way);
        responseWayChoice = (ImageView) findViewById(R.id.choice_for_response_way);
        Button startCallButton = (Button) findViewById(R.id.start_call);

        // Both choices keep their on/off state as a Boolean view tag and start as true.
        callWayChoice.setTag(true);
        callWayChoice.setOnClickListener(clickListener);
        responseWayChoice.setTag(true);
        responseWayChoice.setOnClickListener(clickListener);
        startCallButton.setOnClickListener(clickListener);

        phoneNumberView.setOnClickListener(clickListener);
        phoneNumberView.setOnLongClickListener(new SpringTransportLongClickListener(this));

        TextView textView = (TextView) findViewById(R.id.tips_for_help);
        // Setting the paint flags draws the links underlined. setFlags replaces all other paint
        // flags, which is why anti-aliasing is switched back on right after it.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setOnClickListener(clickListener);
        textView = (TextView) findViewById(R.id.shared_friends);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new SpringTransportClickListener(this);

    /**
     * True only when SystemConfig.getUserLevel() parses to an int of 0 or more. Null or non-numeric values print a
     * stack trace and give false.
     */
    static boolean hasRemainingTickets() {
        boolean res = false;

        try {
            int tickets = Integer.parseInt(SystemConfig.getUserLevel());
            if (tickets >= 0)
                res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    // Builds the dialog listing the ticket phone number of each city.
    static Dialog createPhoneDialog(SpringTransportApp app) {
        // The two resource arrays are parallel by index: phones must have at least as many entries
        // as cities, or phones[i] throws.
        String[] cities = app.getResources().getStringArray(R.array.buy_ticket_city);
        String[] phones = app.getResources().getStringArray(R.array.buy_ticket_phone);
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < cities.length; ++i) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("city", cities[i]);
            item.put("phone", phones[i]);
            items.add(item);
        }

        CustomDialog phoneDialog = new CustomDialog(app);
        // The list replaces the message and buttons, so a choice is made only by tapping an item,
        // handled by SpringTransportItemClickListener.
        phoneDialog.showListContent();
        phoneDialog.hideMessage();
        phoneDialog.hideButtons();
        phoneDialog.setTitleText("选择号码");
        ListView listView = phoneDialog.getListView();
        // SimpleAdapter maps each item's "city" and "phone" keys to the R.id.city and R.id.phone
        // views of each ticket_item_for_dialog row.
        listView.setAdapter(new SimpleAdapter(app, items, R.layout.ticket_item_for_dialog, new String[]{"city", "phone"},
                new int[]{R.id.city, R.id.phone}));
        listView.setOnItemClickListener(new SpringTransportItemClickListener(app));
        // The dialog is returned without being shown, so the caller decides when to show it.
        return phoneDialog;
    }
}
