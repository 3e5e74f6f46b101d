package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks the state of a two-pointer scale gesture
 */
public final class ScaleGestureTracker {
  MotionEvent prevEvent;
  private MotionEvent currEvent;

  /**
   * Distance between the first two pointers in the current event.
   */
  private float currSpan;

  /**
   * Distance between the first two pointers in the previous event.
   */
  private float prevSpan;

  /**
   * Span between the x coordinates of the first two pointers.
   */
  private float spanX;

  /**
   * Span between the y coordinates of the first two pointers.
   */
  private float spanY;
  float focusX;
  float focusY;
  float spanRatio;

  /**
   * Span between the x coordinates of the first two pointers in the
   * previous event.
   */
  private float prevSpanX;

  /**
   * Span between the y coordinates of the first two pointers in the
   * previous event.
   */
  private float prevSpanY;

  /**
   * The time between the previous and the current event.
   */
  long timeDelta;

  /**
   * The previous accumulated pressure across all fingers
   */
  float prevPressureSum;

  /**
   * The current accumulated pressure across all fingers
   */
  float pressureSum;
  float lastFocusX;
  float lastFocusY;

  boolean inProgress;

  boolean quickScale;

  float edgeSlop;

  Context context;

  ScaleListener listener;

  /**
   * The edge slop comes from ViewConfiguration and is already scaled for the screen.
   */
  public ScaleGestureTracker(Context context, ScaleListener listener) {
      ViewConfiguration configuration = ViewConfiguration.get(context);
      this.context = context;
      this.listener = listener;
      edgeSlop = configuration.getScaledEdgeSlop();
  }

  /**
   * The event needs at least two pointers. Example: getX()=100, getRawX()=150, getX(1)=300 gives
   * 250.
   */
  static float getFocusX(MotionEvent event) {
    float rawX = event.getRawX();
    return event.getX() - rawX + event.getX(1);
  }

  static float getFocusY(MotionEvent event) {
    float rawY = event.getRawY();
    return event.getY() - rawY + event.getY(1);
  }

  /**
   * Recycles both stored copies. Call it when a gesture ends so the copies are returned to the
   * pool.
   */
  final void reset() {
    if (prevEvent != null) {
      prevEvent.recycle();
      prevEvent = null;
    }
    if (currEvent != null) {
      currEvent.recycle();
      currEvent = null;
    }
    inProgress = quickScale = false;
  }

  /**
   * Returns the distance between the first two pointers in the current event.
   */
  public final float getCurrSpan() {
      // -1 means not yet computed. It is worked out on first use after each updateEvent. Example:
      // spanX 3 and spanY 4 give 5.
      if (currSpan == -1) {
          currSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
      }
      return currSpan;
  }

  /**
   * Returns the distance between the first two pointers in the previous event.
   */
  public final float getPrevSpan() {
      if (prevSpan == -1) {
          prevSpan = (float) Math.sqrt(prevSpanX * prevSpanX + prevSpanY * prevSpanY);
      }
      return prevSpan;
  }

  /**
   * Feeds the tracker a touch event. A gesture starts when a second pointer goes down; each move
   * asks the listener, and the event becomes the previous one once the listener accepts it. Returns
   * whether a gesture is in progress.
   */
  public final boolean onTouchEvent(MotionEvent event) {
    final int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
      reset();
      prevEvent = MotionEvent.obtain(event);
      updateEvent(event);
      inProgress = true;
    } else if (inProgress && action == MotionEvent.ACTION_MOVE) {
      updateEvent(event);
      if (listener.onScale(this)) {
        prevEvent.recycle();
        prevEvent = MotionEvent.obtain(event);
      }
    } else if (inProgress && (action == MotionEvent.ACTION_POINTER_UP
        || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
      reset();
      return true;
    }
    return inProgress;
  }

  /**
   * Stores the given event as the current one and recomputes spans, focus,
   * time delta and pressures against the previous event.
   */
  final void updateEvent(MotionEvent event) {
    if (currEvent != null) {
        currEvent.recycle();
    }
    // The event is copied because the caller's event may be reused by the system after dispatch.
    // The old copy is recycled first.
    currEvent = MotionEvent.obtain(event);

    // Invalidates the lazily computed spans for the new event.
    prevSpan = currSpan = spanRatio = -1;

    // prevEvent must already be set, and both events need at least two pointers. prevEvent itself
    // is not changed here.
    final MotionEvent prev = prevEvent;

    final float px0 = prev.getX(0);
    final float py0 = prev.getY(0);
    final float px1 = prev.getX(1);
    final float py1 = prev.getY(1);
    final float cx0 = event.getX(0);
    final float cy0 = event.getY(0);
    final float cx1 = event.getX(1);
    final float cy1 = event.getY(1);

    final float cvx = cx1 - cx0;
    final float cvy = cy1 - cy0;
    prevSpanX = px1 - px0;
    prevSpanY = py1 - py0;

    spanX = cvx;
    spanY = cvy;
    // Focus is the midpoint of the first two pointers. Example: cx0=100 and cx1=300 give 200.
    focusX = (cx0 + cvx * 0.5f);
    focusY = (cy0 + cvy * 0.5f);

    // In milliseconds, as both event times are.
    timeDelta = event.getEventTime() - prev.getEventTime();

    pressureSum = event.getPressure(0) + event.getPressure(1);
    prevPressureSum = prev.getPressure(0) + prev.getPressure(1);
  }
}
