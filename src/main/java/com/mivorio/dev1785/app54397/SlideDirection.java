/*
 * Lists the directions a banner may slide away in, including none.
 */
package com.mivorio.dev1785.app54397;

/**
 * Where a shown banner slides away to.
 */
public enum SlideDirection {
	NONE, UP, DOWN
}
