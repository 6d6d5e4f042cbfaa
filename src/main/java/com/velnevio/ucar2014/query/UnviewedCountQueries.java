/*
 * Counts messages with viewed equal to "0" for the conference's client and event by loading the
 * matching rows and taking the list size.
 */
package com.velnevio.ucar2014.query;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public final class UnviewedCountQueries extends BaseQueries
{

	public static int countUnviewed(EventScribeDatabase db, Conference conf) {
		int count = 0;
		
		// Any exception, including a SQLException or a null account, is caught and ignored; since
		// count is set only after the query succeeds, a failure returns 0.
		try {
			Dao messageDao = db.getMessageDataDao();
			QueryBuilder messageQB = messageDao.queryBuilder();
			Where where = messageQB.where();
			where.eq("viewed", "0")
			.and()
			.eq("appClientID", conf.getAccount().getAppClientID())
			.and()
			.eq("appEventID", conf.getAccount().getAppEventID());
			
			List list = messageDao.query(messageQB.prepare());
			count = list.size();
			
		} catch (Exception e) {
			
		}
		
		return count;
	}
	
}
