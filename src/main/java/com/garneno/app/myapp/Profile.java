/*
 * Shows the account screen: level, balance, bound phone, and a five-segment progress bar whose six
 * boundary values come from a comma-separated string. onCreate builds the five segment rows and
 * sizes the value labels from the screen width. onResume fills the title and phone row, shows
 * loading text and starts a BalanceRequest thread that is given handler. parseLevelValues fills
 * levelValues, showLevelValues prints them into six labels, and updateProgress sets each segment's
 * fill and blank weights from progressValue. These helpers are static and take the activity as an
 * argument.
 */
package com.garneno.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.Logger;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DropDownMenu;
import com.garneno.app.util.ResultCallback;

import java.util.ArrayList;
import java.util.Timer;

import jzt.max.data.SystemConfig;
import jzt.max.net.BalanceRequest;

public class Profile extends Activity {

    TextView presentMoneyText;
    TextView leaveMoneyText;
    TextView currentLevelText;

    private TextView levelValueText1;
    private TextView levelValueText2;
    private TextView levelValueText3;
    private TextView levelValueText4;
    private TextView levelValueText5;
    private TextView levelValueText6;

    TextView[] levelValueViews;
    String[] levelNames = {"体验", "普通", "黄金", "白金", "钻石", "皇冠"};

    /**
     * There is one background drawable per progress segment, picked by segment index 0 to 4 in
     * onCreate.
     */
    private int[] progressFillIds = {
            R.drawable.ic_progress_fill_1,
            R.drawable.ic_progress_fill_2,
            R.drawable.ic_progress_fill_3,
            R.drawable.ic_progress_fill_4,
            R.drawable.ic_progress_fill_5
    };
    private float screenWidth;
    /**
     * segmentWidth is the pixel width of one of the five segments. pointOffset keeps the last
     * partial-fill offset computed by updateProgress.
     */
    float pointOffset;
    float segmentWidth;

    /**
     * These are raw lists: levelValues holds Integer boundaries and progressItems holds five
     * ProfileViewHolder rows, so every read is cast.
     */
    ArrayList levelValues;
    ArrayList progressItems;
    float progressValue;

    Context context;
    DropDownMenu dropDownMenu;
    CustomDialog progressDialog;

    ImageView arrowButton;
    AnimationDrawable arrowAnimation;

    /**
     * Returns -1 when parsing fails (null, empty, spaces, non-digits or out of int range) and logs
     * the message. Callers treat any negative as invalid.
     */
    static int parseIntOrDefault(String str) {
        int res = -1;
        try {
            res = Integer.parseInt(str);
        } catch (Exception e) {
            Logger.error("Profile", "error for " + e.getMessage());
        }

        return res;
    }

    // Parses a comma separated list of level values, skipping invalid entries.
    static void parseLevelValues(Profile profile, String values) {
        // A null string leaves any earlier list untouched. Otherwise the list is reused and
        // cleared, so repeated calls don't accumulate values.
        if (values == null)
            return;

        if (profile.levelValues == null)
            profile.levelValues = new ArrayList();
        else
            profile.levelValues.clear();

        String rest = values;
        // Splits on commas one piece at a time: "0,100,x,500" yields 0 and 100, then -1 for "x",
        // which is skipped, then 500. An empty input runs once, parses to -1 and leaves the list
        // empty. A trailing comma ends the loop with nothing extra added.
        do {
            int commaIndex = rest.indexOf(",");
            int value;
            if (commaIndex == -1) {
                value = parseIntOrDefault(rest);
                rest = "";
            } else {
                value = parseIntOrDefault(rest.substring(0, commaIndex));
                rest = rest.substring(commaIndex + 1);
            }

            // Negative numbers in the input are dropped too, since they can't be told apart from
            // the parse-failure -1.
            if (value >= 0)
                profile.levelValues.add(Integer.valueOf(value));
        } while (rest.length() != 0);
    }

    static void showLevelValues(Profile profile) {
        // Writes only when there is exactly one value per label (six). Any other count leaves the
        // labels as they were.
        if (profile.levelValues != null && profile.levelValues.size() == profile.levelValueViews.length) {
            for (int i = 0; i < profile.levelValues.size(); ++i)
                profile.levelValueViews[i].setText(((Integer) profile.levelValues.get(i)).toString());
        }
    }

