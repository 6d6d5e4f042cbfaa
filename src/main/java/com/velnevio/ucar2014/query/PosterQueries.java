/*
 * Runs poster queries through ORMLite: bookmark toggling, lookup lists of presenters, dates,
 * topics, session names and tracks, and filtered poster lists. Poster lists share
 * applyPosterFilters, which adds a non-null posterID check, an optional title or number text match
 * and an equality check per filter entry. listDownloadedPosters and listCurrentPosters build on
 * that with a file check or a time window. Lookup lists are scoped to one client and event, taken
 * from the Conference's account or from the filters map.
 */
package com.velnevio.ucar2014.query;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PosterData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Quick access for common SQLite poster database queries.
 */
public final class PosterQueries extends BaseQueries
{

	/**
	 * Raw ORDER BY text that sorts by title case-insensitively; listDownloadedPosters passes it to
	 * listPostersOrdered.
	 */
	private static String posterSortOrder = "posterTitleSorting COLLATE NOCASE";
	
	/**
	 * Finds the first poster with this PID in the conference's client and event, flips its
	 * bookmark for the user and writes the row back. Returns the updated poster, or null when no
	 * row matched, in which case nothing is written.
	 */
	public static PosterData togglePosterBookmark(EventScribeDatabase db, AccountDetails user, String posterHarvesterPID, Conference conf) throws SQLException 
	{
		Dao<PosterData, String> posterDataDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterDataQB = posterDataDao.queryBuilder();
		posterDataQB.where().eq("posterHarvesterPID", posterHarvesterPID)
		.and()
		.eq("appClientID", conf.getAccount().getAppClientID())
		.and()
		.eq("appEventID", conf.getAccount().getAppEventID());

		PosterData posterToToggle = posterDataDao.queryForFirst(posterDataQB.prepare());
		if (posterToToggle != null) 
		{
			posterToToggle.toggleBookmark(user, true);
			// update persists the toggled state; without it the change would exist only in the
			// returned object.
			posterDataDao.update(posterToToggle);
		}
		return posterToToggle;
	}
	
	/**
	 * Returns distinct presenter detail rows from the poster table, sorted by last name ascending.
	 * The filters map must supply appClientID and appEventID, and its other entries are ignored.
	 * When constraint is set, only names containing it are kept; its text goes into the LIKE
	 * pattern as given, so % or _ in it act as wildcards.
	 */
	public static List listPresenters(EventScribeDatabase db, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();
		posterQB.selectColumns("posterPresenterName",
				"posterPresenterFirstName", 
				"posterPresenterLastname", 
				"posterPresenterPosition",
				"posterPresenterOrganization",
				"posterPresenterBiography",
				"posterPresenterPhoto").distinct();
		Where<PosterData, String> where = posterQB.where();
		where.eq("appClientID", filters.get("appClientID"))
		.and().eq("appEventID", filters.get("appEventID"));
		posterQB.orderBy("posterPresenterLastname", true);
		List<PosterData> posterList;
		if (constraint != null) {
			where.and().like("posterPresenterName", "%"+constraint+"%");				
			// where.prepare() prepares the whole owning query, so the selected columns, DISTINCT
			// and ordering set above still apply.
			posterList = posterDao.query(where.prepare());
		} else 
			posterList = posterDao.query(posterQB.prepare());	
		return posterList;
	}
	
