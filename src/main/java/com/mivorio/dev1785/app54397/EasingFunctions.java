package com.mivorio.dev1785.app54397;

public final class EasingFunctions {
	/*
	  t: current time, c: change in value, d: duration; the start value is 0
	 * */
	public static float easeOutCubic(float t, float c, float d) {
		// d must be nonzero. With c=100, d=1 and t=0.5, t becomes -0.5, giving 100*(1-0.125)=87.5.
		t /= d;
		t--;
		return c*(t*t*t + 1) + 0.0f;
	}
}
