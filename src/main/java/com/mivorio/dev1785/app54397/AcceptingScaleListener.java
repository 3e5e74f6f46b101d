/*
 * Accepts every scale step, so the tracker advances its previous event.
 */
package com.mivorio.dev1785.app54397;

public class AcceptingScaleListener implements ScaleListener {
    @Override
    public boolean onScale(ScaleGestureTracker detector) {
      return true;
    }
}