    // Fills each progress segment according to where the progress value lies between the level values.
    static void updateProgress(Profile profile) {
        // Segment i-1 spans levelValues[i-1] to levelValues[i], so six values drive the five
        // progressItems.
        if (profile.levelValues == null || profile.levelValues.size() == 0)
            return;

        int lastValue = (Integer) profile.levelValues.get(profile.levelValues.size() - 1);
        // Weight moves from fillView to blankView as progress grows: (1, 0) below a segment,
        // (0, 1) at or past it.
        if (profile.progressValue >= lastValue) {
            for (int i = 1; i < profile.levelValues.size(); ++i)
                setSegmentWeights((ProfileViewHolder) profile.progressItems.get(i - 1), 0.0f, 1.0f);
        } else if (profile.progressValue <= 0.0f) {
            for (int i = 1; i < profile.levelValues.size(); ++i)
                setSegmentWeights((ProfileViewHolder) profile.progressItems.get(i - 1), 1.0f, 0.0f);
        } else {
            for (int i = 1; i < profile.levelValues.size(); ++i) {
                int lowerValue = (Integer) profile.levelValues.get(i - 1);
                int upperValue = (Integer) profile.levelValues.get(i);
                ProfileViewHolder viewHolder = (ProfileViewHolder) profile.progressItems.get(i - 1);

                if (profile.progressValue >= upperValue) {
                    setSegmentWeights(viewHolder, 0.0f, 1.0f);
                    if (profile.progressValue != 0.0f && profile.progressValue == upperValue)
                        profile.levelValues.size();
                } else if (profile.progressValue < upperValue && profile.progressValue <= lowerValue) {
                    setSegmentWeights(viewHolder, 1.0f, 0.0f);
                } else {
                    // In a partial segment the offset is the share of the span passed, in pixels.
                    // With lower 100, upper 300, progress 150 and segmentWidth 200:
                    // (150-100)/(300-100)*200 = 50, giving fill weight 150 and blank weight 50.
                    // progressValue is a float, so the division doesn't truncate.
                    profile.pointOffset = (profile.progressValue - lowerValue) / (upperValue - lowerValue) * profile.segmentWidth;
                    setSegmentWeights(viewHolder, profile.segmentWidth - profile.pointOffset, profile.pointOffset);
                }
            }
        }
    }

    private static void setSegmentWeights(ProfileViewHolder viewHolder, float fillWeight, float blankWeight) {
        View fillView = viewHolder.fillView;
        // Assumes both views sit in a LinearLayout. Setting the params back requests a new layout,
        // so the weight change takes effect.
        LinearLayout.LayoutParams fillParams = (LinearLayout.LayoutParams) fillView.getLayoutParams();
        fillParams.weight = fillWeight;
        fillView.setLayoutParams(fillParams);

        View blankView = viewHolder.blankView;
        LinearLayout.LayoutParams blankParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
        blankParams.weight = blankWeight;
        blankView.setLayoutParams(blankParams);
    }

    static void showLoadingText(Profile profile) {
        profile.currentLevelText.setText("获取中");
        profile.leaveMoneyText.setText("获取中");
        profile.presentMoneyText.setText("获取中");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile_layout);

        context = this;

        // segmentWidth is the screen width minus 60 dp, split five ways: at 1080 px and density
        // 3.0, (1080 - 180) / 5 = 180 px.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        float paddingDp = 60;
        float paddingPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
        segmentWidth = (screenWidth - paddingPixel) / 5;

        findViewById(R.id.btn_left).setOnClickListener(clickListener);
        arrowButton = (ImageView) findViewById(R.id.btn_right_with_backage);
        arrowButton.setVisibility(View.VISIBLE);
        arrowButton.setImageResource(R.anim.anim_drop_down_menu_arrow);
        arrowButton.setOnClickListener(clickListener);
        arrowAnimation = (AnimationDrawable) arrowButton.getDrawable();

        currentLevelText = (TextView) findViewById(R.id.current_level);
        leaveMoneyText = (TextView) findViewById(R.id.leave_money);
        presentMoneyText = (TextView) findViewById(R.id.present_money);
        findViewById(R.id.unbind_phone).setOnClickListener(clickListener);
        findViewById(R.id.btn_charge).setOnClickListener(clickListener);

        LinearLayout progressLayout = (LinearLayout) findViewById(R.id.progress_parent_layout);
        // Cleared when already present, so the list holds only the five rows built below, matching
        // progressFillIds and the indexes used by updateProgress.
        if (progressItems == null)
            progressItems = new ArrayList();
        else
            progressItems.clear();

        for (int i = 0; i < 5; ++i) {
            LinearLayout progressItemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.profile_progress_item, null);

            ProfileViewHolder viewHolder = new ProfileViewHolder(this);
            viewHolder.lineView = progressItemLayout.findViewById(R.id.progress_line);
            viewHolder.fillView = progressItemLayout.findViewById(R.id.progress_fill);
            viewHolder.blankView = progressItemLayout.findViewById(R.id.progress_blank);
            viewHolder.fillView.setBackgroundResource(progressFillIds[i]);

