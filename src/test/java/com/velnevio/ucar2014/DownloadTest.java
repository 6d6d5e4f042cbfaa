/*
 * Checks that finishing the first-run screens starts a full download that fills each table of the
 * local database with as many rows as the stub server sent. It also checks that changes pushed to
 * the server beforehand arrive in the stored notes, poster notes and bookmarks. The test first
 * sends those changes straight to the stub by URL, then answers the calendar and sharing questions
 * to reach Home. It waits for the news flag, counts the rows in each table, and then opens the
 * attendee list from the Home menu image.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.db.EventScribeDatabase;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** D1: the full download fills every table of the event from the stub, and the screens that wait for it go on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/** What the user did on another device: the server holds it. */
	static void serverGets(String url) throws Exception {
		// Opening the URL sends the GET request to the stub, and reading the whole body waits for
		// the reply, so the change is held on the server before the app downloads.
		new URL(url).openStream().readAllBytes();
	}

	/** The number of records the stub sent in its reply to the request whose path holds pathPart. */
	static long sent(String pathPart, String record) {
		// Counts the opening tags in the first reply recorded for that path. Splitting with limit
		// -1 keeps trailing empty parts, so a reply with two "<page>" tags splits into three parts
		// and gives 2, and a reply with no such tag gives 0.
		return EventServer.received(pathPart).get(0).reply.split("<" + record + ">", -1).length - 1;
	}

	@Test
	public void fullDownloadFillsEveryTableAndTheWaitingScreensGoOn() throws Exception {
		FirstRunTest.acceptTerms(FirstRunTest.firstRun("dana.fielding@example.com", "maple42"));
		CalendarFavsSelectionActivity calendar = AppHost.expect(CalendarFavsSelectionActivity.class);
		// Holds the account query parameters shared by the pushes below that need an account key.
		String dana = "accountID=50001&accountKey=NWB50001";
		serverGets("http://www.appportal.example/app/notes/NotesPushWithImage2014-01.asp?" + dana
				+ "&presentationID=101&presentationSlideNumber=2&presentationSlideNotes=Dose&presentationSlideBookmark=1");
		serverGets("http://www.conference-app.example/app/posters/PosterNotesPushWIthImage2013-01.asp?" + dana + "&PosterID=702&PosterNotes=Ask");
		serverGets("http://www.conference-app.example/app/tasks/AchievementPush2014-01.asp?accountID=50001&taskID=1001&status=1");
		serverGets("http://www.event-planner.example/app/planner/FavPush2013-01.asp?" + dana + "&presentationID=103&isScheduled=1");
		serverGets("http://www.planner-sync.example/app/planner/FavPushEx.asp?" + dana + "&boothID=902&isScheduled=1");
		// Shows that the event data is not yet downloaded while the first-run screens are still
		// open.
		assertFalse(EventScribeApplication.getAccountDetails().isEventInfoDownloaded());
		AppHost.clickText(calendar, "Do not save");
		AppHost.clickText(AppHost.expect(ShareInfoActivity.class), "Don't share");
		HomeActivity home = AppHost.expect(HomeActivity.class);
		// Waits up to 30000 ms; the table counts below are taken only after the news flag is set.
		AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isNewsDownloaded(), 30000);

		EventScribeDatabase db = EventScribeDatabase.getInstance(RuntimeEnvironment.getApplication());
		// Each row pairs a table's DAO with its expected row count. Config info, notes and
		// achievements expect exactly one row each. Every other table expects as many records as
		// the stub's reply held, where the path part picks the request and the tag names the
		// record.
		Object[][] tables = {{db.getConfigInfoDao(), 1L}, {db.getPageDataDao(), sent("EventInfo2014-04", "page")},
				{db.getMapDataDao(), sent("EventInfo2014-04", "map")}, {db.getBoothDataDao(), sent("dockingEx2014-02", "boothData")},
				{db.getScheduleDataDao(), sent("dockingSchedule", "schedule")}, {db.getSessionDataDao(), sent("dockingSchedule", "session")},
				{db.getTrackDataDao(), sent("dockingSchedule", "track")}, {db.getCourseDataDao(), sent("dockingSchedule", "course")},
				{db.getPresenterDataDao(), sent("dockingspeaker", "speaker")}, {db.getPresentationDataDao(), sent("dockingPres", "presentation")},
				{db.getPosterDataDao(), sent("posterDocking", "posterData")},
				{db.getAttendeeDataDao(), sent("attendeeDocking", "Atendee")}, {db.getAppUserDao(), sent("appusers2013-01", "appuser")},
				{db.getMessageDataDao(), sent("messages2013-01", "message")}, {db.getNotesDataDao(), 1L},
				{db.getTaskDataDao(), sent("tasks2014-01", "task")}, {db.getAchievementDataDao(), 1L}, {db.getNewsDataDao(), sent("news2014-01", "newsItem")}};
		for (Object[] table : tables) {
			// The DAO's entity class name is the assertion message, so a failure names the table
			// whose count differs.
			assertEquals(((Dao<?, ?>) table[0]).getDataClass().getSimpleName(), table[1], ((Dao<?, ?>) table[0]).countOf());
		}
		// Checks the four pushed values together: slide notes "Dose" in the one notes row, notes
		// "Ask" on poster 702, and bookmarks on presentation 103 and booth 902.
		assertEquals("Dose|Ask|1|1", db.getNotesDataDao().queryForAll().get(0).getNotesText() + "|" + db.getPosterDataDao().queryForId("702").getNotes()
				+ "|" + db.getPresentationDataDao().queryForId("103").getBookmarked() + "|" + db.getBoothDataDao().queryForId("902").getBookmarked());
		AccountDetails account = db.getAccountDetailsDao().queryForAll().get(0);
		assertTrue(account.isConfigInfoDownloaded() && account.isEventInfoDownloaded() && account.isExhibitorsDownloaded() && account.isPostersDownloaded()
				&& account.isAttendeesDownloaded() && account.isAppUserDownloaded() && account.isTasksDownloaded() && account.isNewsDownloaded());
		db.close();

		ImageView menu = (ImageView) home.findViewById(R.id.lillypads);
		float[] people = {500, 300};
		// The point is given in image coordinates; mapPoints converts it through the image matrix
		// into view coordinates, so the touch lands on the same image cell whatever the scaling.
		menu.getImageMatrix().mapPoints(people);
		// Only a single ACTION_UP event is dispatched, and the test expects it to open the menu
		// that lists Attendees.
		menu.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, people[0], people[1], 0));
		StartJobsTest.tapRow(AppHost.expect(MenuActivity.class), "Attendees");
		AttendeeSearchActivity attendees = AppHost.expect(AttendeeSearchActivity.class);
		assertTrue(StartJobsTest.rows(attendees).contains("Lin, Grace"));
		// The absence of the "still being downloaded" toast shows that the list opened without
		// being held back by the download.
		assertFalse(ShadowToast.showedToast("Event Information is still being downloaded.  Please be patient."));
	}
}
