/*
 * Robolectric tests for the presentation screens, built on static helpers. home() logs in on a
 * device with a camera, registers the calendar provider and waits for the event data. menu() taps
 * a cell of Home's menu image. Lists are read through shown() and text() as each row's first text,
 * and rows are tapped through row(), item() and tap(). after() turns whatever an action launches
 * into a short string, so the footer icons' targets can be compared as one block of text. The
 * tests then check the resulting lists, screen fields, footer targets, bookmark pushes and
 * calendar entries, notes, and the deletion of downloaded slides.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.menu.MenuIconMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.EventServer;

/** Presentations (jobs F1-F6): the lists the menus open, a presentation's screen and footer, bookmarks, notes and downloaded slides. */
@RunWith(RobolectricTestRunner.class)
public class PresentationsTest {

	static final String OMAR = "omar.reyes@example.com", OMAR_PW = "cedar77";
	/**
	 * The activity class most list screens open as, passed to open().
	 */
	static final Class<PresentationSearchActivity> LIST = PresentationSearchActivity.class;

	/** Home (on a device with a camera) once the event is downloaded, with Android's calendar provider in place. */
	static HomeActivity home(String user, String password) throws Exception {
		// The camera feature is set before Home starts, so Home is created on a device with a
		// camera.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		HomeActivity home = AppHost.home(user, password, false);
		// The calendar provider is registered after login, so calendar writes and the calendar()
		// query go to it.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
		// Waits up to 60 s for the event data to download.
		assertTrue(AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isEventInfoDownloaded(), 60000));
		AppHost.runServices();
		return home;
	}

	/** Taps a cell of Home's menu image (0 presentations, 3 people, 6 audio) and opens the menu it leads to. */
	static MenuActivity menu(HomeActivity home, int cell) throws Exception {
		ImageView image = (ImageView) home.findViewById(R.id.lillypads);
		// Cells sit two per row, each 320 by 240 image pixels, and the tap lands in a cell's
		// centre. For example, cell 6 gives column 0, row 3: the point (160, 840), which is then
		// mapped into view coordinates.
		float[] p = { (cell % 2 + 0.5f) * 320, (cell / 2 + 0.5f) * 240 };
		image.getImageMatrix().mapPoints(p);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0));
		return AppHost.expect(MenuActivity.class);
	}

	/** Checks the rows a list shows (each row's first text, section headers included), waiting up to 5 s for them. */
	static void assertRows(ListActivity screen, String... expected) throws Exception {
		// Waits first, then asserts again so a failure shows the actual rows. With no expected
		// rows, this checks that the list is empty.
		AppHost.runUntil(() -> shown(screen).equals(Arrays.asList(expected)), 5000);
		assertEquals(Arrays.asList(expected), shown(screen));
	}

	static List<String> shown(ListActivity screen) {
		List<String> out = new ArrayList<>();
		// A list with no adapter yet counts as empty.
		for (int i = 0; screen.getListAdapter() != null && i < screen.getListAdapter().getCount(); i++) {
			out.add(text(screen.getListAdapter().getView(i, null, screen.getListView())));
		}
		return out;
	}

	static String text(View v) {
		// Depth-first, the first TextView reached decides the result, even one with empty text.
		// Other leaf views give null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = text(((ViewGroup) v).getChildAt(i));
			if (t != null) {
				return t;
			}
		}
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** Taps the row showing label, as a user would, and opens the screen it leads to. */
	static <T extends Activity> T open(ListActivity screen, String label, Class<T> type) throws Exception {
		tap(screen, label);
		return AppHost.expect(type);
	}

	static void tap(ListActivity screen, String label) throws Exception {
		// Adds the header count, because performItemClick takes a list position while row() gives
		// an adapter index. The position also serves as the item id.
		int i = row(screen, label) + screen.getListView().getHeaderViewsCount();
		screen.getListView().performItemClick(item(screen, i), i, i);
		AppHost.runUntil(() -> true, 0);
	}

	/** The row view the list shows at position, scrolled to if needed. */
	static View item(ListActivity screen, int position) throws Exception {
		ListView list = screen.getListView();
		// Waits up to 2 s for the list to lay out its children.
		AppHost.runUntil(() -> list.getChildCount() > 0, 2000);
		// Only positions past the last visible child cause scrolling.
		if (position >= list.getFirstVisiblePosition() + list.getChildCount()) {
			list.setSelection(position); // scrolled to it
		}
		AppHost.runUntil(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null, 2000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static int row(ListActivity screen, String label) throws Exception {
		// Waits up to 5 s, and the failure message lists every shown row. indexOf returns the
		// first row with that label.
		AppHost.runUntil(() -> shown(screen).contains(label), 5000);
		assertTrue(label + " is not in " + shown(screen), shown(screen).contains(label));
		return shown(screen).indexOf(label);
	}

	/** What the app opens when action runs: an activity or service with its plain extras, or a URI or action. */
	static String after(Runnable action) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Clears the queued activities and services, so only what the action starts is read. An
		// activity is preferred over a service.
		app.clearNextStartedActivities();
		app.clearStartedServices();
		action.run();
		Intent i = app.getNextStartedActivity();
		i = i != null ? i : app.getNextStartedService();
		if (i == null || i.getComponent() == null) {
			// With nothing started the result is "nothing". An intent without a component gives
			// its data URI, or its action when it has no data.
			return i == null ? "nothing" : i.getData() != null ? i.getData().toString() : i.getAction();
		}
		// A TreeSet sorts the " key=value" entries by key, so the output does not depend on the
		// bundle's order.
		TreeSet<String> extras = new TreeSet<>();
		// When there are no extras, the loop runs over the empty set.
		for (String k : i.getExtras() != null ? i.getExtras().keySet() : extras) {
			Object v = i.getExtras().get(k);
			// Keeps only String, Number and Boolean extras.
			if (k != null && (v instanceof String || v instanceof Number || v instanceof Boolean)) {
				extras.add(" " + k + "=" + v);
			}
		}
		// The short class name is relative to the package and starts with ".", which is cut off,
		// for example "service.AutoSyncService".
		return i.getComponent().getShortClassName().substring(1) + String.join("", extras);
	}

	@Test
	public void presentationsMenuHappeningNowAtAGlanceAndAudio() throws Exception {
		HomeActivity home = home(OMAR, OMAR_PW);
		// the event runs now: presentation 102 started ten minutes ago
		Dao<PresentationData, String> dao = EventScribeDatabase.getInstance(home).getPresentationDataDao();
		PresentationData running = dao.queryForId("102");
		// The times are stored as UNIX seconds in strings. The start is 600 s ago and the end 2100
		// s from now, so 102 is running when the list is built.
		long now = System.currentTimeMillis() / 1000;
		running.setPresentationTimeStartUNIX(String.valueOf(now - 600));
		running.setPresentationTimeEndUNIX(String.valueOf(now + 2100));
		dao.update(running);
		MenuActivity menu = menu(home, 0);
		PresentationSearchActivity current = open(menu, "Happening Now", LIST);
		assertRows(current, "Monday, May 12 9:45 AM", "MRI Artifacts Explained");
		AppHost.type(current, R.id.search_box, "S102"); // its number, not in its title
		AppHost.runUntil(() -> current.getListView().getVisibility() == View.VISIBLE, 5000); // the search is done
		assertRows(current, "Monday, May 12 9:45 AM", "MRI Artifacts Explained");
		assertRows(open(menu, "Schedule at a Glance", LIST), "Monday, May 12 8:00 AM", "Opening Reception");
		// Nothing has been bookmarked yet in this test, so My Plan is empty.
		assertRows(open(menu, "My Plan", LIST));
		// the audio menu: the presentations with audio only
		MenuActivity audio = open(menu(home, 6), "Presentations", MenuActivity.class);
		assertRows(open(audio, "All Presentations", LIST), "A", "AI in Radiology Workflows", "L", "Low-Dose CT in Practice");
	}

	@Test
	public void browsePresentationsSearchSessionsSpeakersAndThumbnails() throws Exception {
		MenuActivity browse = open(menu(home(OMAR, OMAR_PW), 0), "Presentations", MenuActivity.class);
		PresentationSearchActivity titles = open(browse, "All Presentations", LIST);
		assertRows(titles, "A", "AI in Radiology Workflows", "L", "Low-Dose CT in Practice", "M", "MRI Artifacts Explained", "P", "Poster Walk Highlights");
		AppHost.type(titles, R.id.search_box, "S20"); // a title or number part
		assertRows(titles, "A", "AI in Radiology Workflows", "P", "Poster Walk Highlights");
		assertRows(open(browse, "Browse by Number", LIST), "(S101) Low-Dose CT in Practice",
				"(S102) MRI Artifacts Explained", "(S201) AI in Radiology Workflows", "(S202) Poster Walk Highlights");
		// Browse by Day opens a day submenu. The day list shows session rows, and tapping a
		// session lists its presentations.
		PresentationSearchActivity day = open(open(browse, "Browse by Day", MenuActivity.class), "Monday, May 12", LIST);
		assertRows(day, "Monday, May 12 9:00 AM", "(S1) Imaging Safety");
		assertRows(open(day, "(S1) Imaging Safety", LIST), "Monday, May 12 9:00 AM", "Low-Dose CT in Practice",
				"Monday, May 12 9:45 AM", "MRI Artifacts Explained");
		assertRows(open(open(browse, "Browse by Course", MenuActivity.class), "CT Dose Course", LIST),
				"Low-Dose CT in Practice");
		assertRows(open(open(browse, "Browse by Track", MenuActivity.class), "Research", LIST),
				"A", "AI in Radiology Workflows", "P", "Poster Walk Highlights");
		PresenterSearchActivity speakers = open(browse, "Browse by Speaker", PresenterSearchActivity.class);
		assertRows(speakers, "H", "Hart, Amelia", "N", "Nair, Priya", "O", "Ortiz, Rafael");
		assertRows(open(speakers, "Hart, Amelia", LIST), "Monday, May 12 9:00 AM", "Low-Dose CT in Practice",
				"Tuesday, May 13 1:00 PM", "AI in Radiology Workflows");
		ThumbnailSearchActivity thumbs = open(browse, "Presentation Thumbnails", ThumbnailSearchActivity.class);
		GridView grid = (GridView) thumbs.findViewById(R.id.thumbnail_grid);
		assertEquals(4, grid.getAdapter().getCount());
		// Clicks child 2 of the grid, which opens the third thumbnail, "MRI Artifacts Explained".
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals("MRI Artifacts Explained", AppHost.text(AppHost.expect(PresentationDisplayActivity.class), R.id.title));
	}

	/** The titles screen from Home: Presentations, then All Presentations. */
	static PresentationSearchActivity titles(HomeActivity home) throws Exception {
		return open(open(menu(home, 0), "Presentations", MenuActivity.class), "All Presentations", LIST);
	}

	/** The media players the app creates from now on (any audio source plays for a minute). */
	static List<ShadowMediaPlayer> players() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Any data source reports a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Collects the shadow of every player created after this call, so it has to be called
		// before the screen opens.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	@Test
	public void presentationScreenFooterAndSharing() throws Exception {
		HomeActivity home = home(OMAR, OMAR_PW);
		List<ShadowMediaPlayer> players = players();
		PresentationDisplayActivity screen = open(titles(home), "AI in Radiology Workflows", PresentationDisplayActivity.class);
		// the account's level has the audio: PlayerService prepares the first slide's
		DataSource slide1 = DataSource.toDataSource("http://www.conference-media.example/upload/app/slides/118-7301-8103-1.mp3");
		assertTrue(players.stream().anyMatch(p -> slide1.equals(p.getDataSource())));
		StringBuilder b = new StringBuilder();
		// Each field's text is followed by "|", and the presenter field holds one line per
		// presenter.
		for (int id : new int[] { R.id.title, R.id.track_tv, R.id.session_tv, R.id.presenter, R.id.date, R.id.time, R.id.location, R.id.slide_count }) {
			b.append(AppHost.text(screen, id)).append('|');
		}
		assertEquals("AI in Radiology Workflows|Track: Research|Session: Innovation|Priya Nair, MD, MS, Harbor General Hospital\n"
				+ "Amelia Hart, MD, Northwind University\n|Tuesday, May 13|1:00 PM - 1:45 PM|Room: Room 12|3 slides|", b.toString());
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.about_presentation)).getLastLoadDataWithBaseURL().data.contains("Where machine learning helps"));
		ImageView thumbnail = (ImageView) screen.findViewById(R.id.img_slides);
		assertTrue(AppHost.runUntil(() -> thumbnail.getDrawable() != null, 5000));
		// the footer: one icon per button code of the presentation, each leading where its code says
		ViewGroup footer = (ViewGroup) screen.findViewById(R.id.footer_icons);
		// Footer child i carries the icon of codes[i], and the footer has exactly one child per
		// code.
		String[] codes = "1,2,3,6,7,12,13,15,16,17,20,24,25,26,28,30,33,46,47,48,8,52,51,53,54,4,11".split(",");
		assertEquals(codes.length, footer.getChildCount());
		b.setLength(0);
		// Starts at 1: child 0, code 1, is the bookmark icon, and clicking it toggles the
		// bookmark, as the bookmark test shows.
		for (int i = 1; i < codes.length; i++) {
			View icon = footer.getChildAt(i);
			// The icon's drawable must come from the resource MenuIconMap gives for the code.
			assertEquals(MenuIconMap.getIconResource(codes[i]), shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
			// Each line records the code and what its click launched, as reported by after().
			b.append(codes[i]).append(' ').append(after(icon::performClick)).append('\n');
		}
		assertEquals("""
				2 http://www.conference-media.example/upload/app/slides/8103.pdf
				3 HomeActivity
				6 ShareableActivity
				7 ViewPresentationSpeakerBios
				12 BoothSearchActivity isSponsors=true
				13 MenuActivity isAudio=false menuId=14
				15 SettingsActivity settingsOption=0
				16 com.google.zxing.client.android.SCAN
				17 market://details?id=com.velnevio.ucar2014
				20 MapActivity
				24 ImageDownloaderActivity downloadOption=1
				25 ImageDownloaderActivity downloadOption=2
				26 service.AutoSyncService
				28 PresentationSearchActivity isAudio=false searchOption=3
				30 AboutAppActivity
				33 PresentationSearchActivity isAudio=false searchOption=5
				46 ViewPresentationSpeakerBios
				47 ViewPresentationSpeakerBios
				48 SlideDownloader optionExtra=0
				8 SlideDownloader optionExtra=1
				52 SlideDownloader optionExtra=1
				51 http://www.appportal.example/app/notes/summarylauncher.asp?AccountKey=NWP50002&AccountEventID=7301&AccountClientID=118
				53 http://www.conference-app.example/materials/8103
				54 http://www.conference-app.example/video/8103
				4 nothing
				11 nothing
				""", b.toString());
		// sharing carries the bit.ly link the screen asked for
		assertTrue(AppHost.runUntil(() -> !EventServer.received("/v3/shorten").isEmpty(), 5000));
		// The shorten request's uri parameter ends with the tweets query for this presentation,
		// PresentationID=103.
		assertTrue(EventServer.received("/v3/shorten").get(0).params.get("uri").endsWith("tweets.asp?AccountID=50002&EventID=7301&ClientID=118&PresentationID=103&BoothID=&PresenterID=&PosterID="));
		// Child 3 carries code 6, which opens ShareableActivity, as the list above shows.
		footer.getChildAt(3).performClick();
		ShareableActivity share = AppHost.expect(ShareableActivity.class);
		AppHost.click(share, R.id.tweet);
		Intent tweet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The tweet text must be the hashtag line with a short link made of word characters,
		// ending with a space.
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT), tweet.getStringExtra(Intent.EXTRA_TEXT).matches("Attending at #NWIS14: http://bit.ly/\\w+ #NWIS14 #eventScribe "));
	}

	@Test
	public void basicAccountGetsNoAudio() throws Exception {
		HomeActivity home = home("dana.fielding@example.com", "maple42");
		List<ShadowMediaPlayer> players = players();
		open(titles(home), "AI in Radiology Workflows", PresentationDisplayActivity.class);
		// This account's level gets no audio, so no media player is ever created.
		assertTrue(players.isEmpty());
	}

	/** Titles of the events in the device calendar. */
	static List<String> calendar() {
		List<String> out = new ArrayList<>();
		// Reads the title column sorted by title, and try-with-resources closes the cursor.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[] { "title" }, null, null, "title")) {
			while (c.moveToNext()) {
				out.add(c.getString(0));
			}
		}
		return out;
	}

	/** The n-th bookmark push (1-based) the back-end got, as presentationID=isScheduled. */
	static String push(int n) throws Exception {
		// n is 1-based and the wait lasts up to 5 s. For example, push(2) reads the request at
		// index 1.
		AppHost.runUntil(() -> EventServer.received("FavPush2013-01").size() >= n, 5000);
		EventServer.Request r = EventServer.received("FavPush2013-01").get(n - 1);
		return r.params.get("presentationID") + "=" + r.params.get("isScheduled");
	}

	static boolean shows(ImageView icon, int drawable) {
		// Casts directly, so a drawable that is not a BitmapDrawable throws instead of returning
		// false.
		android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap();
		return shown.sameAs(android.graphics.BitmapFactory.decodeResource(icon.getResources(), drawable));
	}

	@Test
	public void bookmarksFromTheListTheFooterAndQr() throws Exception {
		HomeActivity home = home(OMAR, OMAR_PW);
		((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
		SettingsActivity settings = AppHost.expect(SettingsActivity.class);
		// The tapped row opens a dialog with a list of choices, answered on the next line.
		tap(settings, "Save favorites to calendar");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // save to the calendar
		MenuActivity presentations = menu(home, 0);
		PresentationSearchActivity titles = open(open(presentations, "Presentations", MenuActivity.class), "All Presentations", LIST);
		// the row's star
		ImageView star = (ImageView) item(titles, row(titles, "MRI Artifacts Explained")).findViewById(R.id.bookmarked);
		// Waits up to 5 s for the star's drawable to be set.
		AppHost.runUntil(() -> star.getDrawable() != null, 5000);
		assertTrue(shows(star, R.drawable.planner_button_inactive));
		star.performClick();
		// The star click is the first bookmark push: 102 with isScheduled 1.
		assertEquals("102=1", push(1));
		assertTrue(AppHost.runUntil(() -> shows(star, R.drawable.planner_button_active), 5000));
		// Because of the calendar setting, bookmarking also adds the presentation to the device
		// calendar.
		assertEquals(Arrays.asList("MRI Artifacts Explained"), calendar());
		assertTrue(AppHost.runUntil(() -> !EventServer.received("118-7301-102-003.PNG").isEmpty(), 5000)); // its slides preloaded
		// The bookmark filter is switched on to show only bookmarked rows, then off again before
		// the next step.
		titles.findViewById(R.id.bookmark_filter).performClick();
		assertRows(titles, "M", "MRI Artifacts Explained");
		titles.findViewById(R.id.bookmark_filter).performClick();
		// the footer's bookmark icon, on and off again
		PresentationDisplayActivity screen = open(titles, "Low-Dose CT in Practice", PresentationDisplayActivity.class);
		ImageView icon = (ImageView) ((ViewGroup) screen.findViewById(R.id.footer_icons)).getChildAt(0);
		icon.performClick();
		// A bookmarked presentation shows the icon mapped to "-1", and an unbookmarked one shows
		// the icon mapped to "1".
		assertEquals(MenuIconMap.getIconResource("-1"), shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("101=1", push(2));
		assertEquals(Arrays.asList("Low-Dose CT in Practice", "MRI Artifacts Explained"), calendar());
		icon.performClick();
		assertEquals(MenuIconMap.getIconResource("1"), shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Removing the bookmark pushes isScheduled 0 and takes the event out of the calendar.
		assertEquals("101=0", push(3));
		assertEquals(Arrays.asList("MRI Artifacts Explained"), calendar());
		// a scanned QR code of a presentation
		AppHost.click(home, R.id.qr);
		// The QR button starts the scan for a result.
		Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
		// Takes the next intent off the application's queue of started activities, so it does not
		// linger for later reads.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Answering the scan opens "Poster Walk Highlights". The My Plan check below shows it was
		// bookmarked as well.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://www.conference-app.example/qr?id=8104"));
		assertEquals("Poster Walk Highlights", AppHost.text(AppHost.expect(PresentationDisplayActivity.class), R.id.title));
		// My Plan holds 102 and the scanned presentation. 101 is absent because its bookmark was
		// removed.
		assertRows(open(presentations, "My Plan", LIST), "Monday, May 12 9:45 AM", "MRI Artifacts Explained",
				"Tuesday, May 13 1:45 PM", "Poster Walk Highlights");
	}

	/** Swipes across the row at position, as a user does to delete its slides; returns the dialog that asks. */
	static AlertDialog swipe(ListActivity screen, int position) throws Exception {
		// Remembers the current dialog, so the wait below can tell when a new one appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		View row = item(screen, position);
		// The touch runs across the vertical middle of the row.
		float y = row.getTop() + row.getHeight() / 2f;
		// DOWN at x = 10, MOVE at 150 and UP at 300, with each event's time equal to its x in ms:
		// a swipe of 290 pixels in 290 ms.
		for (int[] at : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_UP, 300 } }) {
			screen.getListView().dispatchTouchEvent(MotionEvent.obtain(0, at[1], at[0], at[1], y, 0));
		}
		// Waits up to 2 s for a dialog other than the one seen before.
		assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 2000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void answer(AlertDialog dialog, int button) throws Exception {
		dialog.getButton(button).performClick();
		// Clicks the button and waits up to 2 s for the dialog to close.
		assertTrue(AppHost.runUntil(() -> !dialog.isShowing(), 2000));
	}

	@Test
	public void notesAndDownloadedSlides() throws Exception {
		MenuActivity browse = open(menu(home(OMAR, OMAR_PW), 0), "Presentations", MenuActivity.class);
		PresentationDisplayActivity screen = open(open(browse, "All Presentations", LIST), "Low-Dose CT in Practice",
				PresentationDisplayActivity.class);
		((ViewGroup) screen.findViewById(R.id.footer_icons)).getChildAt(1).performClick(); // take notes
		// Taking notes opens SlideDownloader first, then SlideShowActivity.
		AppHost.expect(SlideDownloader.class);
		SlideShowActivity slides = AppHost.expect(SlideShowActivity.class);
		AppHost.type(slides, R.id.slide_notes, "Ask about dose limits");
		AppHost.click(slides, R.id.slide_next); // moving on keeps the note
		// the event's labels 21 and 23 name the lists of presentations with my notes and with downloaded slides
		assertRows(open(browse, "Browse by Date", LIST), "Monday, May 12 9:00 AM", "Low-Dose CT in Practice");
		PresentationSearchActivity downloaded = open(browse, "Browse by Room", LIST);
		assertRows(downloaded, "Monday, May 12 9:00 AM", "Low-Dose CT in Practice");
		// Position 1 is the presentation row, below the date header at position 0.
		AlertDialog ask = swipe(downloaded, 1);
		assertEquals("Delete the downloaded content of this item?|No", shadowOf(ask).getTitle() + "|" + ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Answering No keeps the slides, so the reopened list still shows the row.
		answer(ask, AlertDialog.BUTTON_NEGATIVE);
		assertRows(open(browse, "Browse by Room", LIST), "Monday, May 12 9:00 AM", "Low-Dose CT in Practice");
		// Answering yes deletes the downloaded content, and the list becomes empty.
		answer(swipe(downloaded, 1), AlertDialog.BUTTON_POSITIVE);
		assertRows(open(browse, "Browse by Room", LIST));
	}
}
