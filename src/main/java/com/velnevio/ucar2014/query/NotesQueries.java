/*
 * Counts note rows that match a set of column filters. Both counts build the same WHERE clause
 * through applyFilters and load every matching row. countAll returns how many came back, while
 * countWithNotes also checks each row's text with AppUtils2.isEmptyOrZero and counts only the rows
 * it rejects.
 */
package com.velnevio.ucar2014.query;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public final class NotesQueries extends BaseQueries
{
	public static int countWithNotes(EventScribeDatabase db, HashMap<String, String> filters) throws SQLException 
	{
		Dao<NotesData, String> notesDao = db.getNotesDataDao();
		QueryBuilder<NotesData, String> notesQB = notesDao.queryBuilder();
		applyFilters(notesQB, filters);
		
		int count = 0;
		
		// All matching rows are loaded and counted in memory rather than with a SQL COUNT.
		List<NotesData> notesList = notesDao.query(notesQB.prepare());
		
	    for (NotesData note : notesList){
			if (!AppUtils2.isEmptyOrZero(note.getNotesText())) {
				count += 1;
			}
	    }
		
		return count;
	}
	
	/**
	 * Returns the number of loaded rows with no check on their text; with an empty filter map that
	 * is every row whose id is not null.
	 */
	public static int countAll(EventScribeDatabase db, HashMap<String, String> filters) throws SQLException 
	{
		Dao<NotesData, String> notesDao = db.getNotesDataDao();
		QueryBuilder<NotesData, String> notesQB = notesDao.queryBuilder();
		applyFilters(notesQB, filters);
		
		List<NotesData> notesList = notesDao.query(notesQB.prepare());
		
		return notesList.size();
	}
	
	/**
	 * Each filter key is a column name compared for equality with its value; the isNotNull check
	 * on id gives and() a first condition to attach to. The Where is returned, though neither
	 * caller uses it.
	 */
	private static Where<NotesData, String> applyFilters(QueryBuilder<NotesData, String> qb, HashMap<String, String> filters) throws SQLException {
		Where<NotesData, String> where = qb.where();
		where.isNotNull("id");
		for (String key : filters.keySet()) {
			where.and().eq(key, filters.get(key));
		}
		return where;
	}
	
}
