package com.velnevio.ucar2014.tasks2;

import com.velnevio.ucar2014.records.DelimitedRecord;

/**
* Record to store strings to use with the Task screens.
*/
public final class TaskStrings
		extends DelimitedRecord {

	// Constructor

	public TaskStrings(String line)

	{

		super(line);

	}
}
