/*
 * Drives the app's messaging screens under Robolectric, signed in as Omar, and checks them both on
 * screen and in the database through People.db(). Each test starts from home(), which logs in,
 * waits for the event download and resumes Home so it shows the downloaded messages. Messages from
 * other people are posted straight to the back-end's message push form, and pull-to-refresh
 * fetches them. Messages the app sends are read back from EventServer.received, which records each
 * request the back-end got, with its form fields.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velnevio.ucar2014.dataset.MessageData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** L3, L4, L5: the messages list from Home, reading and answering a message, and the compose screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/** Home once the event is downloaded, shown again (as when the user comes back to it). */
	static HomeActivity home() throws Exception {
		HomeActivity home = AppHost.home(People.OMAR, People.OMAR_PW, false);
		// settle() comes before the resume, so the resumed Home sees the finished download and not
		// what it held at login.
		People.settle();
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		return home;
	}

	/** Someone else's app sends Omar (50002) a message through the back-end. */
	static void sendToOmar(String guid, String text) throws Exception {
		// Posts the same form fields the app's own pushes carry (see the checks on push.get
		// below), so the message arrives as if another attendee's app had sent it.
		HttpURLConnection c = (HttpURLConnection) new URL("https://www.conference-app.example/app/messages/messagePush2013-01.asp").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			// Only msg is URL-encoded, so guid must already be form-safe, which the hex-and-hyphen
			// ids used here are; the title's plus signs are encoded spaces.
			out.write(("accountID=50001&accountTO=50002&title=From+Dana+Fielding&link=&guid=" + guid + "&msg=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
		}
		// Reading the response completes the request, and the fixed body confirms the back-end
		// accepted the post before the test goes on.
		assertEquals("Thornbury", new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/**
	 * A pull-down gesture: DOWN at y=10, MOVE every 20 px, then UP at distance. For 400 the moves
	 * fall at 10, 30, …, 390 (20 moves) before the UP at 400. Every event uses the same timestamp
	 * t.
	 */
	static void pull(View list, float distance) throws Exception {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (float y = 10; y <= distance; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, distance, 0));
		// The condition is true at once, so this only lets work already queued by the gesture run,
		// without waiting for anything.
		AppHost.runUntil(() -> true, 0);
	}

	@Test
	public void messagesListFiltersSearchBookmarkAndPullToRefresh() throws Exception {
		HomeActivity home = home();
		// The fixture holds one unread message (Marco's) and one read message (Grace's), as the
		// Unread and Read filters below show.
		assertEquals("1", AppHost.text(home, R.id.unread_count));
		((View) home.findViewById(R.id.unread_count).getParent()).performClick();
		MessageSearchActivity list = AppHost.expect(MessageSearchActivity.class);
		assertEquals("[From Grace Lin, From Marco Bellini]", People.rows(list, "From Grace Lin", "From Marco Bellini").toString());
		AppHost.clickText(list, "Unread");
		assertEquals("[From Marco Bellini]", People.rows(list, "From Marco Bellini").toString());
		AppHost.clickText(list, "Read");
		assertEquals("[From Grace Lin]", People.rows(list, "From Grace Lin").toString());
		AppHost.clickText(list, "All");
		// The list stays on the All filter here, so only the search text narrows it.
		AppHost.type(list, R.id.search_box, "coffee");
		assertEquals("[From Marco Bellini]", People.rows(list, "From Marco Bellini").toString());
		People.row(list, "From Marco Bellini").findViewById(R.id.bookmarked).performClick();
		// The bookmark is stored as the string "1" on the message row, keyed by its guid.
		assertEquals("1", People.db().getMessageDataDao().queryForId("5b1e0c9a-0002-4000-8000-000000000002").getBookmarked());
		// The search is cleared first, so the bookmark filter alone decides what the list shows.
		AppHost.type(list, R.id.search_box, "");
		AppHost.click(list, R.id.bookmark_filter);
		assertEquals("[From Marco Bellini]", People.rows(list, "From Marco Bellini").toString());
		AppHost.type(list, R.id.search_box, "great"); // only in Grace's message, not bookmarked
		assertEquals("[]", People.rows(list).toString());
		// Both the search and the bookmark filter are cleared, so the refreshed list below can
		// show every message.
		AppHost.type(list, R.id.search_box, "");
		AppHost.click(list, R.id.bookmark_filter);

		// The guid differs from both fixture messages, so the post adds a third message and
		// replaces neither.
		sendToOmar("5b1e0c9a-0009-4000-8000-000000000009", "Lunch at noon?");
		// The new message only appears once the pull has refreshed the list; rows() then waits up
		// to 5 s for all three.
		pull(People.list(list), 400);
		assertEquals("[From Dana Fielding, From Grace Lin, From Marco Bellini]",
				People.rows(list, "From Dana Fielding", "From Grace Lin", "From Marco Bellini").toString());
	}

	@Test
	public void readBookmarkAndReplyToAMessage() throws Exception {
		HomeActivity home = home();
		((View) home.findViewById(R.id.unread_count).getParent()).performClick();
		MessageSearchActivity list = AppHost.expect(MessageSearchActivity.class);
		People.clickRow(list, "From Marco Bellini");
		MessageView message = AppHost.expect(MessageView.class);
		assertEquals("From Marco Bellini|Coffee after the MRI talk?", AppHost.text(message, R.id.title_txt) + "|" + AppHost.text(message, R.id.message));
		// The expected text uses the same pattern and the default time zone as the screen, so the
		// check holds wherever the test runs.
		assertEquals(new SimpleDateFormat("E, MMMM dd,  h:mma").format(new Date(1399800600000L)), AppHost.text(message, R.id.date_txt));
		String guid = "5b1e0c9a-0002-4000-8000-000000000002";
		// Just opening the message marks it viewed, before any button is pressed.
		assertEquals("1", People.db().getMessageDataDao().queryForId(guid).getViewed());
		AppHost.click(message, R.id.bookmark_iv);
		assertEquals("1", People.db().getMessageDataDao().queryForId(guid).getBookmarked());
		AppHost.clickText(message, "Reply");
		// The Reply dialog's only view is the EditText that holds the answer.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Sure, 3 pm.");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()), 10000);
		EventServer.Request push = EventServer.received("messagePush2013-01").get(0);
		// The reply goes from Omar (50002) to the sender's account 50011, with a "From Omar Reyes"
		// title.
		assertEquals("50002>50011 From Omar Reyes: Sure, 3 pm.", push.get("accountID") + ">" + push.get("accountTO") + " " + push.get("title") + ": " + push.get("msg"));
		// Back on Home, no message is left unread.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		// Marco's message was the only unread one, so after reading it the counter is hidden
		// rather than showing zero.
		assertEquals(View.GONE, home.findViewById(R.id.unread_count).getVisibility());
	}

	@Test
	public void composeSendAndConfirmOnBack() throws Exception {
		home();
		// Compose is started directly with the recipient's AppUser (account 50010) in the
		// "appUser" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)
				.putExtra("appUser", People.db().getAppUserDao().queryForId("50010"));
		SendMessageActivity compose = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
		assertEquals("Grace Lin", AppHost.text(compose, R.id.to_name_txt));
		AppHost.type(compose, R.id.message, "Poster session at 4?");
		compose.onBackPressed();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm Cancellation", shadowOf(confirm).getTitle());
		// The negative button cancels the cancellation, so the screen and its typed text stay.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the dialog's click handling run before isFinishing is checked.
		People.idle();
		assertEquals(false, compose.isFinishing());
		AppHost.clickText(compose, "Send");
		AppHost.runUntil(compose::isFinishing, 10000);
		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		EventServer.Request push = EventServer.received("messagePush2013-01").get(0);
		assertEquals("50002>50010 From Omar Reyes: Poster session at 4?", push.get("accountID") + ">" + push.get("accountTO") + " " + push.get("title") + ": " + push.get("msg"));
		// The sent message is also kept locally under the guid the push carried, with a "Message
		// To" title.
		MessageData copy = People.db().getMessageDataDao().queryForId(push.get("guid"));
		assertEquals("Message To Grace Lin: Poster session at 4?", copy.getTitle() + ": " + copy.getMsg());

		// A second compose screen with the same recipient and no text typed; confirming back must
		// finish it.
		SendMessageActivity other = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
		other.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		People.idle();
		assertEquals(true, other.isFinishing());
		// The cancelled screen sent nothing: the server still holds only the one push.
		assertEquals(1, EventServer.received("messagePush2013-01").size());
	}
}
