/*
 * Declares the single callback that a screen's action bar item runs when it is chosen.
 */
package com.mivorio.dev1785.app54397;

/**
 * An action of a screen's action bar.
 */
public interface ActionCallback {
    void onAction();
}
