/*
 * Parcelable creator that rebuilds a SlidingPanel.SavedState from a parcel and makes typed arrays
 * of it for unparceling.
 */
package com.mivorio.dev1785.app54397;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    public SlidingPanel.SavedState createFromParcel(Parcel p) {
        return new SlidingPanel.SavedState(p);
    }

    public SlidingPanel.SavedState[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
