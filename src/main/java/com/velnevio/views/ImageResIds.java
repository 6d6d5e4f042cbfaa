/*
 * Holds one int constant, assigned once in a static initializer.
 */
package com.velnevio.views;

public final class ImageResIds {
	public static final int imageResId;
	static {
			imageResId = 2130837671;
	}
}
