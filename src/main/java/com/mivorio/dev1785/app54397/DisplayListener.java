package com.mivorio.dev1785.app54397;

/**
 * Listener of a banner's display, which EmptyAdBanner.show takes and never calls.
 */
public interface DisplayListener {
}
