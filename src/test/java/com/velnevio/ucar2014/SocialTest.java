/*
 * Robolectric tests that drive the sharing popups, the social web pages, the Twitter feed, the
 * privacy agreement, the map picker, the older login screen and the QR scan against the stub
 * EventServer. Each test first reaches Home through AppHost.home. Screens are built directly with
 * open, and anything they launch is read back through started. started removes the intent it
 * returns, so the order of started calls must match the order in which the app starts activities.
 * The share helper taps a popup button and sent flattens the chooser's inner intent into one
 * string. drag and scan imitate a finger moving on a list and a scanner app returning a code.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.db.EventScribeDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** Sharing, social pages, Twitter, QR scan and the screens nothing in the code starts (jobs P, S1, B6, C8, Q2). */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/**
	 * Each call removes the intent it returns from the application's queue, so a second call sees
	 * the next start, or null if there is none.
	 */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Builds an explicit intent for the activity's own class, copies the given extras onto it, and
	 * runs create, start and resume through setup before returning the activity. Passing an empty
	 * Intent means no extras.
	 */
	static <T extends Activity> T open(Class<T> type, Intent extras) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
	}

	static List<String> tweets(TwitterActivity screen) {
		List<String> out = new ArrayList<>();
		// A null adapter (the feed has not loaded yet) gives an empty list, so runUntil can poll
		// this before the first page arrives.
		for (int i = 0; screen.tweetAdapter != null && i < screen.tweetAdapter.getCount(); i++) {
			// The cast assumes that every item in the adapter is a TweetData. Items are collected
			// in adapter order.
			out.add(((com.velnevio.ucar2014.dataset.TweetData) screen.tweetAdapter.getItem(i)).getFromUser());
		}
		return out;
	}

	@Test
	public void twitterFeedLoadsMoreRefreshesOpensATweetAndSendsOne() throws Exception {
		// Reaches Home against the stub back end, which also answers the feed's search.json
		// requests.
		AppHost.home("omar.reyes@example.com", "cedar77", false);
		// a phone turned sideways shows only part of the list: scrolling to its end loads the next page, once
		RuntimeEnvironment.setQualifiers("land");
		TwitterActivity feed = open(TwitterActivity.class, new Intent());
		// The first page holds two tweets, and runUntil keeps the app running for up to 5000 ms
		// until the feed shows them.
		assertTrue(AppHost.runUntil(() -> tweets(feed).size() == 2, 5000));
		assertEquals("#NWIS14 Tweets", AppHost.text(feed, R.id.title_txt));
		ListView list = feed.getListView();
		// An upward drag from 120 to 10 scrolls the list to its end, which requests page 2.
		drag(list, 120, 10);
		assertTrue(AppHost.runUntil(() -> tweets(feed).size() == 3, 5000));
		assertEquals("[gracelin_ct, marco_mr, sofia_pacs]", tweets(feed).toString());
		// The second recorded search is the page-2 request, and the hashtag in it is URL-encoded
		// as %23.
		assertEquals("page=2&q=%23NWIS14", EventServer.received("search.json").get(1).query);
		drag(list, 10, 120);
		// The loop stops after five more drags, so a feed that never shows the toast fails the
		// assertion below instead of looping forever.
		for (int k = 0; k < 5 && !ShadowToast.showedToast("No more tweets available."); k++) {
			drag(list, 120, 10);
		}
		assertTrue(AppHost.runUntil(() -> ShadowToast.showedToast("No more tweets available."), 5000));
		// pulling the list down refreshes it
		int searches = EventServer.received("search.json").size();
		// A long downward drag starting near the top (5 to 400) is the pull-to-refresh gesture.
		// The list goes back to the two first-page tweets, and exactly one more search is sent.
		drag(list, 5, 400);
		assertTrue(AppHost.runUntil(() -> tweets(feed).size() == 2, 5000));
		assertEquals(searches + 1, EventServer.received("search.json").size());
		// a tweet opens its page
		list.performItemClick(list.getChildAt(1), 1, 0);
		// The tapped tweet's page goes to the web view screen as the webview_url extra, built from
		// the user name and the status id.
		assertEquals("http://twitter.com/gracelin_ct/status/466100000000000001", started().getStringExtra("webview_url"));
		// without a Twitter app the tweet is written in the app and sent through Twitter's page
		AppHost.clickText(feed, "Tweet");
		// The Tweet button opens a dialog whose only view is an EditText prefilled with the two
		// hashtags and a trailing space.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		android.widget.EditText text = (android.widget.EditText) shadowOf(dialog).getView();
		assertEquals("#NWIS14 #confApp ", text.getText().toString());
		text.append("Great talk");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the work posted by the positive-button click run, and that
		// work starts the web view.
		shadowOf(Looper.getMainLooper()).idle();
		// The typed text is form-encoded into the tweet-intent URL: spaces become + and # becomes
		// %23.
		assertEquals("http://twitter.com/intent/tweet?text=%23NWIS14+%23confApp+Great+talk", started().getStringExtra("webview_url"));
	}

	/** A finger drawn over the list from one height to another. */
	static void drag(ListView list, int from, int to) throws Exception {
		// Sends eleven events 20 ms apart. Index 0 is ACTION_DOWN (0), index 10 is ACTION_UP (1),
		// and every other index is ACTION_MOVE (2).
		for (int i = 0; i <= 10; i++) {
			// y moves in tenths from one height to the other, so 120 to 10 gives 120, 109, 98 and
			// so on down to 10. x stays at 50 and the last argument is the meta state.
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 20, i == 0 ? 0 : i == 10 ? 1 : 2, 50, from + (to - from) * i / 10f, 0));
		}
		// An always-true condition with a 0 ms limit gives the app's queued work a chance to run
		// after the gesture.
		AppHost.runUntil(() -> true, 0);
	}

	@Test
	public void socialScreenShowsTheFacebookOrTwitterPage() throws Exception {
		AppHost.home("omar.reyes@example.com", "cedar77", false);
		// Option 1 loads the Facebook page and option 2 the Twitter page. Both pages must have
		// JavaScript enabled.
		for (int option = 1; option <= 2; option++) {
			SocialActivity page = open(SocialActivity.class, new Intent().putExtra("socialOption", option));
			WebView web = (WebView) page.findViewById(R.id.social_webview);
			assertEquals(option == 1 ? "http://www.conference-app.example/facebook" : "http://twitter.com/nwis14", shadowOf(web).getLastLoadedUrl());
			assertTrue(web.getSettings().getJavaScriptEnabled());
		}
	}

	@Test
	public void privacyAgreementIsSavedAndLeadsHome() throws Exception {
		AppHost.home("omar.reyes@example.com", "cedar77", false);
		// The signed flag is cleared first, so agreeing has something to change.
		EventScribeApplication.getAccountDetails().setPrivacySigned(false);
		PrivacyActivity privacy = open(PrivacyActivity.class, new Intent());
		AppHost.click(privacy, R.id.privacy_agree);
		// Agreeing starts Home, finishes the privacy screen, and saves the flag, which
		// LoginTest.account reads back.
		assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(privacy.isFinishing());
		assertTrue(LoginTest.account().isPrivacySigned());
	}

	@Test
	public void mapSelectionListsTheEventsMaps() throws Exception {
		AppHost.home("omar.reyes@example.com", "cedar77", false);
		MapSelectActivity maps = open(MapSelectActivity.class, new Intent());
		ListView list = maps.getListView();
		// The maps load asynchronously, so the test waits for an adapter that holds both levels.
		assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
		// Row 0 is checked through the list_content text of its rendered view, and row 1 through
		// the item's toString.
		assertEquals("Level 1", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_content)).getText().toString());
		assertEquals("Level 2", list.getAdapter().getItem(1).toString());
	}

	@Test
	public void legacyLoginScreenLogsInCreatesAnAccountWithTheEventCodeAndSendsTheKey() throws Exception {
		AppHost.home("omar.reyes@example.com", "cedar77", false);
		LoginActivity login = open(LoginActivity.class, new Intent());
		// A freshly opened screen shows the login layout by default.
		assertTrue(login.findViewById(R.id.login_layout).isShown());
		AppHost.type(login, R.id.txt_username, "omar.reyes@example.com");
		AppHost.type(login, R.id.txt_accessKey, "wrong");
		AppHost.click(login, R.id.btn_log_in);
		// A wrong key opens a LoginError screen with the message in R.id.tv, and AppHost.expect
		// returns that screen.
		assertEquals("The e-mail or access key you entered is not correct.", AppHost.text(AppHost.expect(LoginError.class), R.id.tv));
		AppHost.type(login, R.id.txt_accessKey, "cedar77");
		AppHost.click(login, R.id.btn_log_in);
		// The correct key finishes the login screen and starts BannerActivity.
		assertTrue(AppHost.runUntil(login::isFinishing, 10000));
		assertEquals(BannerActivity.class.getName(), started().getComponent().getClassName());
		// the access key sent by e-mail
		login = open(LoginActivity.class, new Intent());
		AppHost.click(login, R.id.btn_forgot_password);
		assertTrue(login.findViewById(R.id.forget_password_layout).isShown());
		AppHost.type(login, R.id.forget_email, "omar.reyes@example.com");
		AppHost.click(login, R.id.btn_retrieve_pwd);
		String sent = login.getString(R.string.retrieve_access_key_success);
		// Success shows as the retrieve_access_key_success toast once the stub has answered.
		assertTrue(AppHost.runUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 10000));
		// a new account with the event code, where the event asks for one
		EventScribeApplication.getAppInfo().setEventLoginStyle("Create Account, Event Code");
		login = open(LoginActivity.class, new Intent());
		assertTrue(login.findViewById(R.id.new_account_layout).isShown() && login.findViewById(R.id.txt_event_code).isShown());
		AppHost.type(login, R.id.txt_firstName, "Ada");
		AppHost.type(login, R.id.txt_lastName, "Moss");
		AppHost.type(login, R.id.txt_email, "ada.moss@example.com");
		AppHost.type(login, R.id.txt_event_code, "NWIW14");
		AppHost.click(login, R.id.btn_create_account);
		// A wrong event code is rejected with an error screen. The right code, typed in lower case
		// just below, is accepted.
		assertEquals("The event code is not correct.", AppHost.text(AppHost.expect(LoginError.class), R.id.tv));
		AppHost.type(login, R.id.txt_event_code, "nwis14");
		AppHost.click(login, R.id.btn_create_account);
		assertTrue(AppHost.runUntil(login::isFinishing, 10000));
		assertEquals(BannerActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("ada.moss@example.com", EventScribeApplication.getAccountDetails().getAccountEmail());
		// Both attempts, the rejected one and the accepted one, reached the server's
		// account-creation path, so the count is 2.
		assertEquals(2, EventServer.received("AccountCreateLimited2014-01").size());
	}

	/** Taps a share popup's button and returns what goes to the chooser. */
	static Intent share(int button) throws Exception {
		// Clicks the button inside the latest popup window, then unwraps the EXTRA_INTENT that the
		// chooser intent carries.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		return started().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static String sent(Intent i) {
		// Flattens a share intent to "package text | subject +image". The package prefix appears
		// only when the intent targets one app, the subject part only when that extra is present,
		// and +image only when the stream URI names a non-empty file. For example, a tweet with
		// its logo attached reads "text +image".
		return (i.getPackage() == null ? "" : i.getPackage() + " ") + i.getExtras().get(Intent.EXTRA_TEXT)
				+ (i.hasExtra(Intent.EXTRA_SUBJECT) ? " | " + i.getStringExtra(Intent.EXTRA_SUBJECT) : "")
				+ (i.hasExtra(Intent.EXTRA_STREAM) && new java.io.File(((android.net.Uri) i.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0 ? " +image" : "");
	}

	@Test
	public void sharePopupsOfBoothPosterAndSpeakerBiosCarryTheLinkTheHashtagAndTheCachedImage() throws Exception {
		HomeActivity home = AppHost.home("omar.reyes@example.com", "cedar77", false);
		// Waits up to 60 s for the full event download, because the booth, poster and presentation
		// rows come from it.
		assertTrue(AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isEventInfoDownloaded(), 60000));
		EventScribeDatabase db = EventScribeDatabase.getInstance(home);
		// a booth: its link is asked for and kept, its logo goes with the tweet
		BoothDisplayActivity booth = open(BoothDisplayActivity.class, new Intent().putExtra("boothData", db.getBoothDataDao().queryForId("901")));
		// Opening the booth asks for a shortened link, and the test waits until the booth object
		// holds it.
		assertTrue(AppHost.runUntil(() -> booth.booth.getBitly() != null, 5000));
		// Reading the link back from the database shows that it was stored, not only held by the
		// screen.
		String link = db.getBoothDataDao().queryForId("901").getBitly();
		assertTrue(link.startsWith("http://bit.ly/"));
		// The long URL sent for shortening ends with the booth id followed by empty presenter and
		// poster ids.
		assertTrue(EventServer.received("/v3/shorten").get(0).get("uri").endsWith("&BoothID=901&PresenterID=&PosterID="));
		// The test waits for the logo so that the cached image file exists when the tweet attaches
		// it.
		assertTrue(AppHost.runUntil(() -> ((android.widget.ImageView) booth.findViewById(R.id.logo)).getDrawable() != null, 5000));
		AppHost.clickText(booth, "Share");
		// The tweet text is the name, the link and the hashtag, and +image shows that the cached
		// logo was attached.
		assertEquals("Acme Imaging " + link + " #NWIS14  +image", sent(share(R.id.tweet)));
		// with the Facebook app on the phone, the text goes to it as the subject
		android.content.pm.ResolveInfo facebook = new android.content.pm.ResolveInfo();
		facebook.activityInfo = new android.content.pm.ActivityInfo();
		facebook.activityInfo.packageName = "com.facebook.katana";
		// Registers an app in the Facebook package that answers ACTION_SEND with text/plain, so
		// the Facebook button targets that package.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
		AppHost.clickText(booth, "Share");
		// With Facebook, the same text goes both as EXTRA_TEXT and as the subject, and no image is
		// attached.
		assertEquals("com.facebook.katana Acme Imaging " + link + "  | Acme Imaging " + link + " ", sent(share(R.id.facebook)));
		AppHost.clickText(booth, "Share");
		// The email puts the name and the link on separate lines, uses the screen title as the
		// subject, and attaches the image.
		assertEquals("Acme Imaging\n\n" + link + "\n\n | " + booth.getTitle() + " +image", sent(share(R.id.email)));
		// a poster's thumbnail goes with its tweet
		PosterDisplayActivity poster = open(PosterDisplayActivity.class, new Intent().putExtra("posterData", db.getPosterDataDao().queryForAll().get(0)));
		// Waits for both the thumbnail and the short link, because the tweet text and its image
		// need both.
		assertTrue(AppHost.runUntil(() -> ((android.widget.ImageView) poster.findViewById(R.id.poster_thumbnail)).getDrawable() != null && poster.poster.getBitly() != null, 5000));
		AppHost.clickText(poster, "Share");
		assertEquals("A poster at #NWIS14: " + poster.poster.getBitly() + " #NWIS14 #eventScribe  +image", sent(share(R.id.tweet)));
		// the bios of a presentation's speakers share the presentation
		PresentationData shown = db.getPresentationDataDao().queryForId("103");
		// The presentation gets a known link before the screen opens, so the expected share text
		// can name it.
		shown.setBitly("http://bit.ly/pres103");
		ViewPresentationSpeakerBios bios = open(ViewPresentationSpeakerBios.class, new Intent().putExtra("presentationData", shown));
		AppHost.clickText(bios, "Share");
		assertEquals("Attending at #NWIS14: http://bit.ly/pres103 #NWIS14 #eventScribe ", sent(share(R.id.tweet)));
		AppHost.clickText(bios, "Share");
		assertTrue(sent(share(R.id.email)).contains("http://bit.ly/pres103"));
		db.close();
	}

	@Test
	public void scannedUrlOpensInTheBrowserAndAnUnknownCodeIsSaid() throws Exception {
		HomeTest.feature(android.content.pm.PackageManager.FEATURE_CAMERA);
		HomeTest.home("omar.reyes@example.com", "cedar77");
		assertTrue(AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isEventInfoDownloaded(), 60000));
		// Home is reopened with the footer settings given as a comma list, and footer item 0 is
		// tapped below to scan.
		HomeActivity home = HomeTest.reopen("link,scan");
		scan(home, () -> HomeTest.footer(home, 0).performClick(), "http://www.conference-app.example/welcome");
		Intent view = started();
		// A scanned URL becomes an ACTION_VIEW intent on that URL.
		assertEquals(Intent.ACTION_VIEW + " http://www.conference-app.example/welcome", view.getAction() + " " + view.getData());
		MenuActivity posters = HomeTest.menu(3, false);
		// a code that names nothing, on a phone where no app opens it
		scan(posters, () -> {
			HomeTest.tapRow(posters, "QR Scan Poster");
			// checkActivities(true) makes starting an intent that no activity resolves throw,
			// which imitates a phone with no app able to open the code.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		}, "BADGE-4471");
		// Instead of opening anything, the screen shows the unknown-code toast.
		assertEquals(posters.getString(R.string.qr_scan_unknown), ShadowToast.getTextOfLatestToast());
	}

	/** The user taps scan; the scanner app hands back the code the way Android does. */
	static void scan(Activity screen, HomeTest.Action tap, String code) throws Exception {
		tap.run();
		// The tap must start the scanner for a result, and its action must be the ZXing scan
		// intent.
		Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		// Removes the same scanner start from the application's queue, so the next started call
		// sees the app's reaction to the result.
		started();
		// Returns RESULT_OK with the code in the SCAN_RESULT extra, the key a ZXing scanner uses.
		shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
	}
}
