/*
 * Runs presentation queries through ORMLite: filtered and ordered presentation lists, lookup lists
 * of courses, dates and tracks, bookmark toggling, and a session view that groups presentations
 * under their sessions. Most list methods start from applyPresentationFilters and add their own
 * conditions to the Where it returns before preparing the query. Some results are narrowed further
 * in Java, as with downloaded slides. Others are built from the IDs a first query returns, as with
 * presenter schedules and notes.
 */
package com.velnevio.ucar2014.query;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.dataset.SessionData;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Quick access for common SQLite presentation database queries.
 */
public final class PresentationQueries extends BaseQueries
{
	/**
	 * Raw ORDER BY: start time first, then title case-insensitively; used by the session,
	 * presenter and downloaded-slides lists.
	 */
	private static String presentationSortOrder = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
	
	/**
	 * Shared WHERE builder: the presentationID check gives and() a first condition, constraint
	 * matches text inside the sorting title or the number, and each filter entry adds an equality
	 * check on the column named by its key.
	 */
	private static Where<PresentationData, String> applyPresentationFilters(QueryBuilder<PresentationData, String> qb, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Where<PresentationData, String> where = qb.where();
		where.isNotNull("presentationID");
		if (constraint != null) {
			where.and().like("PresentationTitleSorting", "%"+constraint.toString()+"%").or().like("presentationNumber", "%"+constraint.toString()+"%"); 
		}
		for (String key : filters.keySet()) {
			where.and().eq(key, filters.get(key));
		}
		return where;
	}
	
	/**
	 * columnName is raw ORDER BY text; null leaves database order.
	 */
	public static List listPresentations(EventScribeDatabase db, String columnName, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		if (columnName != null)
			presentationQB.orderByRaw(columnName);
		
		applyPresentationFilters(presentationQB, constraint, filters);	
		List<PresentationData> presentationList = presentationDao.query(presentationQB.prepare());
		return presentationList;
	}
	
	/**
	 * Like listPresentations, but drops rows with an empty number; rows with a null number are
	 * dropped too, since NULL <> '' is not true in SQL.
	 */
	public static List listPresentationsWithNumber(EventScribeDatabase db, String columnName, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		if (columnName != null)
			presentationQB.orderByRaw(columnName);
		
		Where<PresentationData, String> where = applyPresentationFilters(presentationQB, constraint, filters);	
		where.and().ne("presentationNumber", "");
		List<PresentationData> presentationList = presentationDao.query(presentationQB.prepare());
		return presentationList;
	}
	
	/**
	 * Keeps presentations whose slide count is neither "0" nor ""; the count is compared as a
	 * string, and a null count fails both checks.
	 */
	public static List listSlidePresentations(EventScribeDatabase db, HashMap<String, String> filters) throws SQLException {
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		Where<PresentationData, String> where = applyPresentationFilters(presentationQB, null, filters);	
		where.and().ne("presentationSlidesCount", "0").and().ne("presentationSlidesCount", "");
		List<PresentationData> presentationList = presentationDao.query(presentationQB.prepare());
		return presentationList;
	}
	
	/**
	 * Uses the same time window as PosterQueries.listCurrentPosters, applied to presentation start
	 * and end.
	 */
	public static List listCurrentPresentations(EventScribeDatabase db, String columnName, CharSequence constraint, HashMap<String, String> filters) throws SQLException {
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		presentationQB.orderByRaw(columnName);
		Where<PresentationData, String> where = applyPresentationFilters(presentationQB, constraint, filters);
		
		long msTimeNow = System.currentTimeMillis();
		// Example: at 1,700,000,000 s a presentation is listed if it starts before 1,700,015,000
		// and ends after 1,700,000,000, that is, if it is running or starts within 15,000 seconds.
		long timeNowLong = msTimeNow / 1000;
		
		where.and().lt("presentationTimeStartUNIX", (timeNowLong + 15000)).and().gt("presentationTimeEndUNIX", timeNowLong);
		// With a constraint, the title and number match is added again here, besides the one
		// applyPresentationFilters already added.
		if (constraint != null) {
			where.and(where, where.or(where.like("PresentationTitleSorting", "%"+constraint.toString()+"%"), where.like("presentationNumber", "%"+constraint.toString()+"%")));
		}

		List<PresentationData> presentationList;
		
		presentationList = presentationDao.query(presentationQB.prepare());
		
		return presentationList;
	}
	
