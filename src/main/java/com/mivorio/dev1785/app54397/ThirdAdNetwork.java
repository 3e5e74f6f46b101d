package com.mivorio.dev1785.app54397;

/**
 * A fallback network of AdFallbackChain's; this build's configuration never chooses it.
 */
final class ThirdAdNetwork {
}
