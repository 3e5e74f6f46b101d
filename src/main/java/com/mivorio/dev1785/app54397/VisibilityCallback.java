/*
 * Lets a caller ask, at the moment of use, whether an action provider's item should appear.
 */
package com.mivorio.dev1785.app54397;

/**
 * Tells whether an action provider's item is to be shown.
 */
public interface VisibilityCallback {
    boolean isEnabled();
}
