/*
 * Schedule string read as "@@@"-separated fields through the inherited getField.
 */
package com.velnevio.ucar2014.records;

public final class ScheduleRecord extends DelimitedRecord
{

	public ScheduleRecord(String schedule)
	{
		super(schedule);
	}
	
}
