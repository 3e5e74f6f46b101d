package com.mivorio.dev1785.app54397;

/**
 * Receives scale gesture callbacks
 */
public interface ScaleListener {

  /**
   * Receives the tracker so spans, focus and pressures can be read from it.
   */
  public boolean onScale(ScaleGestureTracker detector);
}
