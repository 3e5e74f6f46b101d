package com.mivorio.dev1785.app54397;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A cached View Holder for better performance 
 */
final class ViewHolder {
  /**
   * Each field stays null when the row layout lacks that view. getView checks each one.
   */
  TextView titleView = null; // the main label
  TextView subtitleView = null;
  ImageView thumbnailView = null;
  int tagPosition = 0;
}
