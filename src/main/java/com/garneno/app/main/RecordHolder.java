/*
 * Groups the views of one call-record row. The constructor only stores the owning screen, which
 * nothing here reads.
 */
package com.garneno.app.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RecordHolder
{
  ImageView avatarImage;
  public TextView countText;
  TextView nameText;
  ImageView actionImage;
  TextView timeText;
  TextView numberText;
  ImageView statusImage;
  public LinearLayout itemLayout;
  TextView actionText;
  private HBRecordScreen screen;

  RecordHolder(HBRecordScreen screen)
  {
    this.screen = screen;
  }
}