            // GONE on the fifth row takes its line view out of the layout entirely.
            if (i == 4)
                viewHolder.lineView.setVisibility(View.GONE);

            progressItems.add(viewHolder);

            // Weight 1 on every row gives each of the five rows an equal share of progressLayout.
            progressLayout.addView(progressItemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
        }

        // Adjust the layout as follows:
        int paddingForText = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // Fixed widths with weight 0 override the layout's weights. With segmentWidth 180 px and
        // 20 dp = 60 px, labels 2, 4 and 6 get (180-60)*2 = 240 px, and labels 3 and 5 get 120 px.
        int textWidthForEven = (int) ((segmentWidth - paddingForText) * 2);
        int textWidthForOther = paddingForText * 2;

        View pointLayout = null;
        LinearLayout.LayoutParams lp = null;
        pointLayout = findViewById(R.id.progress_point_value_layout_2);
        lp = (LinearLayout.LayoutParams) pointLayout.getLayoutParams();
        lp.width = textWidthForEven;
        lp.weight = 0;
        pointLayout.setLayoutParams(lp);

        pointLayout = findViewById(R.id.progress_point_value_layout_3);
        lp = (LinearLayout.LayoutParams) pointLayout.getLayoutParams();
        lp.width = textWidthForOther;
        lp.weight = 0;
        pointLayout.setLayoutParams(lp);

        pointLayout = findViewById(R.id.progress_point_value_layout_4);
        lp = (LinearLayout.LayoutParams) pointLayout.getLayoutParams();
        lp.width = textWidthForEven;
        lp.weight = 0;
        pointLayout.setLayoutParams(lp);

        pointLayout = findViewById(R.id.progress_point_value_layout_5);
        lp = (LinearLayout.LayoutParams) pointLayout.getLayoutParams();
        lp.width = textWidthForOther;
        lp.weight = 0;
        pointLayout.setLayoutParams(lp);

        pointLayout = findViewById(R.id.progress_point_value_layout_6);
        lp = (LinearLayout.LayoutParams) pointLayout.getLayoutParams();
        lp.width = textWidthForEven;
        lp.weight = 0;
        pointLayout.setLayoutParams(lp);

        levelValueText1 = (TextView) findViewById(R.id.level_value_for_profile_1);
        levelValueText2 = (TextView) findViewById(R.id.level_value_for_profile_2);
        levelValueText3 = (TextView) findViewById(R.id.level_value_for_profile_3);
        levelValueText4 = (TextView) findViewById(R.id.level_value_for_profile_4);
        levelValueText5 = (TextView) findViewById(R.id.level_value_for_profile_5);
        levelValueText6 = (TextView) findViewById(R.id.level_value_for_profile_6);

        levelValueViews = new TextView[]{
                levelValueText1,
                levelValueText2,
                levelValueText3,
                levelValueText4,
                levelValueText5,
                levelValueText6
        };

        // Runs ProfileCallTimerTask once, 500 ms after creation, on the Timer's own thread rather
        // than the UI thread.
        new Timer().schedule(new ProfileCallTimerTask(this), 500);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TextView titleBar = (TextView) findViewById(R.id.tv_title);
        titleBar.setText("账号 (" + SystemConfig.getAccount() + ")");
        // The bind link shows when no distinct phone is stored: empty, null, or the same as the
        // account. The null test must come before the .equals call so it can't throw, while
        // "".equals(null) is simply false.
        if ("".equals(SystemConfig.getUserPhone()) || SystemConfig.getUserPhone() == null || SystemConfig.getUserPhone().equals(SystemConfig.getAccount())) {
            findViewById(R.id.bind_phone).setVisibility(View.GONE);
            TextView unbind = (TextView) findViewById(R.id.unbind_phone);
            unbind.setVisibility(View.VISIBLE);
            unbind.setText(Html.fromHtml("<u>点击，立即绑定</u>"));
        } else {
            findViewById(R.id.unbind_phone).setVisibility(View.GONE);
            TextView result = (TextView) findViewById(R.id.bind_phone);
            result.setVisibility(View.VISIBLE);
            result.setText(SystemConfig.getUserPhone());
        }

        // The request runs off the UI thread with handler passed in, and the loading text stays
        // until something replaces it.
        currentLevelText.setText("获取中");
        leaveMoneyText.setText("获取中");
        presentMoneyText.setText("获取中");

        new Thread(new BalanceRequest(handler)).start();
    }

    /**
     * These field initializers run during construction, before onCreate, so each helper receives
     * the activity before any of its views exist.
     */
    Handler handler = new ProfileHandler(this);

    private View.OnClickListener clickListener = new ProfileClickListener(this);

    ResultCallback menuCallback = new ProfileMenuListener(this);
}
