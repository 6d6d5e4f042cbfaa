/*
 * Lists presenters for one client and event taken from the filters map, sorted by last name
 * ascending and skipping rows with an empty presenterFullName2. A non-null constraint adds a match
 * on text contained in that name. Raw Dao and QueryBuilder types are used, so the returned List is
 * unchecked.
 */
package com.velnevio.ucar2014.query;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public final class PresenterQueries extends BaseQueries
{

	public static List listPresenters(EventScribeDatabase db, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Dao pDao = db.getPresenterDataDao();
		QueryBuilder pQB = pDao.queryBuilder();
		pQB.orderBy("presenterLastName", true);
		Where where = pQB.where();
		where.ne("presenterFullName2", "");
		where.and().eq("appClientID", filters.get("appClientID"))
		.and().eq("appEventID", filters.get("appEventID"));
		List list;
		// Where.prepare() prepares the whole builder, keeping the ordering set above.
		if (constraint != null) { 
			list = pDao.query(where.and().like("presenterFullName2", "%"+constraint+"%").prepare());
		} else {
			list = pDao.query(pQB.prepare());
		}
		
		return list;
	}

}
