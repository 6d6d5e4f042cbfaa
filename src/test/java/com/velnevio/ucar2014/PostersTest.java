/*
 * Robolectric tests that drive the poster screens the way a user does, starting from the menu
 * image on Home, and check the list rows, screen texts, the requests the stub back-end records and
 * the rows stored through the poster DAO. The `home` field starts empty and is filled by the first
 * touchHome call, which logs in and waits for the posters to download. Any test that reads `home`
 * directly therefore has to go through posterMenu or touchHome first. The list helpers (rows, row,
 * clickRow, texts, find) locate rows by their visible texts and turn each list into one
 * comma-joined string, so a whole list can be compared in one assertion. assertPushed and stored
 * poll the stub requests and the database until background syncing has caught up.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.db.EventScribeDatabase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** The poster jobs (H1-H6), from Home the way a user goes, against the stub back-end. */
@RunWith(RobolectricTestRunner.class)
public class PostersTest {

	/**
	 * Filled by touchHome on first use. JUnit builds a new instance for each test, so each test
	 * logs in once.
	 */
	private HomeActivity home;

	@Test
	public void everySearchOptionListsItsPostersInTheConfiguredOrder() throws Exception {
		MenuActivity menu = posterMenu();
		PosterSearchActivity list = option(menu, "Browse by Number", null);
		assertEquals("P1,P2,P3,P4", rows(list));
		// Stars "Contrast Timing in Liver MRI" (P2) by clicking the star view inside its row. The
		// bookmark filter, "My Posters" and "Downloaded Posters" rows below all depend on this
		// bookmark.
		clickRow(list, "Contrast Timing in Liver MRI", R.id.bookmarked);
		AppHost.type(list, R.id.search_box, "Liver");
		assertEquals("P2", rows(list));
		// A lowercase number still matches: "p3" narrows the list to P3.
		AppHost.type(list, R.id.search_box, "p3");
		assertEquals("P3", rows(list));
		// Clearing the search brings every poster back before the bookmark filter is switched on,
		// so the filter alone decides the result.
		AppHost.type(list, R.id.search_box, "");
		AppHost.click(list, R.id.bookmark_filter);
		assertEquals("P2", rows(list));
		// posterSort "Number" orders track, session and date lists by number, the others keep their own order
		String[][] cases = {{"Posters", null, "P2,P4,P1,P3"}, {"Browse by Track", "Clinical", "Clinical,P1,P2"},
				{"All Posters", null, "Berg, Tomas,P2,Fischer, Lena,P4,P1,Tanaka, Mei,P3"}, {"My Posters", null, "P2"},
				{"Downloaded Posters", null, "P2"}, {"Browse by Day", "Monday, May 12", "Monday, May 12 12:00 PM,P1,P2"},
				{"Browse by Session", "Poster Session B", "P3,P4"}, {"Poster Highlights", null, "P4"},
				{"Browse by Topic", "Research", "P4,P3"}, {"Browse by Date/Time", "Monday, May 12", "12:00 PM - 1:00 PM,P1,P2"}};
		// Each case is {menu row, submenu row or null, expected rows}, and the first two entries
		// together form the failure message. Header rows come out as their joined texts, for
		// example the "Browse by Track" / "Clinical" case gives "Clinical,P1,P2".
		for (String[] c : cases) {
			assertEquals(c[0] + " " + c[1], c[2], rows(option(menu, c[0], c[1])));
		}
	}

