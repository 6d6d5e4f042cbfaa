/*
 * Splits a string at each "@@@" into fields; getField returns field n trimmed, or an empty string
 * when that index does not exist.
 */
package com.velnevio.ucar2014.records;

public class DelimitedRecord
{

	protected String[] fields = null;
	
	public DelimitedRecord(String delimitedString)
	{
		fields = delimitedString.split("@@@");
	}
	
	public final String getField(int fieldID)
	{
		String result = "";
		try {
			result = fields[fieldID].trim();
		} catch(Exception e) {}
		return result;
	}
	
}
