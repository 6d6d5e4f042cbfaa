/*
 * Robolectric tests of background data work after login: the app-users refresh, the image
 * prefetch, pushing unsynced bookmarks and notes, manual sync, time-on-screen records, usage
 * statistics, crash reporting and the bookmark pull. Tests reach Home through home, which waits
 * until the account row records the news as downloaded. They then write database rows, switch the
 * network with online, and check the stub EventServer's recorded requests through count and
 * received. until wraps AppHost.runUntil so that a database check which throws counts as not yet
 * holding.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.velnevio.ucar2014.activities.DelegatedActivity;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.dataset.TimeSaver;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.util.Navigator;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** Sync and background work (jobs D2 to D5, T1 to T3): partial refresh, image prefetch, auto and manual sync, statistics. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	/**
	 * MEDIA is the base URL that relative image paths are resolved against in the prefetch test.
	 */
	static final String OMAR = "omar.reyes@example.com", OMAR_PW = "cedar77", MEDIA = "http://www.conference-media.example/upload/app/";
	/**
	 * Holds the network info saved when going offline so that online(true) can restore it.
	 * online(false) must come first, or online(true) sets a null network.
	 */
	static NetworkInfo network;

	static EventScribeDatabase db() {
		// Asks for the shared instance on each call, so rows written by the app are read back
		// directly.
		return EventScribeDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Home, once the event's data has come down (the full refresh ends with the news). */
	static HomeActivity home() throws Exception {
		HomeActivity home = AppHost.home(OMAR, OMAR_PW, false);
		// Waits up to 20 s. A query that throws before the table exists counts as false.
		assertTrue(until(() -> db().getAccountDetailsDao().queryForAll().get(0).isNewsDownloaded(), 20000));
		return home;
	}

	/** Takes the device off the network (Android reports no active network) or puts it back. */
	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	/** A note with a drawing on slide 1 of presentation 101 that no push has reached yet. */
	static NotesData unsyncedNote() throws Exception {
		// The note is marked unsynced ("0") and tied to its event and client ids, so a push picks
		// it up.
		NotesData note = new NotesData();
		note.setNotesPresentationID("101");
		note.setNotesSlideNumber("1");
		note.setNotesText("Check the dose table");
		note.setSynced("0");
		note.setAppEventID("7301");
		note.setAppClientID("118");
		db().getNotesDataDao().create(note);
		// The CoordsData row linked to the note gives it a drawing.
		CoordsData line = new CoordsData(10, 10, 200, 40, false, true, CoordsData.NORMAL_QUALITY, "7301", "118");
		line.setNotesData(note);
		db().getCoordsDataDao().create(line);
		return note;
	}

	/** Settings from Home: taps the row with the given text, or its check box. */
	static void settings(HomeActivity home, int text, boolean checkBox) throws Exception {
		Navigator.openSettings(home, 0);
		SettingsActivity settings = AppHost.expect(SettingsActivity.class);
		ListView list = settings.getListView();
		AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// Only SettingsOption rows are compared, by their summary against the string resource.
			if (row instanceof SettingsOption && settings.getString(text).equals(((SettingsOption) row).summary)) {
				if (checkBox) {
					((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(2).performClick();
				} else {
					list.performItemClick(null, i, 0);
				}
				AppHost.runUntil(() -> true, 0);
				return;
			}
		}
		// Fails the test when no row has that summary.
		throw new AssertionError("Settings shows no " + settings.getString(text));
	}

	/** Leaves a screen as when another covers it: Android pauses it. */
	static void leave(Activity screen) throws Exception {
		// Calls onPause through the instrumentation without starting another activity.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
		AppHost.runUntil(() -> true, 0);
	}

	interface Check {
		boolean holds() throws Exception;
	}

	/** Runs the app until the check (which may query the database) holds. */
	static boolean until(Check check, long maxMs) throws Exception {
		// A check that throws is treated as false, so polling goes on until maxMs.
		return AppHost.runUntil(() -> {
			try {
				return check.holds();
			} catch (Exception e) {
				return false;
			}
		}, maxMs);
	}

	static int count(String path) {
		return EventServer.received(path).size();
	}

	@Test
	public void editedProfileComesBackWithTheAppUsersRefresh() throws Exception {
		HomeActivity home = home();
		// Turns on sharing of the user's info through its check box before the profile is edited.
		settings(home, R.string.share_my_info, true);
		AppHost.click(home, R.id.my_profile);
		AttendeeProfileActivity profile = AppHost.expect(AttendeeProfileActivity.class);
		AppHost.type(profile, R.id.organization_et, "Lakeside Imaging");
		// Counts the app-user requests before saving, so the wait looks for a new one.
		int runs = count("appusers2013-01");
		AppHost.clickText(profile, "Save");
		assertTrue(AppHost.runUntil(() -> count("appusers2013-01") > runs, 10000));
		// Runs 300 ms more so that the refreshed rows are written.
		AppHost.runUntil(() -> false, 300);
		assertEquals("Lakeside Imaging", db().getAppUserDao().queryForId("50002").getOrganization());
		// A single dockingPres request shows that saving did not also start a full refresh.
		assertEquals("only the app users, no full refresh", 1, count("dockingPres2014-07"));
	}

	@Test
	public void downloadAllCachesTheImagesTheEventNames() throws Exception {
		home();
		List<String> missing = new ArrayList<>();
		String[] images = {"photos/50002.jpg", "photos/50010.jpg", "slides/118-7301-101-001.jpg", "posters/7301/8701-300px.png", "logos/5901.png",
				"logos/5901-1.png", "logos/5901-2.png", "maps/expo-7301.png", "maps/level1-7301.png", "tasks/1001.png", "news/registration.jpg",
				"http://www.speakerphotos.example/Uploads/photos/201.jpg"};
		// The missing list is rebuilt on each poll. After the 10 s limit it holds whatever never
		// arrived, which the assertion prints.
		AppHost.runUntil(() -> {
			missing.clear();
			for (String image : images) {
				// Relative paths are resolved under MEDIA, and the one absolute URL is used as it
				// is.
				if (DiscCacheUtil.findInCache(image.startsWith("http") ? image : MEDIA + image, ImageLoader.getInstance().getDiscCache()) == null) {
					missing.add(image);
				}
			}
			return missing.isEmpty();
		}, 10000);
		assertEquals("not cached", new ArrayList<String>(), missing);
	}

	@Test
	public void dataSyncPushesWhatIsUnsyncedOnceBackOnline() throws Exception {
		HomeActivity home = home();
		// slides of 101 on the device (as a bookmark fetches them), then rows whose pushes the server never confirmed
		PresentationData talk = db().getPresentationDataDao().queryForId("101");
		// Fetches the slides of presentation 101, then runs 300 ms for them to come down.
		talk.downloadSlides(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo(), EventScribeApplication.getConfigInfo());
		AppHost.runUntil(() -> false, 300);
		// Each row is marked bookmarked but unsynced ("0"), which leaves pushes for the sync to
		// send.
		talk.setBookmarked("1");
		talk.setSynched("0");
		db().getPresentationDataDao().update(talk);
		BoothData booth = db().getBoothDataDao().queryForId("901");
		booth.setBookmarked("1");
		booth.setSynched("0");
		db().getBoothDataDao().update(booth);
		PosterData poster = db().getPosterDataDao().queryForId("701");
		poster.setBookmarked("1");
		poster.setNotes("Good sample size");
		poster.setSynced("0");
		db().getPosterDataDao().update(poster);
		NotesData note = unsyncedNote();

		Navigator.showPresentation(home, db().getPresentationDataDao().queryForId("104"));
		PresentationDisplayActivity screen = AppHost.expect(PresentationDisplayActivity.class);
		online(false);
		((ViewGroup) screen.findViewById(R.id.footer_icons)).getChildAt(0).performClick(); // the data sync button
		// While offline, the sync button sends none of the push requests.
		AppHost.runUntil(() -> true, 0);
		assertEquals(0, count("FavPush") + count("PosterNotesPush") + count("NotesPushWithImage"));
		online(true);
		// Once back online, the retry must set every synced flag to "1" within 10 s.
		assertTrue("pushed after the retry", until(() -> "1".equals(db().getNotesDataDao().queryForId(note.getId() + "").getSynced())
				&& "1".equals(db().getPosterDataDao().queryForId("701").getSynced()) && "1".equals(db().getBoothDataDao().queryForId("901").getSynched())
				&& "1".equals(db().getPresentationDataDao().queryForId("101").getSynched()), 10000));
		EventServer.Request pushed = EventServer.received("NotesPushWithImage2014-01").get(0);
		assertEquals("101/1: Check the dose table", pushed.get("presentationID") + "/" + pushed.get("presentationSlideNumber") + ": " + pushed.get("presentationSlideNotes"));
		// Bytes 1 to 3 of the uploaded file read "PNG", part of the PNG signature, so the drawing
		// was sent as an image.
		assertEquals("PNG", new String(pushed.files.get("UploadSlot1"), 1, 3, "ISO-8859-1"));
		// Joins the booth push, the presentation push and both poster pushes into one string.
		assertEquals("901=1 101=1 701=1 Good sample size", EventServer.received("FavPushEx").get(0).get("boothID") + "=" + EventServer.received("FavPushEx").get(0).get("isScheduled")
				+ " " + EventServer.received("FavPush2013").get(0).get("presentationID") + "=" + EventServer.received("FavPush2013").get(0).get("isScheduled")
				+ " " + EventServer.received("PosterNotesPushWIthImage.asp").get(0).get("posterid") + "=" + EventServer.received("PosterNotesPushWIthImage.asp").get(0).get("posterBookmark")
				+ " " + EventServer.received("PosterNotesPushWIthImage2013-01").get(0).get("PosterNotes"));
	}

	@Test
	public void manualSyncButtonPushesNotesOrSaysTheInternetIsNotReady() throws Exception {
		HomeActivity home = home();
		// Turns on manual sync through its check box before the presentation screen opens.
		settings(home, R.string.manual_sync, true);
		NotesData note = unsyncedNote();
		Navigator.showPresentation(home, db().getPresentationDataDao().queryForId("101"));
		PresentationDisplayActivity screen = AppHost.expect(PresentationDisplayActivity.class);
		online(false);
		AppHost.click(screen, R.id.sync_button);
		AppHost.runUntil(() -> screen.getString(R.string.internet_not_ready).equals(ShadowToast.getTextOfLatestToast()), 2000);
		assertEquals(screen.getString(R.string.internet_not_ready), ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("NotesPushWithImage"));
		online(true);
		AppHost.click(screen, R.id.sync_button);
		AppHost.runUntil(() -> screen.getString(R.string.sync_success).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(screen.getString(R.string.sync_success), ShadowToast.getTextOfLatestToast());
		assertEquals("Check the dose table", EventServer.received("NotesPushWithImage2014-01").get(0).get("presentationSlideNotes"));
		assertEquals("1", db().getNotesDataDao().queryForId(note.getId() + "").getSynced());
	}

	@Test
	public void timeOnAScreenIsSavedWhenTheUserLeavesIt() throws Exception {
		HomeActivity home = AppHost.home(OMAR, OMAR_PW, false);
		// Advances the clock 40 s on Home, then pauses the screen so its time is saved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		leave(home);
		// Builds the delegate screen from IntentFactory's intent and keeps it open for 5 s.
		Activity login = Robolectric.buildActivity(DelegatedActivity.class, IntentFactory.createDelegatedIntent3(home)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		leave(login);
		until(() -> db().getTimeSaverDao().queryForAll().size() == 2, 5000);
		List<String> saved = new ArrayList<>();
		for (TimeSaver time : db().getTimeSaverDao().queryForAll()) {
			saved.add(time.getActivityName() + " " + time.getElapsedTime() / 1000 + " s " + time.getAppClientID() + "/" + time.getAppEventID());
		}
		// Sorting makes the order in which rows were saved irrelevant, and integer division gives
		// whole seconds.
		saved.sort(null);
		assertEquals("[HomeActivity 40 s 118/7301, LoginDelegate 5 s 118/7301]", saved.toString());
	}

	@Test
	public void usageStatisticsAreUploadedAndAgainEveryHalfHourWhileInUse() throws Exception {
		HomeActivity home = home();
		// The first upload comes after login and reports zero active seconds.
		assertTrue(AppHost.runUntil(() -> count("StatsPush") == 1, 10000));
		assertEquals("0", EventServer.received("StatsPush").get(0).get("numActiveSeconds"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		leave(home);
		List<TimeSaver> times = db().getTimeSaverDao().queryForAll();
		// Polls the database for up to 5 s of real time, sleeping 50 ms between reads.
		for (long end = System.currentTimeMillis() + 5000; times.isEmpty() && System.currentTimeMillis() < end; times = db().getTimeSaverDao().queryForAll()) {
			Thread.sleep(50);
		}
		long seconds = times.get(0).getElapsedTime() / 1000;
		assertTrue(seconds >= 90);
		// Notes on two slides of one presentation, and one of the other event, which is not counted.
		for (String[] at : new String[][] { { "101", "1", "7301" }, { "101", "2", "7301" }, { "201", "1", "7302" } }) {
			// Each note is created as synced ("1"), so only the statistics take notice of them.
			NotesData note = new NotesData();
			note.setNotesPresentationID(at[0]);
			note.setNotesSlideNumber(at[1]);
			note.setSynced("1");
			note.setAppEventID(at[2]);
			note.setAppClientID("118");
			db().getNotesDataDao().create(note);
		}
		// Thirty more minutes bring a second upload, which counts one presentation and two slides.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertEquals(2, count("StatsPush"));
		EventServer.Request stats = EventServer.received("StatsPush").get(1);
		assertEquals("1 presentation, 2 slides", stats.get("numPresViews") + " presentation, " + stats.get("numSlideViews") + " slides");
		assertEquals(seconds + " 118 7301 NWP50002 Android 1", stats.get("numActiveSeconds") + " " + stats.get("clientID") + " " + stats.get("eventID") + " "
				+ stats.get("accountKey") + " " + stats.get("os") + " " + stats.get("deviceType"));
		// Another 30 minutes with no new activity send nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertEquals("no change, no upload", 2, count("StatsPush"));
	}

	@Test
	public void crashReportingStartsWithTheLauncher() throws Exception {
		AppHost.startBackEnd();
		Robolectric.buildActivity(ContainerLoadActivity.class).setup();
		AppHost.next(30000); // the launcher goes on to the event's login
		// The first log line under the Crashlytics tag must name the app's package.
		assertEquals("started for com.velnevio.ucar2014", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
	}

	@Test
	public void bookmarkPullKeepsBookmarksFromHereAndAddsThoseFromElsewhere() throws Exception {
		HomeActivity home = home();
		// another device of the same account bookmarks presentation 103
		try (InputStream in = new URL("https://www.event-planner.example/app/planner/FavPush2013-01.asp?accountKey=NWP50002&eventID=7301&accountID=50002"
				+ "&presentationID=103&isScheduled=1&date=1").openStream()) {
			// The request stands in for the other device, and the stub's reply body confirms it
			// was accepted.
			assertEquals("JaneRowe", new String(in.readAllBytes(), "UTF-8"));
		}
		Navigator.showPresentation(home, db().getPresentationDataDao().queryForId("101"));
		PresentationDisplayActivity screen = AppHost.expect(PresentationDisplayActivity.class);
		((ViewGroup) screen.findViewById(R.id.footer_icons)).getChildAt(0).performClick(); // bookmark
		// Two FavPush2013 requests are expected: the one sent above and this bookmark's.
		assertTrue(AppHost.runUntil(() -> count("FavPush2013") == 2, 5000));
		// The update-data row in Settings starts a refresh, after which two FavPull requests are
		// awaited.
		settings(home, R.string.update_data, false);
		assertTrue(AppHost.runUntil(() -> count("FavPull") == 2, 15000));
		// Runs 500 ms more so the pulled bookmarks are stored.
		AppHost.runUntil(() -> false, 500);
		List<String> bookmarked = new ArrayList<>();
		for (PresentationData talk : db().getPresentationDataDao().queryForAll()) {
			if ("1".equals(talk.getBookmarked())) {
				bookmarked.add(talk.getPresentationID());
			}
		}
		// 101 is kept from this device and 103 is added from the other one.
		assertEquals("[101, 103]", bookmarked.toString());
	}
}
