/*
 * Receives a loaded drawable on the loader's handler thread.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableLoaded(Drawable drawable);
}
