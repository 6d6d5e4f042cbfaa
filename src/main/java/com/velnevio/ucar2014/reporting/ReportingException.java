package com.velnevio.ucar2014.reporting;

/**
 * Exceptions used for throwing in error reporting
 */
public class ReportingException extends Exception {
	
	public ReportingException(String message) {
		super(message);
	}

}
