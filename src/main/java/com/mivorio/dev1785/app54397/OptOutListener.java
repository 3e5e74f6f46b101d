/*
 * Callback for an analytics opt-out state, where true means the user opted out.
 */
package com.mivorio.dev1785.app54397;

public interface OptOutListener {
	public abstract void onOptOutChanged(boolean optedOut);
}
