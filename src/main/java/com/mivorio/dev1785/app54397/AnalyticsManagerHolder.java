/*
 * Holds the one AnalyticsManager, built when getInstance first touches this class.
 */
package com.mivorio.dev1785.app54397;

final class AnalyticsManagerHolder {
	public static final AnalyticsManager instance = new AnalyticsManager();
}