	@Test
	public void posterScreenShowsThePosterItsFooterAndShares() throws Exception {
		PosterDisplayActivity poster = poster(posterMenu(), "Pediatric CT Protocols");
		assertEquals("Track: Clinical", AppHost.text(poster, R.id.track_tv));
		assertEquals("(P1) Pediatric CT Protocols", AppHost.text(poster, R.id.title));
		assertEquals("Lena Fischer", AppHost.text(poster, R.id.primary_presenter_name));
		assertEquals("Monday, May 12: 12:00 PM - 1:00 PM", AppHost.text(poster, R.id.dateTimeTV));
		assertTrue(shadowOf((WebView) poster.findViewById(R.id.poster_abstract)).getLastLoadDataWithBaseURL().data
				.contains("Abstract of poster P1: Pediatric CT Protocols."));
		// The thumbnail loads in the background. Once it shows, the stub must have received
		// exactly one request for the 300px image.
		assertTrue(AppHost.runUntil(() -> ((ImageView) poster.findViewById(R.id.poster_thumbnail)).getDrawable() != null, 5000));
		assertEquals(1, EventServer.received("/7301/8701-300px.png").size());
		// The footer has six icons, addressed by index through footer(): here 4 opens a question
		// e-mail and 2 opens the share screen.
		assertEquals(6, ((ViewGroup) poster.findViewById(R.id.footer_icons)).getChildCount());
		// The shortened link is written to the poster's stored row after the stub answers the
		// shorten request, which carries the poster's id in its uri parameter.
		assertTrue(AppHost.runUntil(() -> stored("701").getBitly() != null, 5000));
		assertTrue(EventServer.received("shorten").get(0).get("uri").endsWith("PosterID=701"));
		footer(poster, 4);
		assertEquals("Question: Pediatric CT Protocols", sent().getStringExtra(Intent.EXTRA_SUBJECT));
		footer(poster, 2);
		Activity share = AppHost.expect(ShareableActivity.class);
		AppHost.click(share, R.id.email);
		Intent mail = sent();
		assertEquals("Pediatric CT Protocols", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared e-mail body carries the same short link that was stored in the database.
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(stored("701").getBitly()));
	}

