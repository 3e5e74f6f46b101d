package com.mivorio.dev1785.app54397;

/**
 * The type of ActivityLifecycleLogger's tracker slot, which nothing fills.
 */
final class LifecycleTracker {
}
