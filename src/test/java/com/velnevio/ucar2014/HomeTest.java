/*
 * Robolectric tests that log in against the stub event server and then drive the home screen and
 * the screens it leads to: menu image cells, footer icons, sponsor banners, list rows, web pages,
 * maps and settings. Each helper turns a tap into one line of text. `after` records the activity
 * started, or else the service, as a short class name or as action plus data, followed by its
 * simple extras sorted by key. This lets a test compare a whole menu as one multi-line string.
 * Config flags are changed on the app's shared ConfigInfo, and the home screen is rebuilt with
 * `reopen` so the changes show. `last` keeps the latest started intent, so a test can build the
 * next screen from it.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.PageData;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.util.AppUtils2;
import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;
import uk.co.senab.photoview.PhotoViewAttacher;

/** Home and where it leads: menus, web pages, event info, maps, settings and about (jobs E, Q, R). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Ends with a newline because it is the eighth and last line of the `cells` output.
	 */
	static final String WEBSITE = "VIEW http://www.appportal.example/app/notes/summarylauncher.asp?AccountKey=NWP50002&AccountEventID=7301&AccountClientID=118\n";
	/**
	 * What `after` prints for the view intent that both rating actions start.
	 */
	static final String MARKET = "VIEW market://details?id=com.velnevio.ucar2014";
	/**
	 * The action has no android.intent.action. prefix, so `after` keeps it whole, and the intent
	 * has no data, so the data part prints as "null".
	 */
	static final String SCAN = "com.google.zxing.client.android.SCAN null SCAN_MODE=QR_CODE_MODE";
	/**
	 * Set by every `after` call: the started activity's intent, or null. Read it right after the
	 * tap that opened the screen a test wants to build, e.g. the "Welcome" row before
	 * AboutEventActivity.
	 */
	static Intent last;

	/**
	 * A tap that may throw checked exceptions, which Runnable cannot. This lets helpers such as
	 * `labels` run inside `after`.
	 */
	interface Action {
		void run() throws Exception;
	}

	/**
	 * Logs in, then gives background loading a fixed 2000 ms. The condition never holds, so only
	 * the time limit ends the wait.
	 */
	static HomeActivity home(String user, String password) throws Exception {
		HomeActivity home = AppHost.home(user, password, false);
		AppHost.runUntil(() -> false, 2000);
		return home;
	}

	/** Home opened again (as a banner tap does), after the given footer spots are set. */
	static HomeActivity reopen(String... spots) throws Exception {
		// The same object the app reads, so the setters below change what the rebuilt home screen
		// shows.
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		// With no spots given, the footer keeps whatever spots were set last.
		if (spots.length > 0) {
			config.setSubmenuSpot1(spots[0]);
			// Unused slots are blanked so spots from an earlier reopen do not carry over.
			// footerButtonsLeadWhereTheirKindSays relies on a blank spot adding no icon: its last
			// batch has only three spots.
			config.setSubmenuSpot2(spots.length > 1 ? spots[1] : "");
			config.setSubmenuSpot3(spots.length > 2 ? spots[2] : "");
			config.setSubmenuSpot4(spots.length > 3 ? spots[3] : "");
			config.setSubmenuSpot5(spots.length > 4 ? spots[4] : "");
		}
		// A fresh activity taken through setup, with 300 ms for it to load.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppHost.runUntil(() -> false, 300);
		return home;
	}

	/**
	 * The footer icons sit in spot order, so child i is spot i+1.
	 */
	static View footer(HomeActivity home, int i) {
		return ((LinearLayout) home.findViewById(R.id.home_icons)).getChildAt(i);
	}

	/** Runs the user's action and tells what the app opened: the activity, else the service it started. */
	static String after(Action action) throws Exception {
		// Both queues are emptied so the result belongs to this action alone and not to an earlier
		// tap.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		action.run();
		// An activity wins. The service queue is only peeked when no activity was started.
		last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent i = last != null ? last : shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		if (i == null) {
			return "nothing";
		}
		StringBuilder b = new StringBuilder(i.getComponent() != null ? i.getComponent().getClassName().replaceFirst(".*\\.", "")
				: i.getAction().replace("android.intent.action.", "") + " " + i.getData());
		Bundle x = i.getExtras();
		if (x != null) {
			// Keeps only String, Number and true Boolean extras, so false flags and parcelables
			// never show. Keys are sorted so the order is stable, e.g. "BoothSearchActivity
			// isExhibitor=true ordering=2".
			x.keySet().stream().filter(k -> k != null && (x.get(k) instanceof String || x.get(k) instanceof Number || Boolean.TRUE.equals(x.get(k))))
					.sorted().forEach(k -> b.append(' ').append(k).append('=').append(x.get(k)));
		}
		return b.toString();
	}

	/** Taps the middle of a cell of the menu image (cells filled row by row, as MenuButtonBounds cuts them). */
	static void touch(HomeActivity home, int cell) {
		ImageView menu = (ImageView) home.findViewById(R.id.lillypads);
		// The drawable is cut into 2 columns by 4 rows, with cells numbered left to right and then
		// down. For the 640x960 image, cell 5 is column 1, row 2, so the point is (1.5*320,
		// 2.5*240) = (480, 600) in drawable pixels.
		float[] p = { (cell % 2 + 0.5f) * menu.getDrawable().getIntrinsicWidth() / 2, (cell / 2 + 0.5f) * menu.getDrawable().getIntrinsicHeight() / 4 };
		// The image matrix scales drawable pixels to view coordinates, which is where the touch
		// event must land.
		menu.getImageMatrix().mapPoints(p);
		// Fails early if the scaled point falls outside the view, where the tap would miss every
		// cell.
		assertTrue("a touch on the view", p[0] < menu.getWidth() && p[1] < menu.getHeight());
		// A lone ACTION_UP, with no ACTION_DOWN before it, is all that is dispatched.
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0));
	}

	static String cells(HomeActivity home) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int cell = 0; cell < 8; cell++) {
			// An effectively final copy of the loop index for the lambda.
			int c = cell;
			b.append(after(() -> touch(home, c))).append('\n');
		}
		return b.toString();
	}

	static String label(View v) {
		// Returns the first visible, non-empty TextView text found depth-first, so a row's title
		// wins over later texts in it.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			return ((TextView) v).getText().toString();
		}
		// The instanceof test in the loop condition makes leaf views fall through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String s = label(((ViewGroup) v).getChildAt(i));
			if (s != null) {
				return s;
			}
		}
		return null;
	}

	static List<String> labels(ListActivity screen) throws Exception {
		ListView l = screen.getListView();
		// Lists fill in the background, so this waits up to 5000 ms for at least one row. On
		// timeout, an empty list would go on to give an empty result.
		AppHost.runUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0, 5000);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, so rows off screen
			// are read too. Rows with no text give null entries.
			out.add(label(l.getAdapter().getView(i, null, l)));
		}
		return out;
	}

	static String tapRow(ListActivity screen, String label) throws Exception {
		// indexOf takes the first match, so of two rows with the same label only the first can be
		// tapped.
		int i = labels(screen).indexOf(label);
		ListView l = screen.getListView();
		assertTrue(label, i >= 0);
		// The click gets a freshly built row view and the adapter's own item id, as a real tap
		// would.
		return after(() -> l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i)));
	}

	/** Every row of the list, one "label > what tapping it opens" a line. */
	static String menu(ListActivity screen) throws Exception {
		StringBuilder b = new StringBuilder();
		// `tapRow` calls `labels` again, so each row is found by label in the list as it is at
		// that moment.
		for (String label : labels(screen)) {
			b.append(label).append(" > ").append(tapRow(screen, label)).append('\n');
		}
		return b.toString();
	}

	static MenuActivity menu(int id, boolean isAudio) throws Exception {
		// The same two extras the menu taps put on their intents (see "MenuActivity isAudio=true
		// menuId=4").
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", id).putExtra("isAudio", isAudio);
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	static void feature(String name) {
		// Lets code that asks the package manager for this feature find it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(name, true);
	}

	@Test
	public void menuImageHotSpotsOpenWhatTheConfigAllows() throws Exception {
		HomeActivity home = home("omar.reyes@example.com", "cedar77");
		ImageView menu = (ImageView) home.findViewById(R.id.lillypads);
		// The touch grid is computed from this size, so the cell expectations below hold only for
		// a 640x960 drawable.
		assertEquals("640x960", menu.getDrawable().getIntrinsicWidth() + "x" + menu.getDrawable().getIntrinsicHeight());
		assertEquals("""
				MenuActivity menuId=2
				MenuActivity menuId=3
				ExhibitorMapActivity
				MenuActivity menuId=1
				EventInfoActivity
				MenuActivity menuId=14
				MenuActivity menuId=16
				""" + WEBSITE, cells(home));
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		// Each name calls its matching ConfigInfo setter by reflection, turning that section off.
		for (String off : new String[] { "Presentations", "Posters", "Exhibitors", "Attendees", "AppUsers", "Social", "ShowAudio", "ShowSpeakerBios" }) {
			ConfigInfo.class.getMethod("set" + off, String.class).invoke(config, "0");
		}
		// With every section off, only event info and the website cells still open anything.
		assertEquals("nothing\nnothing\nnothing\nnothing\nEventInfoActivity\nnothing\nnothing\n" + WEBSITE, cells(home));
		// one kind of people opens its list directly
		config.setShowSpeakerBios("1");
		// Each kind is turned off before the next is turned on, so exactly one kind is on at each
		// tap.
		config.setPresentations("1");
		assertEquals("BrowseSpeakers", after(() -> touch(home, 3)));
		config.setPresentations("0");
		config.setPosters("1");
		assertEquals("BrowsePosterSpeakers", after(() -> touch(home, 3)));
		config.setPosters("0");
		config.setAttendees("1");
		assertEquals("AttendeeSearchActivity", after(() -> touch(home, 3)));
		// exhibitors without a map image: their categories, else their list
		config.setExhibitors("1");
		config.setExMapImage("");
		// Category menu 5 opens while categories are shown.
		assertEquals("MenuActivity menuId=5", after(() -> touch(home, 2)));
		// With categories off too, the exhibitor list opens directly, in ordering 2.
		config.setShowExCats("0");
		assertEquals("BoothSearchActivity isExhibitor=true ordering=2", after(() -> touch(home, 2)));
	}

	@Test
	public void footerButtonsLeadWhereTheirKindSays() throws Exception {
		home("omar.reyes@example.com", "cedar77");
		// One line per footer spot: the spot text, then what tapping its icon opens. %1$s and %2$s
		// are filled with MARKET and SCAN.
		String kinds = """
				screen,settings > SettingsActivity settingsOption=0
				screen,sponsors > BoothSearchActivity isSponsors=true
				screen,social > MenuActivity menuId=14
				screen,photos > MenuActivity menuId=14
				screen,twitter > WebviewActivity webview_url=http://twitter.com/nwis14
				screen,facebook > WebviewActivity webview_url=http://www.conference-app.example/facebook
				screen,messages > MessageSearchActivity
				screen,ataglance > PresentationSearchActivity searchOption=3
				screen,maps > MapActivity
				screen,tasks > TaskSearchActivity
				screen,news > NewsSearchActivity
				screen,rate > %1$s
				link,download,Menu2iconDownload,slides > ImageDownloaderActivity downloadOption=1
				link,download,Menu2iconDownload,posters > ImageDownloaderActivity downloadOption=2
				link,datasynch > RetrieveEventInfo onlyOption=-1
				link,snapshot > VIEW http://www.conference-app.example
				link,external,Menu2iconEvaluation,http://www.conference-app.example/eval > VIEW http://www.conference-app.example/eval
				link,external,Menu2iconWebsite,http://www.conference-app.example/site > VIEW http://www.conference-app.example/site
				link,internal,Menu2iconWebsite,http://www.conference-app.example/inside > WebviewActivity webview_url=http://www.conference-app.example/inside
				link,messages > MessageSearchActivity
				link,scan > %2$s
				link,tasks > TaskSearchActivity
				link,rate > %1$s
				""".formatted(MARKET, SCAN);
		// The spot text is everything before " > ".
		List<String> spots = kinds.lines().map(line -> line.split(" > ")[0]).toList();
		StringBuilder seen = new StringBuilder();
		// The config has five spot slots, so the 23 spots are shown five per home screen: 5, 5, 5,
		// 5, then 3.
		for (int i = 0; i < spots.size(); i += 5) {
			HomeActivity home = reopen(spots.subList(i, Math.min(i + 5, spots.size())).toArray(new String[0]));
			for (int j = 0; j < ((ViewGroup) home.findViewById(R.id.home_icons)).getChildCount(); j++) {
				View icon = footer(home, j);
				// Index i + j matches icon j to its spot only because blank spots add no icon.
				seen.append(spots.get(i + j)).append(" > ").append(after(icon::performClick)).append('\n');
			}
		}
		// Rebuilding the table from real taps must give back the same text, line for line.
		assertEquals(kinds, seen.toString());
	}

	@Test
	public void homeRotatesSponsorsCountsUnreadShowsProfileAndQrAndPlaysTheIntroOnce() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Any media source reports 600000 ms and no preparation delay, so the intro player can
		// prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Collects the shadow of each player the app creates, to count intro playbacks.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		feature(PackageManager.FEATURE_CAMERA);
		HomeActivity home = home("omar.reyes@example.com", "cedar77");
		// Logging in created exactly one player, and it is playing.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertFalse(EventServer.received("intro-7301.mp3").isEmpty());
		Set<String> sponsors = new TreeSet<>();
		for (int i = 0; i < 3; i++) {
			// The first pass uses the logged-in home, and the next two rebuild it. Three entries
			// in the set mean the three banners gave three different outcomes.
			View sponsor = (i == 0 ? home : (home = reopen())).findViewById(R.id.sponsor);
			assertTrue(sponsor.isShown() && ((ImageView) sponsor).getDrawable() != null);
			sponsors.add(after(sponsor::performClick));
		}
		assertEquals("[VIEW http://www.conference-app.example/acme, WebviewActivity webview_url=http://www.conference-app.example/brightline, nothing]",
				sponsors.toString());
		// Reopening home twice did not create a second player.
		assertEquals(1, players.size());
		assertTrue(home.findViewById(R.id.unread_count).isShown());
		assertEquals("1", AppHost.text(home, R.id.unread_count));
		assertEquals(SCAN, after(home.findViewById(R.id.qr)::performClick));
		assertTrue(home.findViewById(R.id.my_profile).isShown());
		assertEquals("AttendeeProfileActivity justFinish=true", after(home.findViewById(R.id.my_profile)::performClick));
		// With app users off, the rebuilt home hides the profile button but keeps its space
		// (INVISIBLE, not GONE).
		EventScribeApplication.getConfigInfo().setAppUsers("0");
		home = reopen();
		assertEquals(View.INVISIBLE, home.findViewById(R.id.my_profile).getVisibility());
	}

	@Test
	public void basicAccountIsRefusedAudioAndTheEvaluationLinkCarriesTheUsersDetails() throws Exception {
		HomeActivity home = home("dana.fielding@example.com", "maple42");
		// Cell 6 opens the audio menu for the premium account, but this account gets only a toast.
		assertEquals("nothing", after(() -> touch(home, 6)));
		assertEquals("You do not have access to audio", ShadowToast.getTextOfLatestToast());
		// The user's details as a query string. Blank account fields are sent as empty values.
		String user = "MagnetUserEventID=7301&MagnetUserFirstName=Dana"
				+ "&MagnetUserLastName=Fielding&MagnetUserEmail=dana.fielding@example.com&MagnetUserTelephoneWork=&MagnetUserKey=NWB50001"
				+ "&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=";
		// Three evaluation links: a plain one, one with an escape already in it, and one with a
		// query of its own.
		HomeActivity surveys = reopen("evaluation,Survey,Menu2iconEvaluation,http://www.conference-app.example/survey",
				"evaluation,Survey,Menu2iconEvaluation,http://www.conference-app.example/my%20survey",
				"evaluation,Survey,Menu2iconEvaluation,http://www.conference-app.example/survey?form=2");
		assertEquals("VIEW http://www.conference-app.example/survey?" + user, after(footer(surveys, 0)::performClick));
		assertEquals("VIEW http://www.conference-app.example/my%20survey?" + user, after(footer(surveys, 1)::performClick));
		// A link that already has a query gets the details joined with "&" instead of "?", and the
		// %20 escape in the second link is kept as is.
		assertEquals("VIEW http://www.conference-app.example/survey?form=2&" + user, after(footer(surveys, 2)::performClick));
	}

	@Test
	public void menusListTheConfigLabelsAndOpenTheirTargets() throws Exception {
		feature(PackageManager.FEATURE_CAMERA);
		HomeActivity home = home("omar.reyes@example.com", "cedar77");
		// Cell 0 opens menu 2, the presentations menu.
		touch(home, 0);
		MenuActivity presentations = AppHost.expect(MenuActivity.class);
		assertFalse(EventServer.received("pres-port-7301").isEmpty());
		// The banner leads back to HomeActivity.
		assertEquals("HomeActivity", after(presentations.findViewById(R.id.banner)::performClick));
		StringBuilder b = new StringBuilder(menu(presentations));
		// Menus with fixed rows: every row is tapped.
		for (int id : new int[] { 1, 3, 4, 5, 14, 15, 16 }) {
			b.append("menu ").append(id).append('\n').append(menu(menu(id, false)));
		}
		// menus listing the event's data: their first row
		for (int id : new int[] { 6, 9, 10, 11, 12, 13, 18, 19, 20, 21 }) {
			MenuActivity m = menu(id, false);
			// Only the first row, since these rows come from event data and their count varies.
			b.append("menu ").append(id).append('\n').append(labels(m).get(0)).append(" > ").append(tapRow(m, labels(m).get(0))).append('\n');
		}
		assertFalse(EventServer.received("posters-port-7301").isEmpty());
		assertEquals("""
				Happening Now > PresentationSearchActivity searchOption=5
				Schedule at a Glance > PresentationSearchActivity searchOption=3
				Presentations > MenuActivity menuId=4
				My Plan > PresentationSearchActivity searchOption=4
				menu 1
				Speaker Bios > BrowseSpeakers
				Posters > BrowsePosterSpeakers
				App Users > AppUserSearchActivity
				Attendees > AttendeeSearchActivity
				menu 3
				Browse by Day > MenuActivity menuId=12
				Browse by Track > MenuActivity menuId=11
				Browse by Topic > MenuActivity menuId=20
				Browse by Number > PosterSearchActivity searchOption=2
				Posters > PosterSearchActivity searchOption=1
				All Posters > PosterSearchActivity searchOption=4
				My Posters > PosterSearchActivity searchOption=5
				Downloaded Posters > PosterSearchActivity searchOption=6
				Browse by Session > MenuActivity menuId=18
				Poster Highlights > PosterSearchActivity searchOption=9
				Browse by Date/Time > MenuActivity menuId=21
				QR Scan Poster > %s
				menu 4
				Browse by Day > MenuActivity menuId=13
				Browse by Course > MenuActivity menuId=10
				All Presentations > PresentationSearchActivity searchOption=0
				Browse by Number > PresentationSearchActivity searchOption=12
				Browse by Speaker > PresenterSearchActivity
				Browse by Track > MenuActivity menuId=9
				Presentation Thumbnails > ThumbnailSearchActivity
				Browse by Date > PresentationSearchActivity searchOption=6
				Browse by Room > PresentationSearchActivity searchOption=2
				menu 5
				Exhibitors > MenuActivity menuId=6
				Map > BoothSearchActivity isExhibitor=true ordering=2
				Sponsors > BoothSearchActivity isExhibitor=true ordering=1
				menu 14
				Twitter > WebviewActivity webview_url=http://twitter.com/nwis14
				LinkedIn > VIEW http://www.conference-app.example/linkedin
				Facebook > WebviewActivity webview_url=http://www.conference-app.example/facebook
				Photos > PhotoSearchActivity
				Instagram > VIEW http://www.conference-app.example/instagram
				menu 15
				SlidingMenu > nothing
				menu 16
				Presentations > MenuActivity isAudio=true menuId=4
				menu 6
				Data > BoothSearchActivity category=Data isExhibitor=true ordering=2
				menu 9
				Clinical > PresentationSearchActivity searchOption=7 trackName=Clinical
				menu 10
				CT Dose Course > PresentationSearchActivity courseName=CT Dose Course searchOption=11
				menu 11
				Clinical > PosterSearchActivity posterTrack=Clinical searchOption=3
				menu 12
				Monday, May 12 > PosterSearchActivity posterDate=Monday, May 12 searchOption=7
				menu 13
				Monday, May 12 > PresentationSearchActivity date=Monday, May 12 searchOption=10
				menu 18
				Poster Session A > PosterSearchActivity posterSession=Poster Session A searchOption=8
				menu 19
				Imaging Safety > PresentationSearchActivity searchOption=9 sessionID=401
				menu 20
				Imaging > PosterSearchActivity searchOption=10 topic=Imaging
				menu 21
				Monday, May 12 > PosterSearchActivity posterDate=Monday, May 12 searchOption=11
				""".formatted(SCAN), b.toString());
		// the audio menu's presentation section keeps to audio
		assertEquals("PresentationSearchActivity isAudio=true searchOption=0", tapRow(menu(4, true), "All Presentations"));
	}

	@Test
	public void webPagesOpenInTheAppAndRatingWithoutAStoreShowsTheError() throws Exception {
		HomeActivity home = home("omar.reyes@example.com", "cedar77");
		// Icon 2 on the home footer opens an in-app page, checked below.
		footer(home, 2).performClick();
		WebviewActivity page = AppHost.expect(WebviewActivity.class);
		WebView web = (WebView) page.findViewById(R.id.social_webview);
		assertEquals("http://twitter.com/nwis14", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The shadow does not load pages, so the page-finished callback is fired by hand. This is
		// what hides the loading indicator.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://twitter.com/nwis14");
		assertFalse(page.findViewById(R.id.loading).isShown());
		// From here on, starting an intent that no installed activity can handle throws
		// ActivityNotFoundException, as on a device with no app store.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		footer(reopen("screen,rate"), 0).performClick();
		LoginError error = AppHost.expect(LoginError.class);
		assertEquals(error.getString(R.string.market_error), AppHost.text(error, R.id.tv));
	}

	@Test
	public void eventInfoOpensItsPages() throws Exception {
		HomeActivity home = home("omar.reyes@example.com", "cedar77");
		// A type "4" page row for the signed-in client and event, so event info lists it as a
		// fifth row.
		PageData amp = new PageData();
		amp.setLabel("Complete AMP Program");
		amp.setType("4");
		amp.setAppEventID("7301");
		amp.setAppClientID(LoginTest.account().getAppClientID());
		EventScribeDatabase db = EventScribeDatabase.getInstance(home);
		db.getPageDataDao().create(amp);
		// Closed so the app opens its own connection when event info loads the rows.
		db.close();
		touch(home, 4);
		EventInfoActivity info = AppHost.expect(EventInfoActivity.class);
		assertFalse(EventServer.received("info-port-7301").isEmpty());
		assertEquals("""
				Welcome > AboutEventActivity about_event_html=<h1>Welcome</h1><p>Three days of imaging science in Portland.</p>
				Sponsors > BoothSearchActivity isSponsors=true
				Summit Website > VIEW http://www.conference-app.example/summit
				Venue Maps > nothing
				Complete AMP Program > VIEW file://%s/amp2012.pdf
				""".formatted(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), menu(info));
		// This build ships no program PDF: the copy fails with the error toast and leaves no empty file.
		assertEquals("There was an issue opening the PDF. Please make sure your SD card is accessible.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "amp2012.pdf").exists());
		tapRow(info, "Welcome");
		// Built from the intent the "Welcome" tap recorded in `last`, so its HTML extra reaches
		// the page.
		AboutEventActivity about = Robolectric.buildActivity(AboutEventActivity.class, last).setup().get();
		assertEquals("<h1>Welcome</h1><p>Three days of imaging science in Portland.</p>",
				shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void mapsPageWithTheIndicatorAndZoomOrSayNoneAreCached() throws Exception {
		home("omar.reyes@example.com", "cedar77");
		footer(reopen("screen,maps"), 0).performClick();
		MapActivity maps = AppHost.expect(MapActivity.class);
		ViewPager pager = (ViewPager) maps.findViewById(R.id.pager);
		// Two map pages, and the pager has been laid out.
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(pager.getHeight() > 0);
		assertEquals("Level 1", AppHost.text(maps, R.id.title_txt));
		ImageView image = (ImageView) pager.getChildAt(0).findViewById(R.id.pager_image);
		// Waits up to 5000 ms for the image's tag to become a PhotoViewAttacher, which the zoom
		// calls below need.
		assertTrue(AppHost.runUntil(() -> image.getTag() instanceof PhotoViewAttacher, 5000));
		((PhotoViewAttacher) image.getTag()).setScale(2f);
		assertEquals(2f, ((PhotoViewAttacher) image.getTag()).getScale(), 0.01f);
		// Paging updates the title to the second map's name.
		pager.setCurrentItem(1);
		assertEquals("Level 2", AppHost.text(maps, R.id.title_txt));
		// With no map images in the disk cache, the maps screen finishes at once and shows a
		// toast.
		ImageLoader.getInstance().clearDiscCache();
		footer(reopen("screen,maps"), 0).performClick();
		assertTrue(AppHost.expect(MapActivity.class).isFinishing());
		assertEquals("No maps are currently available.  Please try again later.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsSaveEachToggleAndRunTheirActions() throws Exception {
		HomeActivity home = home("omar.reyes@example.com", "cedar77");
		// Telephony is turned on before settings open, so the list is built with it present.
		feature(PackageManager.FEATURE_TELEPHONY);
		footer(home, 0).performClick();
		SettingsActivity settings = AppHost.expect(SettingsActivity.class);
		// The rows include section headers and, at the end, the account's e-mail and key.
		assertEquals("Download/Upload Properties|Save favorites to calendar|Sync manually|Use mobile data for large files|Download all slides"
				+ "|Download high resolution slides|Download all posters|Save audio files|Autoplay premium content|Update event data|App Properties"
				+ "|Rate this app|About the app|User Properties|Share my info|Edit my info|omar.reyes@example.com|NWP50002", String.join("|", labels(settings)));
		// The account and settings are read before the toggles, so each saved value can be checked
		// as the inverse of its old one.
		AccountDetails account = account(settings);
		SettingsInfo info = AppUtils2.getSettingsInfo(settings);
		for (String toggle : new String[] { "Sync manually", "Use mobile data for large files", "Download high resolution slides", "Save audio files",
				"Autoplay premium content", "Share my info" }) {
			toggle(settings, toggle);
		}
		tapRow(settings, "Save favorites to calendar");
		AlertDialog calendar = ShadowAlertDialog.getLatestAlertDialog();
		// Picks option 2 of the calendar dialog, which is saved as CalendarFavsOption 2.
		calendar.getListView().performItemClick(null, 2, 2);
		AccountDetails saved = account(settings);
		SettingsInfo savedInfo = AppUtils2.getSettingsInfo(settings);
		// Manual sync, saved audio and autoplay are each inverted, and the share flag flips
		// between "1" and "0".
		assertEquals(!account.isManualSyncPref() + " " + !account.isSaveAudioFiles() + " " + !account.isAutoPlayAudio() + " " + (AppUtils2.isOne(account.getAccountShareFlag()) ? "0" : "1"),
				saved.isManualSyncPref() + " " + saved.isSaveAudioFiles() + " " + saved.isAutoPlayAudio() + " " + saved.getAccountShareFlag());
		assertEquals(!info.isWifiOnly() + " " + !info.isRetinaSlidesWhenAvailable() + " 2",
				savedInfo.isWifiOnly() + " " + savedInfo.isRetinaSlidesWhenAvailable() + " " + savedInfo.getCalendarFavsOption());
		// Counts the event-info requests so far, so the wait below sees only the new one.
		int syncs = EventServer.received("EventInfo2014-04").size();
		assertEquals("RetrieveEventInfo onlyOption=-1", tapRow(settings, "Update event data"));
		assertEquals("Event Data is being updated in the background.", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.runUntil(() -> EventServer.received("EventInfo2014-04").size() > syncs, 10000));
		assertEquals("ImageDownloaderActivity downloadOption=1", tapRow(settings, "Download all slides"));
		assertEquals("ImageDownloaderActivity downloadOption=2", tapRow(settings, "Download all posters"));
		assertEquals("AttendeeProfileActivity justFinish=true", tapRow(settings, "Edit my info"));
		assertEquals(MARKET, tapRow(settings, "Rate this app"));
	}

	@Test
	public void settingsFromTheEventListAndAboutTheApp() throws Exception {
		// No login here: settings are reached from the event list, which shows fewer rows.
		AppHost.startBackEnd();
		Robolectric.buildActivity(ContainerLoadActivity.class).setup();
		AppHost.clickText(AppHost.expect(ContainerSearchActivity.class), "Settings");
		SettingsActivity settings = AppHost.expect(SettingsActivity.class);
		assertEquals("User Properties|Save favorites to calendar|Download/Upload Properties|Download high resolution slides|App Properties|Rate this app|About the app",
				String.join("|", labels(settings)));
		SettingsInfo info = AppUtils2.getSettingsInfo(settings);
		toggle(settings, "Download high resolution slides");
		tapRow(settings, "Save favorites to calendar");
		// Option 1 of the calendar dialog is saved as option 1.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		assertEquals(!info.isRetinaSlidesWhenAvailable() + " 1", AppUtils2.getSettingsInfo(settings).isRetinaSlidesWhenAvailable() + " " + AppUtils2.getSettingsInfo(settings).getCalendarFavsOption());
		assertEquals(MARKET, tapRow(settings, "Rate this app"));
		tapRow(settings, "About the app");
		AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, last).setup().get();
		assertEquals("VIEW http://www.conference-app.example", after(() -> AppHost.clickText(about, "Visit our website")));
		// E-mail opens a chooser, and the SEND intent it offers is inside its EXTRA_INTENT.
		assertEquals("CHOOSER null", after(() -> AppHost.clickText(about, "E-mail us")));
		Intent mail = last.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("android.intent.action.SEND [support@conference-app.example]", mail.getAction() + " " + List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	static void toggle(SettingsActivity settings, String label) throws Exception {
		ListView l = settings.getListView();
		int i = labels(settings).indexOf(label);
		// Clicks the checkbox of a freshly built row view. This assumes the adapter wires the
		// listener when it builds the row.
		l.getAdapter().getView(i, null, l).findViewById(R.id.list_checkbox).performClick();
	}

	static AccountDetails account(SettingsActivity settings) throws Exception {
		// Read from the database by account key, so values are what settings saved, not an
		// in-memory copy. get(0) throws if there is no row.
		return settings.dbHelper.getAccountDetailsDao().queryForEq("AccountKey", settings.getAccountDetails().getAccountKey()).get(0);
	}
}