	/**
	 * Returns rows carrying only posterDate, ordered by start time, for the conference's client
	 * and event.
	 */
	public static List listPosterDates(EventScribeDatabase db, Conference conf) throws SQLException {
		
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();
		Where<PosterData, String> where = posterQB.where();
		where.eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID());
		posterQB.selectColumns("posterDate");
		posterQB.orderBy("posterStartTimeUNIX", true).distinct();
		List<PosterData> posters = posterDao.query(posterQB.prepare());
		return posters;
	}
	
	/**
	 * Distinct non-empty topics in ascending order for the conference's client and event; only the
	 * topic field of each returned row is filled.
	 */
	public static List listTopics(EventScribeDatabase db, Conference conf) throws SQLException {
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();

		posterQB.selectColumns("topic");
		posterQB.orderBy("topic", true).distinct();
		
		posterQB.where().eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID()).and().ne("topic", "");
		
		List<PosterData> posters = posterDao.query(posterQB.prepare());
		
		return posters;
	}
	
	/**
	 * Distinct non-empty session names in ascending order, scoped to the conference's account.
	 */
	public static List listSessionNames(EventScribeDatabase db, Conference conf) throws SQLException 
	{
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();
		Where<PosterData, String> where = posterQB.where();
		where.eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID());
		where.and().ne("posterSessionName", "");
		posterQB.selectColumns("posterSessionName").distinct();
		posterQB.orderBy("posterSessionName", true);
		List<PosterData> posters = posterDao.query(posterQB.prepare());
		return posters;
	}
	
	public static List listTracks(EventScribeDatabase db, Conference conf) throws SQLException {
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();

		posterQB.where().eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID()).and().ne("posterTrack", "");
		posterQB.selectColumns("posterTrack").distinct();
		posterQB.orderBy("posterTrack", true);
		List<PosterData> posters = posterDao.query(posterQB.prepare());
		
		return posters;
	}
	
	/**
	 * Takes the filtered list in posterSortOrder and keeps, in that order, only posters where
	 * bmpExists holds and posterDownloaded confirms the file for this user at the poster_size
	 * string resource. The checks run per poster in Java after the query, so the work grows with
	 * the number of matching rows.
	 */
	public static List listDownloadedPosters(EventScribeDatabase db, AccountDetails user, CharSequence constraint, HashMap<String, String> filters) throws SQLException
	 {
		List<PosterData> posterList = PosterQueries.listPostersOrdered(db, posterSortOrder, constraint, filters);
		List<PosterData> filteredPosterList = new ArrayList<PosterData>();
		
		for (PosterData poster : posterList) 
		{
			if (poster.bmpExists()) 
			{
				if (poster.posterDownloaded(user, com.nostra13.universalimageloader.core.ImageLoader.getInstance(), EventScribeApplication.getInstance().getResources().getString(R.string.poster_size))) 
				{
					filteredPosterList.add(poster);
				}
			}
		}
		
		return filteredPosterList;
	}
	
	/**
	 * columnName is raw ORDER BY text, not a single column; null leaves the result in database
	 * order.
	 */
	public static List listPostersOrdered(EventScribeDatabase db, String columnName, CharSequence constraint, HashMap<String, String> filters) throws SQLException 
	{
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();
		if (columnName != null)
			posterQB.orderByRaw(columnName);
		
		applyPosterFilters(posterQB, constraint, filters);	
		List<PosterData> posterList = posterDao.query(posterQB.prepare());
		return posterList;
	}
	
	public static List listExistingPosters(EventScribeDatabase db, HashMap<String, String> filters) throws SQLException 
	{
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();
		// posterExists is compared with the string "1".
		applyPosterFilters(posterQB, null, filters).and().eq("posterExists", "1");
		List<PosterData> posterList = posterDao.query(posterQB.prepare());
		return posterList;
	}
	
	/**
	 * Builds the shared WHERE clause. The posterID check gives and() a first condition, and
	 * constraint matches text inside either the sorting title or the poster number. Each filter
	 * value is bound through a SelectArg as a query argument, with its key used as a column name.
	 */
	private static Where<PosterData, String> applyPosterFilters(QueryBuilder<PosterData, String> qb, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Where<PosterData, String> where = qb.where();
		where.isNotNull("posterID");
		if (constraint != null) {
			where.and().like("posterTitleSorting", "%"+constraint.toString()+"%").or().like("posterNumber", "%"+constraint.toString()+"%"); 
		}
		for (String key : filters.keySet()) {
			where.and().eq(key, new SelectArg(filters.get(key)));
		}
		return where;
	}
	
	/**
	 * Lists posters that have started, or start within the next 15,000 seconds, and have not yet
	 * ended, on top of the usual filters. columnName is passed straight to orderByRaw.
	 */
	public static List listCurrentPosters(EventScribeDatabase db, String columnName, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Dao<PosterData, String> posterDao = db.getPosterDataDao();
		QueryBuilder<PosterData, String> posterQB = posterDao.queryBuilder();
		posterQB.orderByRaw(columnName);
		Where<PosterData, String> where = applyPosterFilters(posterQB, constraint, filters);
		
		// The current epoch time is converted to seconds. 1,700,000,000,000 ms becomes
		// 1,700,000,000 s.
		long msTimeNow = System.currentTimeMillis();
		// Window example: at 1,700,000,000 s a poster qualifies when posterStartTimeUNIX <
		// 1,700,015,000 and endUNIX > 1,700,000,000, so one starting about four hours ahead is
		// already listed.
		long timeNowLong = msTimeNow / 1000;
		
		where.and().lt("posterStartTimeUNIX", (timeNowLong + 15000)).and().gt("endUNIX", timeNowLong);
		// With a constraint, the title and number match is added once more here through the
		// multi-argument and/or forms, besides the one applyPosterFilters already added.
		if (constraint != null) {
			where.and(where, where.or(where.like("posterTitleSorting", "%"+constraint.toString()+"%"), where.like("posterNumber", "%"+constraint.toString()+"%")));
		}

		List<PosterData> posterList;
		
		posterList = posterDao.query(posterQB.prepare());
		
		return posterList;
	}
	
}
