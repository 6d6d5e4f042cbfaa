/*
 * Tests the screens the app opens one after another after the first login: terms, front matter,
 * calendar choice, sharing choice and the attendee profile. It also covers the Wi-Fi and
 * slide-quality questions, which depend on the device, and a basic profile for a new account. The
 * helpers log in from the launcher and wait through the banner and splash screens. Each test then
 * answers screens and checks what was stored in the account or settings and which requests reached
 * the stub server. Other test classes reuse firstRun and acceptTerms to get past these screens.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.velnevio.ucar2014.activities.DelegatedActivity;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.util.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** C1-C7: the first-run screens AppUtils2.nextActivityIntent opens in turn after the event splash. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	/** Logs in from the launcher and returns the first screen after the event and sponsor splashes. */
	static Activity firstRun(String user, String password) throws Exception {
		DelegatedActivity login = LoginTest.login();
		LoginTest.fill(login, new int[] {R.id.usernameET, R.id.passwordET}, user, password);
		AppHost.click(login, R.id.loginBtn);
		// The banner must appear before the splash; AppHost.next then waits up to 30000 ms for the
		// screen that follows.
		AppHost.expect(BannerActivity.class);
		AppHost.expect(SplashActivity.class);
		return AppHost.next(30000);
	}

	/** Accepts the terms and the front matter, the two screens the event requires first. */
	static void acceptTerms(Activity terms) throws Exception {
		AppHost.click(terms, R.id.content_btn);
		// The front matter is another ContentViewerActivity with the same button id, so it is
		// accepted the same way as the terms.
		AppHost.click(AppHost.expect(ContentViewerActivity.class), R.id.content_btn);
	}

	/**
	 * Opens a question only some devices get (Wi-Fi: telephony; slide quality: xhdpi or large screens) as
	 * nextActivityIntent opens it, checks its labels, answers "High" and returns the settings saved.
	 */
	static SettingsInfo answerHigh(Class<? extends Activity> question, int titleId, String labels) throws Exception {
		Activity terms = firstRun("dana.fielding@example.com", "maple42");
		// The question is built directly from an intent on the terms screen, because whether the
		// app opens it depends on the device; setup starts the activity through its lifecycle.
		Activity screen = Robolectric.buildActivity(question, new Intent(terms, question)).setup().get();
		// The title and both button labels are joined with pipes, for example "Wi-Fi
		// Required|Normal|High".
		assertEquals(labels, AppHost.text(screen, titleId) + "|" + AppHost.text(screen, R.id.normal_btn) + "|" + AppHost.text(screen, R.id.high_btn));
		AppHost.click(screen, R.id.high_btn);
		AppHost.expect(ContentViewerActivity.class);
		// The settings are read only after the app has moved on, so they reflect the answer just
		// given.
		return AppUtils2.getSettingsInfo(RuntimeEnvironment.getApplication());
	}

	@Test
	public void basicProfileAsksForAnEmptyFieldThenSubmits() throws Exception {
		// The last name is left empty, so the profile opens with a blank field.
		LoginTest.createAccount("Ana", "", "ana.silva@example.com");
		AppHost.expect(BannerActivity.class);
		AppHost.expect(SplashActivity.class);
		BasicProfileActivity profile = AppHost.expect(BasicProfileActivity.class);
		assertEquals("Ana||ana.silva@example.com", AppHost.text(profile, R.id.first_name_et) + "|" + AppHost.text(profile, R.id.last_name_et)
				+ "|" + AppHost.text(profile, R.id.email_et));
		AppHost.clickText(profile, "Save");
		LoginError error = AppHost.expect(LoginError.class);
		// Saving while the last name is blank opens an error screen with its own title and
		// message.
		assertEquals("Last Name Required|Please enter your last name.", error.getTitle() + "|" + AppHost.text(error, R.id.tv));
		AppHost.type(profile, R.id.last_name_et, "Silva");
		// The email is changed too, which shows that edited values, not the account's originals,
		// are sent.
		AppHost.type(profile, R.id.email_et, "ana.silva+ucar@example.com");
		AppHost.clickText(profile, "Save");
		AppHost.expect(ContentViewerActivity.class);
		assertEquals("Information Submitted", ShadowToast.getTextOfLatestToast());
		EventServer.Request sent = EventServer.received("AccountRegister2013-01").get(0);
		// sent.https is true, so the registration went over HTTPS.
		assertEquals("Silva|ana.silva+ucar@example.com|true", sent.get("LastName") + "|" + sent.get("Email") + "|" + sent.https);
		assertEquals("Silva", LoginTest.account().getAccountLastName());
	}

	@Test
	public void termsThenFrontMatterAreAcceptedInTurn() throws Exception {
		ContentViewerActivity terms = (ContentViewerActivity) firstRun("omar.reyes@example.com", "cedar77");
		assertEquals("Terms of Use|I Agree", AppHost.text(terms, R.id.header_txt) + "|" + AppHost.text(terms, R.id.content_btn));
		AppHost.click(terms, R.id.content_btn);
		ContentViewerActivity front = AppHost.expect(ContentViewerActivity.class);
		// The privacy flag is set after the first screen, and the front-matter flag only after the
		// second.
		assertTrue(LoginTest.account().isPrivacySigned() && !LoginTest.account().isFrontMatterSigned());
		assertEquals("Disclosures|Continue", AppHost.text(front, R.id.header_txt) + "|" + AppHost.text(front, R.id.content_btn));
		AppHost.click(front, R.id.content_btn);
		AppHost.expect(CalendarFavsSelectionActivity.class);
		assertTrue(LoginTest.account().isFrontMatterSigned());
	}

	@Test
	public void wiFiChoiceIsSaved() throws Exception {
		SettingsInfo saved = answerHigh(WifiRequiredActivity.class, R.id.wifi_required_title, "Wi-Fi Required|Normal|High");
		assertTrue(saved.isWifiDownloadSet() && saved.isWifiOnly());
	}

	@Test
	public void slideQualityChoiceIsSaved() throws Exception {
		SettingsInfo saved = answerHigh(SlideQualityActivity.class, R.id.slide_quality_title, "Slide Quality|Normal|High");
		assertTrue(saved.isRetinaSlidesOptionSet() && saved.isRetinaSlidesWhenAvailable());
	}

	@Test
	public void calendarChoiceIsSavedAndStartsTheFullDownload() throws Exception {
		acceptTerms(firstRun("omar.reyes@example.com", "cedar77"));
		CalendarFavsSelectionActivity calendar = AppHost.expect(CalendarFavsSelectionActivity.class);
		assertEquals("Choose the sessions to add to your calendar.", AppHost.text(calendar, R.id.calendar_desc));
		AppHost.clickText(calendar, calendar.getString(R.string.save_and_alert));
		AppHost.expect(ShareInfoActivity.class);
		SettingsInfo saved = AppUtils2.getSettingsInfo(calendar);
		assertTrue(saved.isCalendarOptionSet() && saved.getCalendarFavsOption() == SettingsInfo.CAL_SAVE_AND_ALERT);
		// Choosing the calendar option starts the full download; a single request to the
		// presentation docking path within 10000 ms shows that it began.
		assertTrue(AppHost.runUntil(() -> EventServer.received("dockingPres2014-07").size() == 1, 10000));
	}

	@Test
	public void sharingAsksForTheAttendeeProfileAndPostsIt() throws Exception {
		acceptTerms(firstRun("omar.reyes@example.com", "cedar77"));
		AppHost.clickText(AppHost.expect(CalendarFavsSelectionActivity.class), "Do not save");
		AppHost.clickText(AppHost.expect(ShareInfoActivity.class), "Share");
		AttendeeProfileActivity profile = AppHost.expect(AttendeeProfileActivity.class);
		AccountDetails account = LoginTest.account();
		assertTrue("1".equals(account.getAccountShareFlag()) && account.isAccountShareOptionSet());
		assertEquals("Omar|Lakeside Clinic", AppHost.text(profile, R.id.first_name_et) + "|" + AppHost.text(profile, R.id.organization_et));
		// Back asks first; No keeps the user on the profile.
		profile.onBackPressed();
		// Back opens an alert, and its negative button keeps the user on the profile.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(profile.isFinishing());
		// Emptying the organization field makes Save show an error instead of posting.
		AppHost.type(profile, R.id.organization_et, "");
		AppHost.clickText(profile, "Save");
		assertEquals("Organization Required", AppHost.expect(LoginError.class).getTitle());
		AppHost.type(profile, R.id.organization_et, "Lakeside Imaging");
		AppHost.type(profile, R.id.position_et, "Chief Radiologist");
		AppHost.clickText(profile, "Save");
		AppHost.expect(HomeActivity.class);
		assertEquals("Contact Information Submitted", ShadowToast.getTextOfLatestToast());
		EventServer.Request push = EventServer.received("appuserpush2013-01").get(0);
		// The push carries account 50002 and the edited organization and position, together with
		// the country, state and share values stored for the account.
		assertEquals("50002|Lakeside Imaging|Chief Radiologist|United States|Wisconsin|1", push.get("accountID") + "|" + push.get("org") + "|"
				+ push.get("position") + "|" + push.get("country") + "|" + push.get("state") + "|" + push.get("asf"));
		// The account is marked as having entered its shared profile only after the post.
		assertTrue(LoginTest.account().isShareProfileEntered());
	}
}
