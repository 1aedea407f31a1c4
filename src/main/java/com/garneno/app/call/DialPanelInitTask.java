/*
 * Loads the call records into the shared application object and groups them on the panel. Only
 * then does it send message 106 to the panel's handler.
 */
package com.garneno.app.call;

import com.garneno.app.main.HBRecordScreen;

import jzt.max.MaxApplication;

final class DialPanelInitTask implements Runnable
{
    private MaxVoipDialPanel panel;

    DialPanelInitTask(MaxVoipDialPanel dialpanel)
    {
        panel = dialpanel;
    }

    public final void run()
    {
        ((MaxApplication)panel.getApplication()).records = HBRecordScreen.loadCallRecords(panel);
        MaxVoipDialPanel.groupRecords(panel);
        panel.handler.sendEmptyMessage(106);
    }
}
