/*
 * Checks that a record string splits on "@@@" into trimmed fields read by index, and that an index
 * past the end or below zero reads as an empty string.
 */
package com.velnevio.ucar2014.records;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SessionRecordTest {

	@Test
	public void splitsTheServersRecordAndTrimsEachField() {
		SessionRecord labels = new SessionRecord("Welcome @@@ Login@@@Create Account");
		assertEquals("Welcome", labels.getField(0));
		assertEquals("Login", labels.getField(1));
		assertEquals("Create Account", labels.getField(2));
	}

	@Test
	public void aFieldTheServerDidNotSendIsEmpty() {
		ScheduleRecord record = new ScheduleRecord("only one");
		assertEquals("only one", record.getField(0));
		assertEquals("", record.getField(5));
		assertEquals("", record.getField(-1));
	}
}
