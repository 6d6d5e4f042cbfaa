/*
 * Session string read as "@@@"-separated fields through the inherited getField.
 */
package com.velnevio.ucar2014.records;

public final class SessionRecord extends DelimitedRecord
{

	public SessionRecord(String sessionString)
	{
		super(sessionString);
	}
	
}
