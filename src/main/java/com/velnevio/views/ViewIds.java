/*
 * Holds four int constants, each assigned once in a static initializer.
 */
package com.velnevio.views;

public final class ViewIds {
	public static final int containerId;
	public static final int footerId;
	public static final int headerId;
	public static final int titleId;
	static {
			containerId = 2131558401;
			footerId = 2131558403;
			headerId = 2131558402;
			titleId = 2131558404;
	}
}
