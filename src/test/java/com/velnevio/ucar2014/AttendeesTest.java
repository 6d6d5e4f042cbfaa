/*
 * Drives the attendee screens through Robolectric and checks both what the list shows and what the
 * local database stores. The first test goes from search, through each footer tab and a value
 * filter, to a bookmark and then the bookmark filter. The second test edits a stored attendee
 * before it opens the list, then checks a profile's fields and that its bookmark icon toggles the
 * stored flag. Both tests start at a Home screen opened for the same user, so both depend on the
 * attendee data that login brings in.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import com.velnevio.ucar2014.dataset.AttendeeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** K1, K2: the attendee list (search, the sort/filter footer, bookmarks) and an attendee's profile. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {

	@Test
	public void searchSortFilterAndBookmarkAttendees() throws Exception {
		// The list is reached from Home by its "Attendees" entry. The false flag is passed to
		// AppHost.home exactly as the other tests pass it.
		AttendeeSearchActivity list = People.open(AppHost.home(People.OMAR, People.OMAR_PW, false), "Attendees", AttendeeSearchActivity.class);
		// Sorted by last name; the attendee the server marks Deleted is left out.
		assertEquals("[Bellini, Marco, Lin, Grace, Mendes, Sofia]", People.rows(list, "Bellini, Marco", "Lin, Grace", "Mendes, Sofia").toString());
		// Typing "men" narrows the list to the one attendee whose text matches. The empty typing
		// two lines down clears the search, so the tab checks start from the full list.
		AppHost.type(list, R.id.search_box, "men");
		assertEquals("[Mendes, Sofia]", People.rows(list, "Mendes, Sofia").toString());
		AppHost.type(list, R.id.search_box, "");
		// Each row holds a footer tab label followed by the values that tab should list, in sorted
		// order; for example, the State tab lists ON, OR and WI.
		String[][] tabs = {{"City", "Madison", "Portland", "Toronto"}, {"Organization", "Harbor General Hospital", "Lakeside Clinic", "Northwind University"},
				{"State", "ON", "OR", "WI"}, {"Specialty", "CT", "Informatics", "MRI"}, {"Country", "Canada", "USA"}};
		for (String[] tab : tabs) {
			AppHost.clickText(list, tab[0]);
			// Drops the tab label, so that only the expected values are looked up and compared.
			String[] values = Arrays.copyOfRange(tab, 1, tab.length);
			// The tab label is the assertion message, so a failure names the tab whose values
			// differ.
			assertEquals(tab[0], Arrays.asList(values), People.rows(list, values));
		}
		// Choosing a value lists the attendees that have it, also when the value was found by typing.
		AppHost.type(list, R.id.search_box, "US");
		// The loop leaves the Country tab selected, so typing "US" searches that tab's values and
		// leaves only USA.
		assertEquals("[USA]", People.rows(list, "USA").toString());
		People.clickRow(list, "USA");
		// Only Marco and Grace have USA; Sofia, who has Canada, drops out.
		assertEquals("[Bellini, Marco, Lin, Grace]", People.rows(list, "Bellini, Marco", "Lin, Grace").toString());
		// Bookmarks through the row's own icon. The next line checks the stored flag of record
		// 1101, which is the id this test expects for Grace.
		People.row(list, "Lin, Grace").findViewById(R.id.bookmarked).performClick();
		assertEquals("1", People.db().getAttendeeDataDao().queryForId("1101").getBookmarked());
		// Switches back to the Name tab before the bookmark filter, so the filtered list shows
		// attendee names rather than tab values.
		AppHost.clickText(list, "Name");
		AppHost.click(list, R.id.bookmark_filter);
		assertEquals("[Lin, Grace]", People.rows(list, "Lin, Grace").toString());
	}

	@Test
	public void attendeeProfileWithBookmarkToggle() throws Exception {
		HomeActivity home = AppHost.home(People.OMAR, People.OMAR_PW, false);
		People.settle();
		// An attendee without an expertise area opens with that line hidden.
		AttendeeData marco = People.db().getAttendeeDataDao().queryForId("1102");
		// The expertise area is cleared and saved before the list opens, so the profile opened
		// next reads the changed record.
		marco.setExpertizeArea(null);
		People.db().getAttendeeDataDao().update(marco);
		AttendeeSearchActivity list = People.open(home, "Attendees", AttendeeSearchActivity.class);
		People.clickRow(list, "Bellini, Marco");
		assertEquals(View.GONE, AppHost.expect(AttendeeView.class).findViewById(R.id.expertize_txt).getVisibility());
		People.clickRow(list, "Mendes, Sofia");
		AttendeeView view = AppHost.expect(AttendeeView.class);
		// Joins six fields with pipes into one assertion; city and state share one text view, as
		// "Toronto, ON".
		assertEquals("Mendes, Sofia|Northwind University|Toronto, ON|Canada|Informatics|PACS administrator.",
				AppHost.text(view, R.id.name_txt) + "|" + AppHost.text(view, R.id.org_txt) + "|" + AppHost.text(view, R.id.city_state_txt) + "|"
						+ AppHost.text(view, R.id.country_txt) + "|" + AppHost.text(view, R.id.expertize_txt) + "|" + AppHost.text(view, R.id.bio_txt));
		// The three clicks store "1" for 1103, then "0", then bookmark again, so the filter after
		// the profile closes lists Sofia.
		AppHost.click(view, R.id.bookmark_iv);
		assertEquals("1", People.db().getAttendeeDataDao().queryForId("1103").getBookmarked());
		AppHost.click(view, R.id.bookmark_iv);
		assertEquals("0", People.db().getAttendeeDataDao().queryForId("1103").getBookmarked());
		AppHost.click(view, R.id.bookmark_iv);
		view.finish();
		AppHost.click(list, R.id.bookmark_filter);
		assertEquals("[Mendes, Sofia]", People.rows(list, "Mendes, Sofia").toString());
	}
}
