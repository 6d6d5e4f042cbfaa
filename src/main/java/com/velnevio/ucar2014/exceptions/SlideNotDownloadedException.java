/*
 * Checked exception type, built with or without a detail message, that callers must declare or
 * catch.
 */
package com.velnevio.ucar2014.exceptions;

public class SlideNotDownloadedException extends Exception {
	private static final long serialVersionUID = 8311072384619113464L;

	public SlideNotDownloadedException() {
		super();
	}

	public SlideNotDownloadedException(String detailMessage) {
		super(detailMessage);
	}
}
