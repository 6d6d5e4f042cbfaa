/*
 * Robolectric tests of the login entry screen and its branches: logging in, the event code gate,
 * creating an account and a forgotten access key. Each step clicks a button and expects the next
 * DelegatedActivity. A rejected step opens LoginError with its message and leaves the form open
 * for another try. Results are checked against the requests the stub event server recorded and
 * against the account and app-info rows in the databases. The static helpers are shared with other
 * tests, e.g. `account` is used by HomeTest.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velnevio.ucar2014.activities.DelegatedActivity;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.db.EventScribeDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** B1-B5: the login entry screen, logging in, creating an account, the event code gate and a forgotten access key. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** From the launcher to the login entry screen of the event named. */
	static DelegatedActivity entry(String event) throws Exception {
		// Taps the event's row in the launcher's event list.
		StartJobsTest.tapRow(StartJobsTest.events(), event);
		return AppHost.expect(DelegatedActivity.class);
	}

	static DelegatedActivity login() throws Exception {
		// The login button on the entry screen opens a second DelegatedActivity holding the login
		// form.
		AppHost.click(entry("Northwind Imaging Summit 2014"), R.id.loginBtn);
		return AppHost.expect(DelegatedActivity.class);
	}

	static void fill(Activity screen, int[] ids, String... texts) {
		// ids and texts are paired by index, so texts must be at least as long as ids.
		for (int i = 0; i < ids.length; i++) {
			AppHost.type(screen, ids[i], texts[i]);
		}
	}

	static AccountDetails account() throws Exception {
		EventScribeDatabase db = EventScribeDatabase.getInstance(RuntimeEnvironment.getApplication());
		// The first account row. get(0) throws if none was saved.
		AccountDetails a = db.getAccountDetailsDao().queryForAll().get(0);
		// Closed so the app's own database use is not left sharing this connection.
		db.close();
		return a;
	}

	static boolean loggedIn(String eventId) throws Exception {
		EsContainerDatabase db = EsContainerDatabase.getInstance(RuntimeEnvironment.getApplication());
		// The app-info row for the event records whether that event is logged in. get(0) throws if
		// the event has no row.
		boolean in = db.getAppInfoDao().queryForEq("eventID", eventId).get(0).isLoggedIn();
		db.close();
		return in;
	}

	@Test
	public void entryScreenShowsTheIntroLoginAndCreateAccount() throws Exception {
		ContainerSearchActivity events = StartJobsTest.events();
		StartJobsTest.tapRow(events, "Northwind Imaging Summit 2014");
		DelegatedActivity entry = AppHost.expect(DelegatedActivity.class);
		assertEquals("Welcome to the Northwind Imaging Summit.|Login|Create Account|Favorites|Bookmark sessions to build your plan.",
				AppHost.text(entry, R.id.introTV) + "|" + AppHost.text(entry, R.id.loginBtn) + "|" + AppHost.text(entry, R.id.createAccountBtn)
						+ "|" + AppHost.text(entry, R.id.favoritesTitle) + "|" + AppHost.text(entry, R.id.favoritesText));
		assertEquals(View.VISIBLE, entry.findViewById(R.id.createAccountBtn).getVisibility());
		// Back to the event list to open the second event.
		entry.onBackPressed();
		StartJobsTest.tapRow(events, "Northwind Imaging Workshop 2014");
		entry = AppHost.expect(DelegatedActivity.class);
		assertEquals("Welcome to the Northwind Imaging Workshop.|Login", AppHost.text(entry, R.id.introTV) + "|" + AppHost.text(entry, R.id.loginBtn));
		// The second event has no account creation, so its button is GONE.
		assertEquals(View.GONE, entry.findViewById(R.id.createAccountBtn).getVisibility());
	}

	@Test
	public void logInWithAWrongThenTheRightAccessKey() throws Exception {
		DelegatedActivity login = login();
		assertEquals("Log In", AppHost.text(login, R.id.loginBtn));
		fill(login, new int[] {R.id.usernameET, R.id.passwordET}, "omar.reyes@example.com", "birch#11");
		AppHost.click(login, R.id.loginBtn);
		LoginError error = AppHost.expect(LoginError.class);
		assertEquals("The e-mail or access key you entered is not correct.", AppHost.text(error, R.id.tv));
		// A wrong key leaves the event logged out and the form open for another try.
		assertTrue(!loggedIn("7301") && !login.isFinishing());
		AppHost.click(error, R.id.btn_ok);
		// The recorded request carries "cedar77", so the spaces typed here are removed before the
		// key is sent.
		fill(login, new int[] {R.id.passwordET}, " cedar 77 ");
		AppHost.click(login, R.id.loginBtn);
		AppHost.expect(BannerActivity.class);
		// Request 0 carries the wrong key and request 1 the right one. The second is sent over
		// https.
		assertEquals("birch#11|cedar77|true", EventServer.received("Launchpad2014-01").get(0).get("Password") + "|"
				+ EventServer.received("Launchpad2014-01").get(1).get("Password") + "|" + EventServer.received("Launchpad2014-01").get(1).https);
		assertEquals("50002|Premium", account().getAccountID() + "|" + account().getAccountAccessLevel());
		assertTrue(loggedIn("7301") && login.isFinishing());
	}

	@Test
	public void eventCodeGateRefusesAWrongCodeAndOpensTheAccountForm() throws Exception {
		AppHost.click(entry("Northwind Imaging Summit 2014"), R.id.createAccountBtn);
		DelegatedActivity gate = AppHost.expect(DelegatedActivity.class);
		assertEquals("Continue", AppHost.text(gate, R.id.submitEventCodeBtn));
		// A code for a different event is refused.
		fill(gate, new int[] {R.id.eventCodeET}, "NWIW14");
		AppHost.click(gate, R.id.submitEventCodeBtn);
		assertEquals("Invalid Event Code.", AppHost.text(AppHost.expect(LoginError.class), R.id.tv));
		// The same letters as the code used in createAccount, but lower case, is accepted.
		fill(gate, new int[] {R.id.eventCodeET}, "nwis14");
		AppHost.click(gate, R.id.submitEventCodeBtn);
		DelegatedActivity form = AppHost.expect(DelegatedActivity.class);
		assertEquals("Create Account", AppHost.text(form, R.id.createAccountBtn));
	}

	/** From the launcher through the event code gate to the create-account form, which is sent with the given name and e-mail. */
	static DelegatedActivity createAccount(String first, String last, String mail) throws Exception {
		AppHost.click(entry("Northwind Imaging Summit 2014"), R.id.createAccountBtn);
		DelegatedActivity gate = AppHost.expect(DelegatedActivity.class);
		// The code the gate accepts, so the account form opens.
		fill(gate, new int[] {R.id.eventCodeET}, "NWIS14");
		AppHost.click(gate, R.id.submitEventCodeBtn);
		DelegatedActivity form = AppHost.expect(DelegatedActivity.class);
		fill(form, new int[] {R.id.firstNameET, R.id.lastNameET, R.id.emailET}, first, last, mail);
		AppHost.click(form, R.id.createAccountBtn);
		return form;
	}

	@Test
	public void createAnAccountOnceTheEMailIsNew() throws Exception {
		// This e-mail belongs to an existing account, so the form stays open for a new one.
		DelegatedActivity form = createAccount("Ana", "Silva", "dana.fielding@example.com");
		assertEquals("An account with this e-mail address exists already.", AppHost.text(AppHost.expect(LoginError.class), R.id.tv));
		fill(form, new int[] {R.id.emailET}, "ana.silva@example.com");
		AppHost.click(form, R.id.createAccountBtn);
		AppHost.expect(BannerActivity.class);
		// Request 0 was the refused one, so request 1 is the accepted form.
		assertEquals("Ana|Silva|ana.silva@example.com|7301", EventServer.received("AccountCreate2014-01").get(1).get("FirstName") + "|"
				+ account().getAccountLastName() + "|" + account().getAccountEmail() + "|" + account().getAppEventID());
		assertTrue(loggedIn("7301"));
	}

	@Test
	public void forgottenAccessKeyForAKnownAndAnUnknownEMail() throws Exception {
		AppHost.click(login(), R.id.forgotPasswordBtn);
		DelegatedActivity forgot = AppHost.expect(DelegatedActivity.class);
		assertEquals("Send", AppHost.text(forgot, R.id.submitForgotPasswordBtn));
		fill(forgot, new int[] {R.id.emailET}, "nobody@example.com");
		AppHost.click(forgot, R.id.submitForgotPasswordBtn);
		assertEquals("Your Access Key could not be retrieved. Please check the e-mail address and try again.",
				AppHost.text(AppHost.expect(LoginError.class), R.id.tv));
		fill(forgot, new int[] {R.id.emailET}, "dana.fielding@example.com");
		AppHost.click(forgot, R.id.submitForgotPasswordBtn);
		// The reply comes in the background, so this waits up to 5000 ms for the toast.
		AppHost.runUntil(() -> "Please check your email.".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("Please check your email.", ShadowToast.getTextOfLatestToast());
		assertEquals("dana.fielding@example.com|7301", EventServer.received("AccountQuery").get(1).get("Email") + "|"
				+ EventServer.received("AccountQuery").get(1).get("EventID"));
	}
}
