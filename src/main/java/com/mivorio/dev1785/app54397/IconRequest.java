/*
 * One queued icon load: iconId indexes the loader's icon TypedArray, and target receives the
 * result.
 */
package com.mivorio.dev1785.app54397;

final class IconRequest {
	public DrawableTarget target;
	public int iconId;
	final ActivityIconLoader loader;
	
	IconRequest(ActivityIconLoader activityIconLoader) {
		loader = activityIconLoader;
	}
}
