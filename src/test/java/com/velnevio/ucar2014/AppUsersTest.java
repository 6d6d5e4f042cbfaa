/*
 * Drives the app through AppHost as a user would: it logs in as Omar, opens the App Users list,
 * and checks what the list and an app user's card show. It also checks what the card's actions
 * leave behind: bookmark and contact flags in the event database, chooser intents, Contacts
 * provider operations, and requests received by the stub EventServer. Users are looked up by the
 * ids the stub data gives them: 50010 for Grace Lin and 50002 for Omar.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** L1, L2: the app user list (search, bookmark filter) and an app user's card with its actions. */
@RunWith(RobolectricTestRunner.class)
public class AppUsersTest {

	@Test
	public void searchAndBookmarkAppUsers() throws Exception {
		// AppHost.home resets the stub back end and the app's process-wide state, so each test
		// starts with nothing bookmarked.
		AppUserSearchActivity list = People.open(AppHost.home(People.OMAR, People.OMAR_PW, false), "App Users", AppUserSearchActivity.class);
		// Rows come sorted by last name, with a section-letter row before each group; People.rows
		// reads the listed rows in order.
		assertEquals("[B, Bellini, Marco, L, Lin, Grace, R, Reyes, Omar]",
				People.rows(list, "B", "Bellini, Marco", "L", "Lin, Grace", "R", "Reyes, Omar").toString());
		People.row(list, "Lin, Grace").findViewById(R.id.bookmarked).performClick();
		assertEquals("1", People.db().getAppUserDao().queryForId("50010").getBookmarked());
		AppHost.click(list, R.id.bookmark_filter);
		// With the filter on, only the bookmarked user is left, together with its section letter.
		assertEquals("[L, Lin, Grace]", People.rows(list, "L", "Lin, Grace").toString());
		// The second click turns the filter off again, so the search below runs over every user; a
		// lowercase "bell" still finds "Bellini".
		AppHost.click(list, R.id.bookmark_filter);
		AppHost.type(list, R.id.search_box, "bell");
		assertEquals("[B, Bellini, Marco]", People.rows(list, "B", "Bellini, Marco").toString());
	}

	@Test
	public void appUserCard() throws Exception {
		AppUserSearchActivity list = People.open(AppHost.home(People.OMAR, People.OMAR_PW, false), "App Users", AppUserSearchActivity.class);
		People.clickRow(list, "Lin, Grace");
		AppUserView card = AppHost.expect(AppUserView.class);
		assertEquals("Grace Lin|CT Technologist|Harbor General Hospital|Portland, OR|Cell Phone: 555-0401|grace.lin@example.com",
				AppHost.text(card, R.id.name_txt) + "|" + AppHost.text(card, R.id.position_txt) + "|" + AppHost.text(card, R.id.org_txt) + "|"
						+ AppHost.text(card, R.id.city_state_txt) + "|" + AppHost.text(card, R.id.cell_phone_txt) + "|" + AppHost.text(card, R.id.email_txt));
		// An app user's card hides the header view.
		assertEquals(android.view.View.GONE, card.findViewById(R.id.header).getVisibility());
		AppHost.clickText(card, "Bookmark");
		assertEquals("1", People.db().getAppUserDao().queryForId("50010").getBookmarked());

		AppHost.clickText(card, "E-mail");
		// Both E-mail and Forward start a chooser, so the real intent is the one wrapped in
		// EXTRA_INTENT.
		Intent mail = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("grace.lin@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		AppHost.clickText(card, "Forward");
		Intent forward = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The forwarded text adds the country and keeps an empty office phone line, although the
		// card shows neither.
		assertEquals("Grace Lin\nCT Technologist\nHarbor General Hospital\nPortland, OR\nUSA\nCell Phone: 555-0401\nOffice Phone: \n",
				forward.getStringExtra(Intent.EXTRA_TEXT));

		AppHost.clickText(card, "Add contact");
		assertEquals("Contact Added", ShadowToast.getTextOfLatestToast());
		assertEquals("1", People.db().getAppUserDao().queryForId("50010").getAddedToContacts());
		List<?> ops = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
		// The office phone is left out because it is empty; the e-mail is included because this
		// event does not hide app user e-mail.
		assertEquals(5, ops.size()); // the contact, name, cell phone, e-mail, organisation
		AppHost.clickText(card, "Add contact");
		// A second add only shows a toast once the user is marked as added to contacts.
		assertEquals("Contact has already been added.", ShadowToast.getTextOfLatestToast());

		AppHost.clickText(card, "Message");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("See you at the CT session?");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Sending happens in the background, so the test runs the app until the toast appears, for
		// up to 10 s.
		AppHost.runUntil(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		EventServer.Request push = EventServer.received("messagePush2013-01").get(0);
		// The push goes from Omar's account to Grace's, with Omar's name in the title.
		assertEquals("50002>50010 From Omar Reyes: See you at the CT session?", push.get("accountID") + ">" + push.get("accountTO") + " " + push.get("title") + ": " + push.get("msg"));
		// then the app fetches the messages again
		AppHost.runUntil(() -> EventServer.received("messages2013-01").size() > 1, 10000);
	}

	@Test
	public void myOwnCardEditsMyProfile() throws Exception {
		AppUserSearchActivity list = People.open(AppHost.home(People.OMAR, People.OMAR_PW, false), "App Users", AppUserSearchActivity.class);
		People.clickRow(list, "Reyes, Omar");
		AppUserView card = AppHost.expect(AppUserView.class);
		// Only the signed-in user's own card offers this action, and it opens the profile editor
		// instead of another card.
		AppHost.clickText(card, "Edit my profile");
		AppHost.expect(AttendeeProfileActivity.class);
	}
}
