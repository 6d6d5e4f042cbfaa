package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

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

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> type, Intent extras) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
	}

	static List<String> tweets(TwitterActivity screen) {
		List<String> out = new ArrayList<>();
		for (int i = 0; screen.tweetAdapter != null && i < screen.tweetAdapter.getCount(); i++) {
			out.add(((com.velnevio.ucar2014.dataset.TweetData) screen.tweetAdapter.getItem(i)).getFromUser());
		}
		return out;
	}

	@Test
	public void twitterFeedLoadsMoreRefreshesOpensATweetAndSendsOne() throws Exception {
		AppHost.home("omar.reyes@example.com", "cedar77", false);
		// a phone turned sideways shows only part of the list: scrolling to its end loads the next page, once
		RuntimeEnvironment.setQualifiers("land");
		TwitterActivity feed = open(TwitterActivity.class, new Intent());
		assertTrue(AppHost.runUntil(() -> tweets(feed).size() == 2, 5000));
		assertEquals("#NWIS14 Tweets", AppHost.text(feed, R.id.title_txt));
		ListView list = feed.getListView();
		list.smoothScrollToPosition(list.getCount() - 1);
		assertTrue(AppHost.runUntil(() -> tweets(feed).size() == 3, 5000));
		assertEquals("[gracelin_ct, marco_mr, sofia_pacs]", tweets(feed).toString());
		assertEquals("page=2&q=%23NWIS14", EventServer.received("search.json").get(1).query);
		list.smoothScrollToPosition(0);
		AppHost.runUntil(() -> false, 500);
		list.smoothScrollToPosition(list.getCount() - 1);
		assertTrue(AppHost.runUntil(() -> "No more tweets available.".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// pulling the list down refreshes it
		int searches = EventServer.received("search.json").size();
		pull(list);
		assertTrue(AppHost.runUntil(() -> tweets(feed).size() == 2, 5000));
		assertEquals(searches + 1, EventServer.received("search.json").size());
		// a tweet opens its page
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("http://twitter.com/gracelin_ct/status/466100000000000001", started().getStringExtra("webview_url"));
		// without a Twitter app the tweet is written in the app and sent through Twitter's page
		AppHost.clickText(feed, "Tweet");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		android.widget.EditText text = (android.widget.EditText) shadowOf(dialog).getView();
		assertEquals("#NWIS14 #confApp ", text.getText().toString());
		text.append("Great talk");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("http://twitter.com/intent/tweet?text=%23NWIS14+%23confApp+Great+talk", started().getStringExtra("webview_url"));
	}

	static void pull(ListView list) {
		for (int[] at : new int[][] { { android.view.MotionEvent.ACTION_DOWN, 5 }, { android.view.MotionEvent.ACTION_MOVE, 10 },
				{ android.view.MotionEvent.ACTION_MOVE, 400 }, { android.view.MotionEvent.ACTION_UP, 400 } }) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, at[0], 50, at[1], 0));
		}
	}
}
