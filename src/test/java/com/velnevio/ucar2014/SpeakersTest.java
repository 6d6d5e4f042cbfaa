/*
 * Robolectric tests of the speaker list, a speaker's bio with its three share targets, and the
 * paged bios of a presentation's speakers. They build on the login, menu, row-opening and text
 * helpers of PresentationsTest. Each test reaches Home, opens screens by tapping rows, and reads
 * results from views and from the stub EventServer's recorded requests. Shares are read from the
 * chooser intent that shared removes from the queue.
 */
package com.velnevio.ucar2014;

import static com.velnevio.ucar2014.PresentationsTest.OMAR;
import static com.velnevio.ucar2014.PresentationsTest.OMAR_PW;
import static com.velnevio.ucar2014.PresentationsTest.assertRows;
import static com.velnevio.ucar2014.PresentationsTest.home;
import static com.velnevio.ucar2014.PresentationsTest.menu;
import static com.velnevio.ucar2014.PresentationsTest.open;
import static com.velnevio.ucar2014.PresentationsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.EventServer;

/** Speakers (jobs I1-I3): the speaker list, a speaker's bio and its sharing, the bios of a presentation's speakers. */
@RunWith(RobolectricTestRunner.class)
public class SpeakersTest {

	/** The chooser's intent the app started last. */
	static Intent shared() {
		// Each call consumes one started intent, so every share click must be followed by exactly
		// one shared call.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void browseSpeakersAndShareABio() throws Exception {
		HomeActivity home = home(OMAR, OMAR_PW);
		BrowseSpeakers speakers = open(menu(home, 3), "Speaker Bios", BrowseSpeakers.class);
		// Single-letter section headers sit between the speakers, who are listed by last name.
		assertRows(speakers, "H", "Hart, Amelia", "N", "Nair, Priya", "O", "Ortiz, Rafael");
		AppHost.type(speakers, R.id.search_box, "ai");
		// Typing "ai" narrows the list to the one matching speaker under that speaker's header.
		assertRows(speakers, "N", "Nair, Priya");
		SpeakerBio bio = open(speakers, "Nair, Priya", SpeakerBio.class);
		assertRows(bio, "(S201) AI in Radiology Workflows");
		StringBuilder b = new StringBuilder();
		// Joins the texts of seven views with "|", so one assertion checks them all in order.
		for (int id : new int[] { R.id.title_bar_text_view, R.id.name, R.id.position, R.id.organization, R.id.city_state_tv, R.id.country_tv, R.id.bio }) {
			b.append(AppHost.text(bio, id)).append('|');
		}
		assertEquals("Speaker of|Priya Nair, MD, MS|Informatics Lead|Harbor General Hospital|Portland, OR|USA|Priya Nair builds reading-room tools.|",
				b.toString());
		ImageView photo = (ImageView) bio.findViewById(R.id.bio_pic);
		// The photo is fetched from the stub's upload path, and the test waits for both the
		// drawable and the recorded request.
		assertTrue(AppHost.runUntil(() -> photo.getDrawable() != null && !EventServer.received("Uploads/photos/203.jpg").isEmpty(), 5000));
		// shared with the bit.ly link of the bio
		assertTrue(AppHost.runUntil(() -> bio.presenterData.getBitly() != null, 5000));
		// The long URL sent for shortening ends with the presenter id followed by an empty poster
		// id.
		assertTrue(EventServer.received("/v3/shorten").get(0).params.get("uri").endsWith("&PresenterID=203&PosterID="));
		String link = bio.presenterData.getBitly();
		AppHost.click(bio, R.id.share);
		// The screen keeps its popup as sharePopupView, so its buttons are clicked on it directly.
		bio.sharePopupView.findViewById(R.id.tweet).performClick();
		assertEquals("Speaking at #NWIS14: " + link + " #NWIS14 #eventScribe ", shared().getStringExtra(Intent.EXTRA_TEXT));
		AppHost.click(bio, R.id.share);
		bio.sharePopupView.findViewById(R.id.facebook).performClick();
		// The Facebook text differs from the tweet: it says "Attending" instead of "Speaking" and
		// has no hashtags.
		assertEquals("Attending at #NWIS14: " + link + " ", shared().getStringExtra(Intent.EXTRA_TEXT));
		AppHost.click(bio, R.id.share);
		bio.sharePopupView.findViewById(R.id.email).performClick();
		Intent mail = shared();
		// The email uses the speaker's full name as the subject and carries the bio in the body.
		assertEquals("Priya Nair, MD, MS", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Priya Nair builds reading-room tools."));
		assertEquals("AI in Radiology Workflows", AppHost.text(open(bio, "(S201) AI in Radiology Workflows", PresentationDisplayActivity.class), R.id.title));
	}

	@Test
	public void biosOfAPresentationsSpeakers() throws Exception {
		HomeActivity home = home(OMAR, OMAR_PW);
		PresentationDisplayActivity screen = open(PresentationsTest.titles(home), "AI in Radiology Workflows", PresentationDisplayActivity.class);
		((ViewGroup) screen.findViewById(R.id.footer_icons)).getChildAt(4).performClick(); // speaker bios
		// Footer icon 4 opens the bios pager, whose title shows the current page and the page
		// count.
		ViewPresentationSpeakerBios bios = AppHost.expect(ViewPresentationSpeakerBios.class);
		assertEquals("Speaker of 1/2", AppHost.text(bios, R.id.title));
		// each page: the speaker and their presentations
		TreeMap<String, List<String>> pages = new TreeMap<>();
		// Polls until every fragment's list has an adapter. The map is rebuilt from scratch on
		// each poll, so a partial pass leaves no stale pages.
		AppHost.runUntil(() -> {
			pages.clear();
			for (Fragment f : bios.getSupportFragmentManager().getFragments()) {
				ViewPresentationSpeakerBios.ArrayListFragment page = (ViewPresentationSpeakerBios.ArrayListFragment) f;
				if (page.getListView().getAdapter() == null) {
					return false;
				}
				List<String> rows = new ArrayList<>();
				for (int i = 0; page.getListAdapter() != null && i < page.getListAdapter().getCount(); i++) {
					rows.add(text(page.getListAdapter().getView(i, null, page.getListView())));
				}
				// Each page is keyed by the text at position 0 of the list view's adapter, the
				// speaker's name. The rows come from the fragment's own list adapter, which holds
				// only the presentations, as the expected map shows.
				pages.put(text(page.getListView().getAdapter().getView(0, null, page.getListView())), rows);
			}
			// The wait ends once there are two pages and neither has an empty list.
			return pages.size() == 2 && !pages.containsValue(new ArrayList<String>());
		}, 5000);
		// A TreeMap orders the pages by name, so this text stays the same whatever order the
		// fragments come in.
		assertEquals("{Amelia Hart, MD=[(S201) AI in Radiology Workflows, (S101) Low-Dose CT in Practice], "
				+ "Priya Nair, MD, MS=[(S201) AI in Radiology Workflows]}", pages.toString());
		// the first page is the speaker first in the schedule's presenter order (the pager adds its pages in order)
		ViewPresentationSpeakerBios.ArrayListFragment first = (ViewPresentationSpeakerBios.ArrayListFragment) bios.getSupportFragmentManager().getFragments().get(0);
		// Fragment 0 is the first page added to the pager.
		assertEquals("Priya Nair, MD, MS", text(first.getListView().getAdapter().getView(0, null, first.getListView())));
		((ViewPager) bios.findViewById(R.id.pager)).setCurrentItem(1);
		// Moving the pager to index 1 changes the title to 2/2.
		assertEquals("Speaker of 2/2", AppHost.text(bios, R.id.title));
	}
}