	@Test
	public void fullPosterDownloadsAfterTheWifiCheckAndZooms() throws Exception {
		MenuActivity menu = posterMenu();
		// The package manager belongs to `home`, so posterMenu must run first. The telephony
		// feature is set before Settings opens, so that screen is built for a device with
		// telephony.
		shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
		Activity settings = AppHost.expect(SettingsActivity.class);
		ListView options = (ListView) settings.findViewById(android.R.id.list);
		int option = row(settings, "Use mobile data for large files");
		// Clicking the checkbox of "Use mobile data for large files" turns on the wifi-only
		// setting, as the next assertion checks.
		find(options.getAdapter().getView(option, null, options), CheckBox.class).performClick();
		assertTrue(EventScribeApplication.getSettingsInfo().isWifiOnly());
		PosterDisplayActivity poster = poster(menu, "Pediatric CT Protocols");
		// With wifi-only set and no wifi connection, tapping the thumbnail opens LoginError, and
		// no request for the 1024px image is made.
		AppHost.click(poster, R.id.poster_thumbnail);
		Activity error = AppHost.expect(LoginError.class);
		assertTrue(texts(error.getWindow().getDecorView()).contains("There is no wifi available.  Please try again later."));
		assertTrue(EventServer.received("8701-1024px").isEmpty());
		ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks wifi as connected, so the second tap on the thumbnail passes the check, shows the
		// progress dialog and opens PosterShowActivity.
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		AppHost.click(poster, R.id.poster_thumbnail);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(poster.getString(R.string.downloading_poster), shadowOf(dialog).getMessage().toString());
		PosterShowActivity show = AppHost.expect(PosterShowActivity.class);
		assertFalse(dialog.isShowing());
		assertEquals(1, EventServer.received("/7301/8701-1024px.png").size());
		WebView image = (WebView) show.findViewById(R.id.poster);
		assertTrue(image.getSettings().supportZoom() && image.getSettings().getBuiltInZoomControls());
		String html = shadowOf(image).getLastLoadDataWithBaseURL().data;
		assertTrue(new java.io.File(html.replaceFirst("(?s).*src=\"file://([^\"]*)\".*", "$1")).length() > 0);
		// This poster has no full-size image: its thumbnail gets no click listener, and footer
		// icon 1 only shows a toast.
		PosterDisplayActivity unavailable = poster(menu, "Low-Dose Screening Outcomes");
		assertFalse(unavailable.findViewById(R.id.poster_thumbnail).hasOnClickListeners());
		footer(unavailable, 1);
		assertEquals("No poster is available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookmarksReachTheStubFromTheListFooterPosterScreenAndQr() throws Exception {
		MenuActivity menu = posterMenu();
		PosterSearchActivity list = option(menu, "Browse by Number", null);
		// Waits for the list to finish loading before clickRow looks for the row.
		rows(list);
		ImageView star = (ImageView) clickRow(list, "Contrast Timing in Liver MRI", R.id.bookmarked);
		assertTrue(AppHost.runUntil(() -> shows(star, R.drawable.menu2iconfavoriteyellow), 5000));
		assertPushed("app.events.example", "702", "1");
		// The camera feature is set before the menu is opened again, and the "QR Scan Poster" row
		// is then clicked on that new menu.
		shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		MenuActivity qrMenu = posterMenu();
		clickRow(qrMenu, "QR Scan Poster", 0);
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The scan intent the app started is answered with a SCAN_RESULT. The app then opens
		// poster 703, and that poster is stored as bookmarked.
		shadowOf(qrMenu).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://qr.example/p?pid=8703"));
		assertEquals("703", AppHost.expect(PosterDisplayActivity.class).poster.getPosterID());
		assertEquals("1", stored("703").getBookmarked());
		PosterDisplayActivity poster = poster(menu, "Pediatric CT Protocols");
		ImageView bookmark = (ImageView) ((ViewGroup) poster.findViewById(R.id.footer_icons)).getChildAt(0);
		// Footer icon 0 toggles the bookmark. Here it turns on for poster 701, and the icon
		// switches to the yellow star.
		footer(poster, 0);
		assertTrue(shows(bookmark, R.drawable.menu2iconfavoriteyellow));
		assertEquals("1", stored("701").getBookmarked());
		// After footer icon 5, the bookmarks of both 701 and 703 are expected as pushes to the
		// second host.
		footer(poster, 5);
		assertPushed("www.conference.example", "701", "1");
		assertPushed("www.conference.example", "703", "1");
		AppHost.click(poster, R.id.poster_thumbnail);
		// Kept as a controller so the test can take the full-poster screen through pause, stop and
		// destroy itself.
		ActivityController<PosterShowActivity> show = open(PosterShowActivity.class);
		assertEquals(View.VISIBLE, show.get().findViewById(R.id.bookmark).getVisibility());
		AppHost.click(show.get(), R.id.bookmark_toggle);
		assertEquals(View.INVISIBLE, show.get().findViewById(R.id.bookmark).getVisibility());
		// Leaving the screen stores the cleared bookmark. The wait then checks that the row is
		// unbookmarked and marked synced, and that a push with 0 went out.
		show.pause().stop().destroy();
		assertTrue(AppHost.runUntil(() -> "0".equals(stored("701").getBookmarked()) && "1".equals(stored("701").getSynced()), 5000));
		assertPushed("www.conference.example", "701", "0");
	}

	@Test
	public void posterNotesArePushedPulledAndShared() throws Exception {
		PosterDisplayActivity poster = poster(posterMenu(), "Pediatric CT Protocols");
		AppHost.click(poster, R.id.poster_thumbnail);
		ActivityController<PosterShowActivity> controller = open(PosterShowActivity.class);
		PosterShowActivity show = controller.get();
		// The notes button reveals the notes field, which must be visible before text is typed
		// into it.
		AppHost.click(show, R.id.notes);
		assertEquals(View.VISIBLE, show.findViewById(R.id.poster_notes).getVisibility());
		AppHost.type(show, R.id.poster_notes, "Compare with the 2013 protocol");
		AppHost.click(show, R.id.slide_share);
		// The share button opens a popup, and its entries are clicked by their labels.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		find(popup, "E-mail notes").performClick();
		// The e-mailed notes are the poster title, a newline, then the typed note.
		assertEquals("Pediatric CT Protocols\nCompare with the 2013 protocol", sent().getStringExtra(Intent.EXTRA_TEXT));
		find(popup, "E-mail image").performClick();
		Intent mail = sent();
		assertEquals("image/jpeg", mail.getType());
		// The attached image is named after the URL-encoded poster title with a .jpg extension.
		assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Pediatric%20CT%20Protocols.jpg"));
		find(popup, "Save image").performClick();
		assertEquals("Poster saved", ShadowToast.getTextOfLatestToast());
		// Destroying the screen triggers the sync: the test waits for the synced flag, then checks
		// the bookmark push and the notes POST with id, text and account key.
		controller.pause().stop().destroy();
		assertTrue(AppHost.runUntil(() -> "1".equals(stored("701").getSynced()), 5000));
		assertPushed("www.conference.example", "701", "0");
		EventServer.Request note = EventServer.received("PosterNotesPushWIthImage2013-01").get(0);
		assertEquals("POST 701 Compare with the 2013 protocol NWP50002", note.method + " " + note.get("PosterID") + " "
				+ note.get("PosterNotes") + " " + note.get("AccountKey"));
		// the notes edited on another device come back with the next data update
		HttpURLConnection web = (HttpURLConnection) new URL("https://www.conference-app.example/app/posters/PosterNotesPushWIthImage2013-01.asp").openConnection();
		// Posts new notes straight to the stub's notes endpoint, in the place of edits made
		// elsewhere. The body is form-encoded UTF-8, so "+" stands for a space, %3A for a colon
		// and %C3%A9 for é.
		web.setDoOutput(true);
		try (OutputStream out = web.getOutputStream()) {
			out.write("AccountID=50002&AccountKey=NWP50002&PosterID=701&PosterNotes=Seen+on+the+web%3A+%C3%A9".getBytes("UTF-8"));
		}
		assertEquals(200, web.getResponseCode());
		((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
		// "Update event data" in Settings starts a refresh. The test waits up to 20 s for the
		// stored notes to equal the decoded text posted above.
		clickRow(AppHost.expect(SettingsActivity.class), "Update event data", 0);
		assertTrue(AppHost.runUntil(() -> "Seen on the web: \u00e9".equals(stored("701").getNotes()), 20000));
	}

	@Test
	public void posterScreenResumesAndSharesWithItsImageGoneFromTheCache() throws Exception {
		PosterDisplayActivity poster = poster(posterMenu(), "Pediatric CT Protocols");
		AppHost.click(poster, R.id.poster_thumbnail);
		ActivityController<PosterShowActivity> show = open(PosterShowActivity.class);
		// Clearing the image loader's disc cache before the restart cycle means the resumed screen
		// no longer has the cached image, so e-mailing the image fails with a toast.
		ImageLoader.getInstance().clearDiscCache();
		show.pause().stop().restart().start().resume();
		AppHost.click(show.get(), R.id.slide_share);
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "E-mail image").performClick();
		assertEquals("There was an issue attaching image to email.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void posterPresentersOpenTheirBioWithTheirPosters() throws Exception {
		// A different hot-spot of the menu image, whose "Posters" row opens the poster presenters
		// list instead of the poster menu.
		clickRow(touchHome(500, 300), "Posters", 0);
		BrowsePosterSpeakers presenters = AppHost.expect(BrowsePosterSpeakers.class);
		// Single letters are section headers. Presenter rows have no visible poster number, so
		// they come out as their joined texts.
		assertEquals("B,Berg, Tomas,F,Fischer, Lena,T,Tanaka, Mei", rows(presenters));
		AppHost.type(presenters, R.id.search_box, "Fisch");
		assertEquals("F,Fischer, Lena", rows(presenters));
		clickRow(presenters, "Fischer, Lena", 0);
		SpeakerBio bio = AppHost.expect(SpeakerBio.class);
		// The bio screen's first row joins the name, role, institution and bio text, and the rows
		// after it are the presenter's posters.
		assertEquals("Lena Fischer Resident Northwind University Lena Fischer is a resident at Northwind University.,P4,P1", rows(bio));
		assertTrue(AppHost.runUntil(() -> !EventServer.received("/Uploads/harvester/photos/2101.jpg").isEmpty(), 5000));
		clickRow(bio, "Pediatric CT Protocols", 0);
		assertEquals("701", AppHost.expect(PosterDisplayActivity.class).poster.getPosterID());
	}

	/** The Posters hot-spot of the menu image on Home (reached first, with the posters downloaded). */
	private MenuActivity posterMenu() throws Exception {
		// The point is in image pixels, and touchHome maps it to view coordinates.
		return touchHome(480, 120);
	}

	/** Touches the menu image on Home at a point given in image pixels. */
	private MenuActivity touchHome(float x, float y) throws Exception {
		// The first call logs in and waits up to 30 s for the posters to download. Later calls
		// reuse the same Home screen.
		if (home == null) {
			home = AppHost.home("omar.reyes@example.com", "cedar77", false);
			assertTrue(AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isPostersDownloaded(), 30000));
		}
		ImageView menu = (ImageView) home.findViewById(R.id.lillypads);
		float[] p = {x, y};
		// Maps the point through the image's matrix into view coordinates, so the touch lands on
		// the same spot of the image however it is scaled or moved.
		menu.getImageMatrix().mapPoints(p);
		// Only an ACTION_UP event is sent, and Home opens the menu from that single event.
		menu.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p[0], p[1], 0));
		return AppHost.expect(MenuActivity.class);
	}

