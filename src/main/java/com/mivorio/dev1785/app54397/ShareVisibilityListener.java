/*
 * Reports sharing as enabled only when the provider has an availability check and that check
 * returns true; with no check, it reports false.
 */
package com.mivorio.dev1785.app54397;

final class ShareVisibilityListener implements VisibilityCallback {
    final ShareActionProvider provider;

    ShareVisibilityListener(ShareActionProvider p) {
        provider = p;
    }

    public boolean isEnabled() {
        boolean isAvailable = false;
        if (provider.availabilityCheck != null) {
            isAvailable = provider.availabilityCheck.isAvailable();
        }
        return isAvailable;
    }
}