	/**
	 * Builds a schedule view: sessions whose name contains constraint, in time, number and name
	 * order, each followed by its matching presentations. A session with more than one match, or
	 * exactly one when strict sessions are enforced, is replaced by a single synthetic entry
	 * standing for the session. Otherwise its matching presentation, if any, is added as is. One
	 * presentation query runs per session.
	 */
	public static List listSessionPresentations(EventScribeDatabase db, String filterDate, String filterCourse, CharSequence constraint, boolean isBookmarked, boolean isMP3, Conference conf) throws SQLException {
		
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		// This Where is replaced on every pass, since the builder is cleared at the top of the
		// loop.
		presentationQB.where();
		
		Dao<SessionData, String> sessionDao = db.getSessionDataDao();
		QueryBuilder<SessionData, String> sessionQB = sessionDao.queryBuilder();
		Where<SessionData, String> where = sessionQB.where();
		// Without a constraint the pattern "%%" matches any non-null name, so every named session
		// is listed. The session query is not limited to the conference's client and event; that
		// scoping is applied to the presentations instead.
		if (constraint != null) {
			where.like("sessionName", "%"+constraint.toString()+"%");
		} else {
			where.like("sessionName", "%%");
		}
		where.and().isNotNull("sessionName");
		sessionQB.orderByRaw("sessionTimeStartUnixTime, sessionTimeEndUnixTime, sessionNumber, sessionName COLLATE NOCASE");
		List<SessionData> sessionList = sessionDao.query(sessionQB.prepare());
		
		List<PresentationData> filteredList = new ArrayList<PresentationData>();
		List<PresentationData> presentationList;
		for (SessionData session : sessionList)
		{
			// clear() resets the reused builder; without it the orderByRaw below would add another
			// ORDER BY on each pass.
			presentationQB.clear();
			Where<PresentationData, String> presWhere = presentationQB.where();
			// If we're filtering bookmarked, filter, if not, we're good to go.
			if (isBookmarked) {
				presWhere.eq("scheduleCode", "P").and().eq("bookmarked", "1");
			} else {
				presWhere.eq("scheduleCode", "P");
			}
			// If a filter is searching for title
			if (constraint != null) {
				// Presentations must also match by title, so a session matched by name can still
				// yield no entries.
				presWhere.and().like("PresentationTitleSorting", "%"+constraint.toString()+"%");
			} 
			
			// Only presentations of this session
			presWhere.and().eq("sessionID", session.getSessionID());
			
			// Filter by date if one is given
			if (filterDate != null && !filterDate.equals("")) 
			{
				// Dates are compared as stored strings; a null or empty filterDate adds no date
				// check.
				presWhere.and().eq("presentationDate", filterDate);
			}		
			
			presWhere.and().eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID());
			
			// If we are filtering by course, filter now
			SelectArg fCourse = new SelectArg();
			// SelectArg binds the course name as a query argument; the check is added only when
			// AppUtils2.isEmptyOrZero rejects filterCourse.
			fCourse.setValue(filterCourse);
			if (!AppUtils2.isEmptyOrZero(filterCourse))
				presWhere.and().eq("courseName", fCourse);
			if (isMP3) 
				presWhere.and().eq("mp3Segments", "1");
			
			presentationQB.orderByRaw(presentationSortOrder);
			presentationList = presentationDao.query(presentationQB.prepare());
			// A session with several presentations (or one, under strict sessions) is listed as a single session entry.
			if (presentationList.size() > 1 || (presentationList.size() == 1 && EventScribeApplication.getConfigInfo().enforceStrictSessions()))
			{
				PresentationData presData = new PresentationData();
				// Example: number "12" and name "Keynote" give "(12) Keynote"; a null, empty or
				// "0" number gives just "Keynote".
				if (session.getSessionNumber() != null && !session.getSessionNumber().equals("") && !session.getSessionNumber().equals("0")) {
					presData.setPresentationTitle("("+session.getSessionNumber()+") "+session.getSessionName());
				} else {
					presData.setPresentationTitle(session.getSessionName());
				}
				presData.setSessionID(session.getSessionID());
				presData.setSessionName(session.getSessionName());
				presData.setPresentationTimeStart(session.getSessionTimeStart());
				// The synthetic entry takes its date from the first matching presentation and its
				// start time from the session.
				presData.setPresentationDate(presentationList.get(0).getPresentationDate());
				filteredList.add(presData);
			} else {
				// Zero or one match: added directly, so a session with no matches contributes
				// nothing.
				filteredList.addAll(presentationList);
			}
		}
		presentationList = filteredList;
		return presentationList;
	}
	
	/**
	 * Works in two steps. A raw SQL join of PresenterData and ScheduleData, with presenterID bound
	 * to the ? placeholder, collects the presentation IDs scheduled for this presenter.
	 * Presentations in that ID set that also pass the usual filters are then returned in
	 * presentationSortOrder.
	 */
	public static List listPresentationsByPresenter(EventScribeDatabase db, String presenterID, CharSequence constraint, HashMap<String, String> filters) throws SQLException 
	{
		Dao<PresentationData, String> presDataDao = db.getPresentationDataDao();
		GenericRawResults<String[]> rawResults = presDataDao.queryRaw("select SchedulePresentationID from PresenterData, ScheduleData where scheduleData.SchedulePresenterID=? and scheduleData.SchedulePresenterID = presenterData.PresenterID", String.valueOf(presenterID));
		List<String[]> splist = rawResults.getResults();
		
		List<String> spids = new ArrayList<String>();
		
		for (String[] sp : splist)
		{
			// Only one column is selected, so sp[0] is the presentation ID.
			spids.add(sp[0]);
		}
		
		QueryBuilder<PresentationData, String> presQB = presDataDao.queryBuilder();
		
		Where<PresentationData, String> where = applyPresentationFilters(presQB, constraint, filters);	
		where.and().in("presentationID", spids);
		
		presQB.orderByRaw(presentationSortOrder);
		
		List<PresentationData> list = presDataDao.query(presQB.prepare());
		return list;
		
	}
	
	/**
	 * Looks up the first presentation with this harvPresID, scoped by the user's client and event
	 * rather than by the config. When found, it is toggled with the current settings, event name
	 * and config and then written back; null means no match and no write.
	 */
	public static PresentationData togglePresentationBookmark(EventScribeDatabase db, AccountDetails user, AppInfo appInfo, ConfigInfo config, String harvPresID) throws SQLException {
		
		Dao<PresentationData, String> presentationDataDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationDataQB = presentationDataDao.queryBuilder();
		presentationDataQB.where().eq("harvPresID", harvPresID)
		.and()
		.eq("appClientID", user.getAppClientID())
		.and()
		.eq("appEventID", user.getAppEventID());
		
		PresentationData presentationToToggle = presentationDataDao.queryForFirst(presentationDataQB.prepare());
		if (presentationToToggle != null) 
		{	
			presentationToToggle.toggleBookmark(user, EventScribeApplication.getSettingsInfo(), appInfo.getEventName(), config, true);
			presentationDataDao.update(presentationToToggle);
		}
		return presentationToToggle;
	}
	
	/**
	 * Loads the filtered list in presentationSortOrder, then keeps, in that order, only
	 * presentations whose slide count is not "0" and whose slides slidesDownloaded confirms for
	 * this user in the config's slide format. A null slide count passes the first check.
	 */
	public static List listDownloadedSlides(EventScribeDatabase db, AccountDetails user, SettingsInfo info, ConfigInfo conf, CharSequence constraint, HashMap<String, String> filters) throws SQLException 
	{
		List<PresentationData> presentations = PresentationQueries.listPresentations(db, presentationSortOrder, constraint, filters);
		List<PresentationData> sqlitePres = new ArrayList<PresentationData>();
		
		for (int i = 0; i < presentations.size(); i++)
		{
			PresentationData presentation = presentations.get(i);
			if (!"0".equals(presentation.getPresentationSlidesCount()))
			{
				
				if (presentation.slidesDownloaded(user, info, com.nostra13.universalimageloader.core.ImageLoader.getInstance(), conf.getSlideFmt()))
				{
					sqlitePres.add(presentation);
				}
			}
		}
			
		return sqlitePres;
	}
	
	/**
	 * Loads notes with non-empty text across all notes, with no filters, and collects their
	 * presentation IDs; then returns the presentations in that set that pass the filters. A
	 * presentation with several notes adds its ID more than once, which does not repeat it in the
	 * IN result.
	 */
	public static List listPresentationsWithNotes(EventScribeDatabase db, CharSequence constraint, HashMap<String, String> filters) throws SQLException 
	{
		Dao<PresentationData, String> presDataDao = db.getPresentationDataDao();
		Dao<NotesData, String> noteDataDao = db.getNotesDataDao();
		QueryBuilder<NotesData, String> noteQB = noteDataDao.queryBuilder();
		Where<NotesData, String> where = noteQB.where();
		where.ne("notesText", "");
		where.and().isNotNull("notesText");
		List<NotesData> noteList = noteDataDao.query(noteQB.prepare());
		
		List<String> presentationIDs = new ArrayList<String>();
		for (NotesData nd : noteList) 
		{
			presentationIDs.add(nd.getNotesPresentationID());
		}
		
		QueryBuilder<PresentationData, String> presQB = presDataDao.queryBuilder();
		
		Where<PresentationData, String> presWhere = applyPresentationFilters(presQB, constraint, filters);	
		presWhere.and().in("presentationID", presentationIDs);
		
		List<PresentationData> list = presDataDao.query(presQB.prepare());
		return list;
		
	}
	
	
	/**
	 * Distinct course names of scheduleCode "P" presentations in the conference, ascending; empty
	 * names are not excluded.
	 */
	public static List listCourseNames(EventScribeDatabase db, Conference conf) throws SQLException {
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		
		presentationQB.selectColumns("courseName").distinct();
		presentationQB.orderBy("courseName", true);
		
		Where<PresentationData, String> where = presentationQB.where();
		where.eq("scheduleCode", "P").and().eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID());
		List<PresentationData> presentations = presentationDao.query(presentationQB.prepare());
		
		return presentations;
	}
	
	public static List listPresentationDates(EventScribeDatabase db, Conference conf) throws SQLException {
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		
		// DISTINCT covers both selected columns, so a date repeats once per distinct start time on
		// that date.
		presentationQB.selectColumns("presentationDate", "presentationTimeStartUNIX");
		Where<PresentationData, String> where = presentationQB.where();
		where.eq("scheduleCode", "P").and().eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID());
		presentationQB.orderBy("presentationTimeStartUNIX", true).distinct();
		List<PresentationData> presentations = presentationDao.query(presentationQB.prepare());
		
		return presentations;
	}
	
	/**
	 * Track names "" and " " are excluded; other whitespace-only names are not.
	 */
	public static List listTrackNames(EventScribeDatabase db, Conference conf) throws SQLException {
		Dao<PresentationData, String> presentationDao = db.getPresentationDataDao();
		QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
		
		presentationQB.selectColumns("trackName").distinct();
		presentationQB.orderBy("trackName", true);
		
		Where<PresentationData, String> where = presentationQB.where();
		where.eq("scheduleCode", "P").and().eq("appClientID", conf.getAccount().getAppClientID()).and().eq("appEventID", conf.getAccount().getAppEventID()).and().ne("trackName", "").and().ne("trackName", " ");
		List<PresentationData> presentations = presentationDao.query(presentationQB.prepare());
		
		return presentations;
	}
	
}
