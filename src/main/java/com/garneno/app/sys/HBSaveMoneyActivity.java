/*
 * Compares two call-time totals, system minutes and free minutes, and shows an estimated cost for
 * each. onCreate reads both totals in minutes from CallRecordHelper and writes them as hours and
 * minutes in colored HTML. It labels both scales with half and all of the combined total, then
 * sizes the two progress views so they split a shared bar width in proportion to the totals.
 * onResume sets the upgrade button's wording and target based on whether SystemConfig holds an
 * account.
 */
package com.garneno.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.app.R;
import jzt.max.data.CallRecordHelper;
import jzt.max.data.SystemConfig;

public class HBSaveMoneyActivity extends Activity {
    private TextView systemCallTimeView, freeCallTimeView;
    private TextView systemCallMoneyView, freeCallMoneyView;

    /**
     * All values are in minutes; totalMinutes is fixed in onCreate and used only for the bar
     * proportions.
     */
    private long totalMinutes, systemMinutes, freeMinutes;

    /**
     * Width in pixels shared by every bar, mark and number row.
     */
    private int barWidth;
    private View.OnClickListener backListener = new CloseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.save_money_info);
        systemMinutes = CallRecordHelper.getTotalCallMinutes(this);
        freeMinutes = CallRecordHelper.getTotalRecordMinutes();
        totalMinutes = systemMinutes + freeMinutes;

        // 设置标题
        TextView view = (TextView) this.findViewById(R.id.tv_title);
        view.setText("省钱助手");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(backListener);

        // 免费通话的时间
        freeCallTimeView = (TextView) findViewById(R.id.free_call_time);
        freeCallTimeView.setText(Html.fromHtml(formatCallTime(freeMinutes, "green", false)));
        // 普通通话的时间
        systemCallTimeView = (TextView) findViewById(R.id.system_call_time);
        systemCallTimeView.setText(Html.fromHtml(formatCallTime(systemMinutes, "red", true)));

        freeCallMoneyView = (TextView) findViewById(R.id.free_call_money);
        systemCallMoneyView = (TextView) findViewById(R.id.system_call_money);

        freeCallMoneyView.setText(Html.fromHtml("约<font color=green>0</font>元"));
        // Cost is estimated at 0.3 per system minute and truncated to an int, e.g. 95 minutes
        // gives 28.5, shown as 28. Free calls are always shown as 0, so the saving below repeats
        // the same figure.
        systemCallMoneyView.setText(Html.fromHtml("约<font color=red>" + (int) (0.3 * systemMinutes)
                + "</font>元"));
        view = (TextView) findViewById(R.id.save_money);
        view.setText(Html.fromHtml("约<font color=green>" + (int) (0.3 * systemMinutes) + "</font>元"));

        ((TextView) findViewById(R.id.system_mid)).setText((systemMinutes + freeMinutes) / 2 + "");
        ((TextView) findViewById(R.id.system_max)).setText((systemMinutes + freeMinutes) + "");
        ((TextView) findViewById(R.id.free_mid)).setText((systemMinutes + freeMinutes) / 2 + "");
        ((TextView) findViewById(R.id.free_max)).setText((systemMinutes + freeMinutes) + "");

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Multiplying before dividing keeps integer precision, e.g. a screen 1080 px wide gives 15
        // * 1080 / 24 = 675.
        barWidth = 15 * dm.widthPixels / 24;

        // These layout-param widths are set in onCreate, before the first layout pass reads them.
        findViewById(R.id.free_progress_bar).getLayoutParams().width = barWidth;
        findViewById(R.id.progress_bar).getLayoutParams().width = barWidth;
        findViewById(R.id.system_mark).getLayoutParams().width = barWidth;
        findViewById(R.id.free_mark).getLayoutParams().width = barWidth;
        findViewById(R.id.free_mark_number).getLayoutParams().width = barWidth;
        findViewById(R.id.system_mark_number).getLayoutParams().width = barWidth;

        // Skipped when both totals are zero, which avoids division by zero and leaves the two
        // progress views at their layout widths. Example: with a bar of 675, 30 system minutes and
        // 90 free minutes give widths of 168 and 506.
        if (totalMinutes != 0) {
            findViewById(R.id.system_progress).getLayoutParams().width = (int) (barWidth * systemMinutes / totalMinutes);
            findViewById(R.id.free_progress).getLayoutParams().width = (int) (barWidth * freeMinutes / totalMinutes);
        }
    }

    /**
     * Splits minutes into whole hours and the remainder, e.g. 125 gives 2 hours 5 minutes. The
     * leading word depends on isSystem.
     */
    private static String formatCallTime(long minutes, String color, boolean isSystem) {
        return (isSystem ? "普通" : "省钱") + "通话<font color=" + color + ">" + (minutes / 60) + "</font>小时<font color="
                + color + ">" + (minutes % 60) + "</font>分";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only on the first key-down of Back; returning false reports the key as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
    
    @Override
    protected void onResume() {
    	// Runs on every resume, so the button text and click target are recomputed each time the
    	// screen returns to the foreground.
    	Button button = ((Button) findViewById(R.id.active));
		// A null or empty account leads to the register listener; any other account leads to the
		// profile listener.
		if(SystemConfig.getAccount() == null || "".equals(SystemConfig.getAccount())){
    		button.setText("立即升级会员节省话费");
    		button.setOnClickListener(new RegisterClickListener(this));
    	}else{
    		button.setText("升级会员节省更多话费");
    		button.setOnClickListener(new ProfileClickListener(this));
    	}
    	super.onResume();
    }

}
