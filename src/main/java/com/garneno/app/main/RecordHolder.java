package com.garneno.app.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one call-record row, tied to its HBRecordScreen.
 */
final class RecordHolder
{
  ImageView avatarImage;
  public TextView nameText;
  TextView phoneText;
  ImageView callImage;
  TextView timeText;
  TextView typeText;
  ImageView statusImage;
  public LinearLayout itemLayout;
  TextView durationText;
  private HBRecordScreen screen;

  RecordHolder(HBRecordScreen screen)
  {
    this.screen = screen;
  }
}
