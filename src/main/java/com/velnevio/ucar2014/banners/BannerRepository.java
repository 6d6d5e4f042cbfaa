/*
 * Reads and writes banner rows through the DAO that the shared database helper supplies. Parsing
 * code replaces the whole table with deleteAll then createAll. The rotator looks banners up by
 * exact column matches with queryByFields. Callers close the repository when done.
 */
package com.velnevio.ucar2014.banners;

import android.content.Context;

import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class BannerRepository implements LookupRepository {
	
	private EsContainerDatabase helper = null;

	Dao dao = null;

	public BannerRepository(Context context) {
		helper = EsContainerDatabase.getInstance(context);
		dao = helper.getBannerDataDao();
	}

	@Override
	public final Object findById(String id) throws SQLException {
		// The string id is parsed with Integer.valueOf, so a non-numeric id throws
		// NumberFormatException rather than SQLException.
		return (BannerData) dao.queryForId(Integer.valueOf(id));
	}

	public final void createAll(Iterable itb) throws SQLException {
		try {
			// Any failure inside the batch, checked or not, is rethrown wrapped as an
			// SQLException.
			dao.callBatchTasks(new BannerBatchTask(this, itb));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	public final void deleteAll() throws SQLException {
		DeleteBuilder db = dao.deleteBuilder();
		db.delete();
	}

	public final List queryByFields(HashMap fields) throws SQLException {
		QueryBuilder builder = dao.queryBuilder();
		Where where = builder.where();
		
		where.isNotNull("id");
		for (String f : (Set<String>) fields.keySet()) {
			where.and().eq(f, fields.get(f));
		}
		return dao.query(builder.prepare());
	}

	@Override
	public final void close() {
		helper.close();
	}
}