	/** A row of the poster menu, then the given row of the submenu it opens (if any). */
	private static PosterSearchActivity option(MenuActivity menu, String item, String subItem) throws Exception {
		clickRow(menu, item, 0);
		if (subItem != null) {
			MenuActivity sub = AppHost.expect(MenuActivity.class);
			// Waits for the submenu's rows to load before clickRow searches them.
			rows(sub);
			clickRow(sub, subItem, 0);
		}
		return AppHost.expect(PosterSearchActivity.class);
	}

	private static PosterDisplayActivity poster(MenuActivity menu, String title) throws Exception {
		// Every poster is reached through the "Posters" row of the poster menu.
		PosterSearchActivity list = option(menu, "Posters", null);
		rows(list);
		clickRow(list, title, 0);
		return AppHost.expect(PosterDisplayActivity.class);
	}

	private static void footer(Activity screen, int i) throws Exception {
		((ViewGroup) screen.findViewById(R.id.footer_icons)).getChildAt(i).performClick();
		// Called after every click, with a condition that is already true and a zero limit, as
		// clickRow and tap also do.
		AppHost.runUntil(() -> true, 0);
	}

	/** Opens the activity the app starts next, keeping its controller so the test can leave it. */
	private static <T extends Activity> ActivityController<T> open(Class<T> type) throws Exception {
		// A one-element array, so the lambda can store the intent it polled.
		Intent[] started = new Intent[1];
		// Each poll takes the next started intent off the application's queue and waits up to 10 s
		// for one.
		assertTrue(AppHost.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
		// When the intent has no component, its string form is compared instead, so the failure
		// message shows what was actually started.
		assertEquals(type.getName(), started[0].getComponent() == null ? started[0].toString() : started[0].getComponent().getClassName());
		// setup() takes the activity created from the started intent through create, start and
		// resume.
		return Robolectric.buildActivity(type, started[0]).setup();
	}

	/** What the app handed to the share chooser it opened. */
	private static Intent sent() {
		// Consumes the next started activity, so repeated calls read the app's chooser intents one
		// by one, in order.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Waits for the last bookmark push of the poster to the host to carry the given bookmark value. */
	private static void assertPushed(String host, String posterId, String bookmark) throws Exception {
		// Holds the matching request's bookmark value so the lambda can update it and the final
		// assertion can report it.
		String[] last = new String[1];
		AppHost.runUntil(() -> {
			last[0] = null;
			for (EventServer.Request r : EventServer.received("/app/posters/PosterNotesPushWIthImage.asp")) {
				// Keeps the value from the last request matching both host and poster. For
				// example, pushes 701=1 then 701=0 leave "0".
				last[0] = r.host.equals(host) && r.get("posterid").equals(posterId) ? r.get("posterBookmark") : last[0];
			}
			return bookmark.equals(last[0]);
		}, 5000);
		// runUntil's result is ignored, so this assertion is the one that fails, naming the host
		// and poster id.
		assertEquals(host + " " + posterId, bookmark, last[0]);
	}

	private static PosterData stored(String posterId) {
		try {
			// Reads a fresh row on each call. The checked SQLException is rethrown unchecked so
			// that lambdas can call this method.
			return EventScribeDatabase.getInstance(RuntimeEnvironment.getApplication()).getPosterDataDao().queryForId(posterId);
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean shows(ImageView view, int drawable) {
		// Compares the shown bitmap pixel by pixel with the decoded resource, and returns false
		// when the drawable is not a BitmapDrawable.
		return view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().sameAs(
						android.graphics.BitmapFactory.decodeResource(view.getResources(), drawable));
	}

	/** The list once loaded: poster rows by number, other rows by their texts. */
	private static String rows(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		View loading = screen.findViewById(R.id.loading);
		// Waits up to 5 s until the adapter is set and the loading view is gone.
		AppHost.runUntil(() -> list.getAdapter() != null && loading.getVisibility() == View.GONE, 5000);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a fresh row view, whether or not that row is
			// on screen.
			View row = list.getAdapter().getView(i, null, list);
			View number = row.findViewById(R.id.posterNumberTV);
			// Rows with a visible poster number give the number (P1). Any other row gives its
			// visible texts joined by spaces, for example "Berg, Tomas".
			rows.add(number != null && number.getVisibility() == View.VISIBLE ? ((TextView) number).getText().toString()
					: String.join(" ", texts(row)));
		}
		return String.join(",", rows);
	}

	private static int row(Activity screen, String text) throws Exception {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// Waits up to 5 s for the list to have at least one row.
		AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches when one visible text equals the given text exactly, and returns the first
			// such position.
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(screen.getClass().getSimpleName() + " lists no " + text);
	}

	/** Clicks the list row showing text, or the view with the given id inside it; returns what was clicked. */
	private static View clickRow(Activity screen, String text, int id) throws Exception {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		int i = row(screen, text);
		int first = list.getFirstVisiblePosition();
		// Uses the on-screen child when the position is visible, otherwise a freshly built row.
		// For example, first = 3 with 5 children makes position 4 use child 1.
		View clicked = i >= first && i < first + list.getChildCount() ? list.getChildAt(i - first) : list.getAdapter().getView(i, null, list);
		// An id of 0 clicks the whole row as a list item. Any other id clicks the view with that
		// id inside the row.
		if (id != 0) {
			(clicked = clicked.findViewById(id)).performClick();
		} else {
			list.performItemClick(clicked, i, list.getAdapter().getItemId(i));
		}
		AppHost.runUntil(() -> true, 0);
		// The view returned is the inner view when an id was given, so callers can watch a star
		// change its drawable.
		return clicked;
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// Collects visible, non-empty TextViews depth-first, in layout order. Only each view's own
		// visibility is checked.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	private static View find(View view, Object what) {
		// `what` is either a Class, matched by isInstance, or a String matched exactly against a
		// TextView's text. The search is depth-first, returns the first match, and returns null
		// when nothing matches.
		if (what instanceof Class ? ((Class<?>) what).isInstance(view)
				: view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), what);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
