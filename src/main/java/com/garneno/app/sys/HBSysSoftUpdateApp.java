/*
 * Shows the current and newest version details for a software update, taken from the starting
 * intent's extras new_version, pinfo, key and url. The url is kept in downloadUrl for the update
 * button. SoftUpdateClickListener, built with this activity, handles both the back area and the
 * update button, and can reach updater and downloadUrl because they are package-visible. onResume
 * asks ApkDownloader to delete its APK file each time the screen comes back.
 */
package com.garneno.app.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;

public class HBSysSoftUpdateApp extends Activity {
    private LinearLayout infoLayout;
    private Context context;
    private TextView updateInfoView, newInfoView;
    ApkDownloader updater;
    String downloadUrl = "";
    private View.OnClickListener clickListener = new SoftUpdateClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sys_softupdate);
        context = this;
        // All setup runs inside one try block. A null bundle or a missing new_version or pinfo
        // throws, the exception is printed, and the remaining setup, including downloadUrl, is
        // skipped.
        try {
            updater = new ApkDownloader(context);
            Bundle bundle = this.getIntent().getExtras();

            updateInfoView = (TextView) findViewById(R.id.updateinfo);
            newInfoView = (TextView) findViewById(R.id.new_info);
            infoLayout = (LinearLayout) findViewById(R.id.linear_info);

            TextView titleName = (TextView) this.findViewById(R.id.tv_title);
            titleName.setText("软件更新");
            findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

            Button updateButton = (Button) findViewById(R.id.btn_right_txt);
            updateButton.setOnClickListener(clickListener);
            updateButton.setVisibility(View.VISIBLE);

            String updateInfo = "当前本版本：" + getString(R.string.version);
            String newVersion = bundle.getString("new_version");
            String serviceName, newInfo = "";
            // A version string longer than five characters is cut down to its third, fourth and
            // fifth characters joined by dots, e.g. abcdefg becomes c.d.e.
            if (newVersion.length() > 5) {
                char[] result = newVersion.toCharArray();
                newVersion = result[2] + "." + result[3] + "." + result[4];
            }
            updateInfo += "\n最新版本：" + newVersion;

            // equals is called directly on pinfo, so it must be present. An empty value leaves
            // newInfo empty, which hides the info layout below.
            if (!bundle.getString("pinfo").equals("")) {
                newInfo = "新版本功能介绍：" + bundle.getString("pinfo");
            }
            serviceName = bundle.getString("key");
            updateInfo += "\n" + serviceName;

            updateInfoView.setText(updateInfo);

            if (newInfo == null || newInfo.equals("")) {
                infoLayout.setVisibility(View.GONE);
            } else {
                // The first replacement turns a literal backslash-n sequence into <br> and the
                // second turns real newlines into <br>, so Html.fromHtml keeps the line breaks.
                newInfo = newInfo.replaceAll("\\\\n", "<br>");
                newInfo = newInfo.replaceAll("\\n", "<br>");
                newInfoView.setText(Html.fromHtml(newInfo));
            }
            downloadUrl = bundle.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Unlike the other screens here, Back is consumed by returning true.
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate.
        updater.deleteApkFile();
        super.onResume();
    }
}
