package com.mivorio.dev1785.app54397;

/**
 * ShareVisibilityListener reports false when the provider has no check set.
 */
public interface AvailabilityCheck {
    /**
     * @return true if available, otherwise false.
     */
    boolean isAvailable();
}
