package com.garneno.app.main;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.call.CallUtils;
import com.garneno.app.call.MaxContactDetail;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.ItemData;
import jzt.max.data.session.CallRecord;

/**
 * Handles the three hidden action items of a call-record row, using the number held by record.
 */
public final class RecordClickListener
  implements View.OnClickListener
{
  private HBRecordScreen screen;
  private CallRecord record;

  RecordClickListener(HBRecordScreen recordScreen, CallRecord record)
  {
    screen = recordScreen;
    this.record = record;
  }

  @Override
  public final void onClick(View v)
  {
    String phone = record.getPhone();
    int type = v.getId();
    switch (type)
    {
    case R.id.hide_item_2:
      if (record.getPhone().length() == 8)
        CallUtils.dialContact(screen.context, record.getPhone());
      else
        CallUtils.dialContact(screen.context, record.getPhone());
      break;
    case R.id.hide_item_3:
      // A direct call is placed only when a number is present.
      if (phone != null)
        CallUtils.directCall(screen.context, phone);
      break;
    case R.id.hide_item_4:
      {
        // The record's name becomes the contact's display name and the number its only child
        // entry, passed to the detail screen under "CONTACT".
        String name = record.getName();
        String number = record.getPhone();
        ItemData item = new ItemData();
        item.children.add(number);
        if (name != null)
          item.summary = name;

        Bundle bundle = new Bundle();
        bundle.putSerializable("CONTACT", item);
        ActivityNavigator.switchActivity(screen.context, MaxContactDetail.class, bundle);
        break;
      }
    default:
      break;
    }
  }
}
