package com.velnevio.views;

/**
 * Fixed view ID of the load-more footer's progress bar. It must equal the app's generated R value.
 */
public final class FooterIds {
	public static final int progressBarId = 2131558405;
}
