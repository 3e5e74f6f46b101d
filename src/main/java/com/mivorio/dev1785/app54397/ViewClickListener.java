package com.mivorio.dev1785.app54397;

import android.view.View;

/**
 * Callback that receives a view
 */
public interface ViewClickListener {
  /**
   * Receives the view that was clicked.
   */
  public void onViewClick(View view);
}
