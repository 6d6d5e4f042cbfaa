package com.velnevio.ucar2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.ucar2014.db.EventScribeDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Small steps the attendee, app user and message tests share. */
final class People {

	static final String OMAR = "omar.reyes@example.com", OMAR_PW = "cedar77";

	private People() {
	}

	/** From Home (once the event's people are downloaded), the People hot-spot of the menu image, then the given row of the People menu. */
	static <T extends Activity> T open(HomeActivity home, String row, Class<T> type) throws Exception {
		settle();
		ImageView menu = (ImageView) home.findViewById(R.id.lillypads);
		float[] p = {500, 300}; // attendees cell of the menu image, in image pixels
		menu.getImageMatrix().mapPoints(p);
		menu.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p[0], p[1], 0));
		clickRow(AppHost.expect(MenuActivity.class), row);
		return AppHost.expect(type);
	}

	/** Lets the event's download that Home started finish, as a user would wait for it. */
	static void settle() throws Exception {
		AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isAppUserDownloaded(), 30000);
	}

	/** The texts (list_content, else the row itself) of the list rows shown, once they equal expected or 5 s passed. */
	static List<String> rows(Activity a, String... expected) throws Exception {
		List<String>[] shown = new List[1];
		AppHost.runUntil(() -> (shown[0] = shown(a)).equals(Arrays.asList(expected)), 5000);
		return shown[0];
	}

	private static List<String> shown(Activity a) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list(a).getCount(); i++) {
			String text = text(list(a), i);
			if (text != null) {
				out.add(text);
			}
		}
		return out;
	}

	/** The text the adapter's row at position shows (its list_content, else the row itself). */
	private static String text(ListView l, int position) {
		android.view.View row = l.getAdapter().getView(position, null, l);
		TextView t = (TextView) (row instanceof TextView ? row : row.findViewById(R.id.list_content));
		return t == null ? null : t.getText().toString();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	/** The on-screen view of the list row showing label, scrolled into view. */
	static android.view.View row(Activity a, String label) throws Exception {
		ListView l = list(a);
		AppHost.runUntil(() -> position(l, label) >= 0, 5000);
		int i = position(l, label);
		if (i < 0) {
			throw new AssertionError(a.getClass().getSimpleName() + " lists no " + label + " but " + shown(a));
		}
		l.setSelection(i);
		idle();
		AppHost.runUntil(() -> l.getChildAt(i - l.getFirstVisiblePosition()) != null, 2000);
		return l.getChildAt(i - l.getFirstVisiblePosition());
	}

	/** Lets the main looper run what is due and 100 ms more (layout, posted clicks). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Taps the list row showing label, as a user would. */
	static void clickRow(Activity a, String label) throws Exception {
		android.view.View row = row(a, label);
		ListView l = list(a);
		int i = l.getPositionForView(row);
		l.performItemClick(row, i, l.getItemIdAtPosition(i));
		AppHost.runUntil(() -> true, 0);
	}

	private static int position(ListView l, String label) {
		for (int i = 0; i < l.getCount(); i++) {
			if (label.equals(text(l, i))) {
				return i;
			}
		}
		return -1;
	}

	static EventScribeDatabase db() {
		return EventScribeDatabase.getInstance(RuntimeEnvironment.getApplication());
	}
}
