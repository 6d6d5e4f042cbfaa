/*
 * Tests the exhibitor and sponsor screens end to end. The Home menu image leads either to a list
 * menu or straight to the booth map, depending on the screen-size qualifier. From there the tests
 * cover the booth list's orderings, search and filters, a booth's page and links, the send-my-info
 * form, the map's web page and its JavaScript calls, the floor plan link and the sponsors list.
 * The helpers read rows after Robolectric populates a ListView, wait with AppHost.runUntil for
 * rows before tapping them, and reopen the database to read a booth's stored flags. Browser
 * launches are read from the next started activity's intent.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.db.EventScribeDatabase;

import stub.EventServer;

/** Exhibitors and sponsors (jobs J1-J6): the list, a booth's page, send my info, the booth map, the floor plan, sponsors. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest {

	/** Home with the exhibitors downloaded; a small screen gets the exhibitors menu instead of the booth map (values-small). */
	static HomeActivity home(boolean smallScreen) throws Exception {
		HomeActivity home = AppHost.home("omar.reyes@example.com", "cedar77", false);
		// The booth rows the tests expect come from this download, so each test waits for it for
		// up to 30000 ms.
		AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isExhibitorsDownloaded(), 30000);
		if (smallScreen) {
			// The small qualifier is added after Home is already up, so it applies to the screens
			// started afterwards and the menu touch leads to the exhibitors menu.
			RuntimeEnvironment.setQualifiers("+small");
		}
		return home;
	}

	/** Touches the exhibitors cell of the Home menu image (portrait cell 2, see slides/MenuButtonBounds). */
	static void touchExhibitors(HomeActivity home) throws Exception {
		ImageView menu = (ImageView) home.findViewById(R.id.lillypads);
		// The point is given in image coordinates; mapPoints turns it into view coordinates, so
		// the touch hits the same image cell at any scale.
		float[] at = {160, 360};
		menu.getImageMatrix().mapPoints(at);
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
		// The condition is already true and the timeout is zero; the same call follows each tap
		// and click in this class.
		AppHost.runUntil(() -> true, 0);
	}

	/** The titles of the list's rows (section headers too). */
	static List<String> rows(ListActivity screen) {
		ListView list = screen.getListView();
		List<String> titles = new ArrayList<>();
		// With no adapter set yet there are no rows, so an empty list is returned and the ListView
		// is not populated.
		if (screen.getListAdapter() == null) {
			return titles;
		}
		// Robolectric does not lay out ListView rows on its own; populateItems creates the child
		// views so getChildAt can read them.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Section headers are plain TextViews and are read directly; other rows keep their
			// title in the list_content view.
			titles.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.list_content))).getText().toString());
		}
		return titles;
	}

	/** Waits for the list to show these rows. */
	static void shows(ListActivity screen, String... titles) throws Exception {
		// Waits up to 5000 ms and then asserts either way, so a timeout fails with both the
		// expected and the actual lists shown.
		AppHost.runUntil(() -> rows(screen).equals(Arrays.asList(titles)), 5000);
		assertEquals(Arrays.asList(titles), rows(screen));
	}

	static View row(ListActivity screen, String title) throws Exception {
		AppHost.runUntil(() -> rows(screen).contains(title), 5000);
		// The index in the titles list equals the child index, because rows reads the children in
		// order.
		return screen.getListView().getChildAt(rows(screen).indexOf(title));
	}

	/** Taps the row with the given title. */
	static void tap(ListActivity screen, String title) throws Exception {
		ListView list = screen.getListView();
		AppHost.runUntil(() -> rows(screen).contains(title), 5000);
		int i = rows(screen).indexOf(title);
		// When the title never appears within 5000 ms, this fails with the rows that were seen
		// instead of clicking at index -1.
		assertTrue(title + " not in " + rows(screen), i >= 0);
		// Clicks as the ListView itself would, passing the row's view, position and adapter id, so
		// the activity's item-click handler runs.
		list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
		AppHost.runUntil(() -> true, 0);
	}

	static void click(View view) throws Exception {
		// performClick returns false when the view has no click listener, so this assertion
		// catches a click on a view that does nothing.
		assertTrue(view.performClick());
		AppHost.runUntil(() -> true, 0);
	}

	/** The web page the app hands to the browser next. */
	static String browsed() {
		// Robolectric hands out each started intent once, so successive calls see successive
		// launches; the result is null when nothing was started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getAction() + " " + intent.getDataString();
	}

	static BoothData booth(String id) throws Exception {
		EventScribeDatabase db = EventScribeDatabase.getInstance(RuntimeEnvironment.getApplication());
		// The database is closed in finally, so a failed query still closes it.
		try {
			return db.getBoothDataDao().queryForId(id);
		} finally {
			db.close();
		}
	}

	/** Home -> exhibitors menu -> a category: the list, its orderings, the search box, the star (pushed), the visited tick and the filters. */
	@Test
	public void exhibitorList() throws Exception {
		touchExhibitors(home(true));
		MenuActivity menu = AppHost.expect(MenuActivity.class);
		shows(menu, "Exhibitors", "Map", "Sponsors", "Exhibit Floorplan");
		tap(menu, "Exhibitors");
		MenuActivity categories = AppHost.expect(MenuActivity.class);
		shows(categories, "Data", "Devices", "Imaging", "Software");
		tap(categories, "Software");
		BoothSearchActivity list = AppHost.expect(BoothSearchActivity.class);
		// The Software category lists only Acme and Cobalt, each name followed by its booth number
		// in brackets.
		shows(list, "Acme Imaging (101)", "Cobalt Data Systems (310)");

		AppHost.click(list, R.id.booth_num_ord);
		// Number order puts the number first and lists all three booths, not only the chosen
		// category.
		shows(list, "(101) Acme Imaging", "(205) Brightline Medical", "(310) Cobalt Data Systems");
		AppHost.click(list, R.id.categories_ord);
		shows(list, "Data", "Devices", "Imaging", "Software");
		// The category ordering shows the categories again, and tapping Devices lists only its one
		// booth.
		tap(list, "Devices");
		shows(list, "Brightline Medical (205)");
		AppHost.type(list, R.id.search_box, "310");
		shows(list, "Cobalt Data Systems (310)");
		// The letter "a" occurs in all three company names, so all three rows show.
		AppHost.type(list, R.id.search_box, "a");
		shows(list, "Acme Imaging (101)", "Brightline Medical (205)", "Cobalt Data Systems (310)");

		click(row(list, "Acme Imaging (101)").findViewById(R.id.bookmarked));
		// The star pushes the bookmark to the server, so the test waits up to 5000 ms for the
		// FavPushEx request before reading it.
		AppHost.runUntil(() -> !EventServer.received("FavPushEx").isEmpty(), 5000);
		EventServer.Request push = EventServer.received("FavPushEx").get(0);
		// The push carries boothID 901 and isScheduled 1, and the stub's reply is checked along
		// with them.
		assertEquals("901 1 Thornbury", push.get("boothID") + " " + push.get("isScheduled") + " " + push.reply);
		assertEquals("1", booth("901").getBookmarked());
		click(row(list, "Cobalt Data Systems (310)").findViewById(R.id.visited));
		// The visited tick is checked only in the stored record; no server request is checked for
		// it.
		assertEquals("1", booth("903").getVisited());

		AppHost.click(list, R.id.bookmark_filter);
		shows(list, "Acme Imaging (101)");
		AppHost.type(list, R.id.search_box, "310");
		// The bookmark filter with "310" typed matches no starred booth, because the starred booth
		// is 101, so the list is empty.
		shows(list);
		AppHost.click(list, R.id.bookmark_filter);
		AppHost.click(list, R.id.visited_filter);
		// With the bookmark filter off, the visited filter on and "310" still typed, the list
		// shows Cobalt, the booth marked visited above.
		shows(list, "Cobalt Data Systems (310)");
	}

	/** Home -> exhibitors menu -> "Map" (all by name) -> a booth: its page, the social buttons and the footer. */
	@Test
	public void boothPage() throws Exception {
		BoothDisplayActivity page = openAcme();
		assertEquals("Acme Imaging|Booth 101|555-0301|info@acme-imaging.example", AppHost.text(page, R.id.company_name) + "|"
				+ AppHost.text(page, R.id.booth_number) + "|" + AppHost.text(page, R.id.company_phone) + "|" + AppHost.text(page, R.id.company_email));
		assertTrue(AppHost.text(page, R.id.company_scrollable_data).startsWith("CT and MRI systems for every department."));
		// Acme has both logos, the divider line and the send-info button shown.
		for (int id : new int[] {R.id.logo, R.id.exLogo1, R.id.exLogo2, R.id.line, R.id.btn_send_info}) {
			assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
		}
		// Each social button starts a VIEW intent for its link, which browsed reads as the next
		// launch.
		AppHost.click(page, R.id.facebook_link);
		assertEquals("android.intent.action.VIEW http://www.conference-app.example/acme/facebook", browsed());
		AppHost.click(page, R.id.linked_in_link);
		assertEquals("android.intent.action.VIEW http://www.conference-app.example/acme/linkedin", browsed());
		AppHost.click(page, R.id.twitter_link);
		assertEquals("android.intent.action.VIEW http://twitter.com/acmeimaging", browsed());

		ViewGroup footer = (ViewGroup) page.findViewById(R.id.footer_icons);
		// Footer child 1 opens the company website; children 2 and 3 bookmark and mark the booth
		// visited without any launch.
		click(footer.getChildAt(1));
		assertEquals("android.intent.action.VIEW http://www.conference-app.example/acme", browsed());
		click(footer.getChildAt(2));
		click(footer.getChildAt(3));
		assertEquals("1 1", booth("901").getBookmarked() + " " + booth("901").getVisited());
		// Once the booth is visited, the visited icon is drawn from the green drawable.
		assertEquals(R.drawable.menu2iconvisitedgreen, shadowOf(((ImageView) footer.getChildAt(3)).getDrawable()).getCreatedFromResId());
	}

	static BoothDisplayActivity openAcme() throws Exception {
		touchExhibitors(home(true));
		MenuActivity menu = AppHost.expect(MenuActivity.class);
		shows(menu, "Exhibitors", "Map", "Sponsors", "Exhibit Floorplan");
		// The Map entry of the small-screen menu lists every booth by name, which is how this
		// helper reaches Acme's page.
		tap(menu, "Map");
		BoothSearchActivity list = AppHost.expect(BoothSearchActivity.class);
		shows(list, "Acme Imaging (101)", "Brightline Medical (205)", "Cobalt Data Systems (310)");
		tap(list, "Acme Imaging (101)");
		return AppHost.expect(BoothDisplayActivity.class);
	}

	/** Booth page -> "Send my info": reset clears, an empty message is refused (error screen), a message is sent (toast). */
	@Test
	public void sendMyInfo() throws Exception {
		AppHost.click(openAcme(), R.id.btn_send_info);
		SendExhibitorInfoActivity send = AppHost.expect(SendExhibitorInfoActivity.class);
		AppHost.type(send, R.id.et_body, "Hello");
		AppHost.click(send, R.id.txt_reset);
		// Reset empties the message body.
		assertEquals("", AppHost.text(send, R.id.et_body));
		// Sending with an empty body opens LoginError with the error string and leaves the form
		// open.
		AppHost.click(send, R.id.txt_send);
		LoginError error = AppHost.expect(LoginError.class);
		assertEquals(send.getString(R.string.send_exhibitor_info_error), AppHost.text(error, R.id.tv));
		assertTrue(!send.isFinishing());

		AppHost.type(send, R.id.et_body, "Please send the CT brochure");
		AppHost.click(send, R.id.txt_send);
		// Waits up to 10000 ms for the form to finish after a successful send, before reading the
		// toast.
		AppHost.runUntil(send::isFinishing, 10000);
		assertEquals(send.getString(R.string.send_exhibitor_info_success), ShadowToast.getTextOfLatestToast());
		// Index 1 is the second request the stub recorded for this path, and this test expects the
		// sent message there.
		EventServer.Request sent = EventServer.received("ExhibitorsSendMessage").get(1);
		// The message arrives form-encoded, with its spaces as "+".
		assertEquals("5901 Please+send+the+CT+brochure Thornbury", sent.get("companyID") + " " + sent.get("exhibitorMessage") + " " + sent.reply);
	}

	/**
	 * Home -> exhibitors (map image set) -> booth map: the page and its booth rectangles, a booth chosen on the page shows its
	 * details; the footer's bookmark and visited recolour the booth, find-booth goes back to the map; a category is highlighted.
	 */
	@Test
	public void boothMap() throws Exception {
		// Without the small qualifier, touching exhibitors opens the booth map directly.
		touchExhibitors(home(false));
		ExhibitorMapActivity map = AppHost.expect(ExhibitorMapActivity.class);
		WebView web = (WebView) map.findViewById(R.id.map);
		AppHost.runUntil(() -> shadowOf(web).getWebViewClient() instanceof ExhibitorMapPageClient, 10000);
		// The map page is loaded from the app's assets.
		assertEquals("file:///android_asset/exhibitor_map.html", shadowOf(web).getLastLoadedUrl());
		shows(map, "Acme Imaging (101)", "Brightline Medical (205)", "Cobalt Data Systems (310)");
		// Robolectric does not run the page, so the test calls onPageFinished itself, and the
		// client answers by loading setCoords.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals("javascript:setCoords()", shadowOf(web).getLastLoadedUrl());
		// The condition is never true, so this waits the full 3100 ms, by which time
		// setFinalCoords is expected to have been loaded.
		AppHost.runUntil(() -> false, 3100);
		assertEquals("javascript:setFinalCoords()", shadowOf(web).getLastLoadedUrl());

		((ExhibitorJsBridge) shadowOf(web).getJavascriptInterface("ExhibitorMapFunction")).boothSelected("901");
		AppHost.runUntil(() -> true, 0);
		assertEquals(View.VISIBLE, map.findViewById(R.id.exhibitor_data_holder).getVisibility());
		// Choosing a booth shows its details and hides the map view.
		assertEquals(View.GONE, web.getVisibility());
		assertEquals("Acme Imaging|Booth 101|1 Acme Way|Boston, MA|555-0301", AppHost.text(map, R.id.company_name) + "|"
				+ AppHost.text(map, R.id.booth_number) + "|" + AppHost.text(map, R.id.company_address1) + "|"
				+ AppHost.text(map, R.id.company_city_state) + "|" + AppHost.text(map, R.id.company_phone));
		ViewGroup footer = (ViewGroup) map.findViewById(R.id.footer_icons);
		click(footer.getChildAt(2));
		// The bookmark and visited buttons pass the booth id and the new state 1 to the page,
		// which recolours the booth.
		assertEquals("javascript:toggleFavBooth(901,1);", shadowOf(web).getLastLoadedUrl());
		click(footer.getChildAt(3));
		assertEquals("javascript:toggleVisitedBooth(901,1);", shadowOf(web).getLastLoadedUrl());
		assertEquals("1 1", booth("901").getBookmarked() + " " + booth("901").getVisited());
		// Footer child 4 hides the details and shows the map again.
		click(footer.getChildAt(4));
		assertEquals(View.GONE, map.findViewById(R.id.exhibitor_data_holder).getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());

		AppHost.click(map, R.id.categories_ord);
		shows(map, "Data", "Devices", "Imaging", "Software");
		tap(map, "Imaging");
		shows(map, "Acme Imaging (101)");
		// Tapping Imaging filters the list and highlights that category on the page with a
		// leading-dot name.
		assertEquals("javascript:categorySelected('.Imaging');", shadowOf(web).getLastLoadedUrl());
	}

	/** Booth map with a booth stored without keywords and booth numbers with a letter: markers, number order (plain first), categories. */
	@Test
	public void boothMapOfKeywordlessAndLetteredBooths() throws Exception {
		HomeActivity home = home(false);
		EventScribeDatabase db = EventScribeDatabase.getInstance(RuntimeEnvironment.getApplication());
		try {
			// Each pair is a booth id and its new booth number; booth 902 also loses its keywords.
			// All changes are saved before the map opens, so the map reads them.
			for (String[] number : new String[][] {{"901", "100A"}, {"902", "9"}, {"903", "10"}}) {
				BoothData b = db.getBoothDataDao().queryForId(number[0]);
				b.setCompanyBoothNumber(number[1]);
				b.setCompanyKeywords("902".equals(number[0]) ? null : b.getCompanyKeywords());
				db.getBoothDataDao().update(b);
			}
		} finally {
			db.close();
		}
		touchExhibitors(home);
		ExhibitorMapActivity map = AppHost.expect(ExhibitorMapActivity.class);
		WebView web = (WebView) map.findViewById(R.id.map);
		AppHost.runUntil(() -> shadowOf(web).getWebViewClient() instanceof ExhibitorMapPageClient, 10000);
		shows(map, "Acme Imaging (100A)", "Brightline Medical (9)", "Cobalt Data Systems (10)");
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals("javascript:setCoords()", shadowOf(web).getLastLoadedUrl());
		AppHost.click(map, R.id.booth_num_ord);
		// Number order sorts plain numbers by value and puts lettered numbers last: 9, then 10,
		// then 100A, whereas text order would give 10, 100A, 9.
		shows(map, "(9) Brightline Medical", "(10) Cobalt Data Systems", "(100A) Acme Imaging");
		AppHost.click(map, R.id.categories_ord);
		// Devices no longer appears, because its only booth, 902, now has no keywords.
		shows(map, "Data", "Imaging", "Software");
	}

	/** Home -> exhibitors menu -> "Exhibit Floorplan": the config's expo map in the browser. */
	@Test
	public void webFloorPlan() throws Exception {
		touchExhibitors(home(true));
		MenuActivity menu = AppHost.expect(MenuActivity.class);
		shows(menu, "Exhibitors", "Map", "Sponsors", "Exhibit Floorplan");
		tap(menu, "Exhibit Floorplan");
		assertEquals("android.intent.action.VIEW http://www.conference-app.example/expo/floorplan", browsed());
	}

	/** Home footer "sponsors": the sponsors in sections by level, without star or tick; a sponsor opens its website. */
	@Test
	public void sponsors() throws Exception {
		ViewGroup icons = (ViewGroup) home(false).findViewById(R.id.home_icons);
		for (int i = 0; i < icons.getChildCount(); i++) {
			View icon = icons.getChildAt(i);
			// The sponsors icon is found by the drawable resource it was created from, not by its
			// position among the icons.
			if (icon instanceof ImageView && shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId() == R.drawable.menu2iconsponsors) {
				click(icon);
			}
		}
		BoothSearchActivity list = AppHost.expect(BoothSearchActivity.class);
		// Sponsors come in sections by level and show names without booth numbers.
		shows(list, "Gold Sponsors", "Acme Imaging", "Silver Sponsors", "Brightline Medical");
		// Sponsor rows hide the bookmark star.
		assertEquals(View.GONE, row(list, "Acme Imaging").findViewById(R.id.bookmarked).getVisibility());
		tap(list, "Brightline Medical");
		assertEquals("android.intent.action.VIEW http://www.conference-app.example/brightline", browsed());
	}
}
