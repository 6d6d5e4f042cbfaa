package com.velnevio.ucar2014.dataaccess;

import java.sql.SQLException;

/**
 * The Lookup Service interface definition.
 */
public abstract interface LookupRepository {

	/**
	 * Finds lookup data by id.
	 *
	 * @param id a lookup id
	 * @return single lookup object
	 * @throws SQLException if not exactly one row matches the id
	 */
	abstract Object findById(String id) throws SQLException;
	
	/**
	 * Closes all resources grabbed in a constructor.
	 */
	abstract void close();
}
