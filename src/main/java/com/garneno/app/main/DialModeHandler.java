/*
 * Handles only messages whose what is 2: it rewrites the description of settings row 17 from arg1
 * and saves arg1 under "dial_mode_text".
 */
package com.garneno.app.main;

import android.os.Handler;
import android.os.Message;

final class DialModeHandler extends Handler
{
  private HBSettingsApp settingsApp;

  DialModeHandler(HBSettingsApp app)
  {
    settingsApp = app;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 2: // the single-choice dialog's pick (row 17)
      // 更新拨号模式的说明文字并保存
      SettingsItemHolder holder = (SettingsItemHolder) settingsApp.itemHolders.get(17);
      if (msg.arg1 == 0)
        holder.description = "当前模式为普通模式：通过当地运营商网络拨打，费用由运营商收取";
      else if (msg.arg1 == 1)
        holder.description = "当前模式为省钱模式：通过星联服务系统拨打，话费低至3分5";

      holder.descriptionView.setText(holder.description);
      // The value is saved even when arg1 is neither 0 nor 1, and in that case the row keeps its
      // previous description.
      HBSettingsApp.savePreference(settingsApp, "dial_mode_text", msg.arg1);
    }
  }
}
