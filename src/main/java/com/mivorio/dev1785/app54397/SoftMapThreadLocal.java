package com.mivorio.dev1785.app54397;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Soft reference, threaded local map
 */
final class SoftMapThreadLocal extends ThreadLocal {
    /**
     * Gets the initial value
     */
    @Override
    protected final Object initialValue() {
        // Each thread starts with an empty softly held map. get() never returns null, but the
        // reference inside may be cleared later.
        return new SoftReference<HashMap>(new HashMap());
    }
}
