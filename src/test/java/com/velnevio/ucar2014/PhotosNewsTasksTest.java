/*
 * Exercises the photo, news and task screens under Robolectric, signed in as Omar after the news
 * download. The camera and the QR scanner are played by handing results straight to the screen:
 * request code 2 with ScanResultHandler.pendingImageUri set for a photo, and request code 3 with a
 * SCAN_RESULT extra for a scan. Row checks retry until the rows match or a timeout passes, then
 * assert, so a failure shows the last rows read. Back-end requests are checked through
 * EventServer.received. Other devices' answers are posted straight to the back-end's form.
 * Lock-out timers and offline retries are driven by advancing the main looper's clock and by
 * swapping the active network.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.PhotoData;
import com.velnevio.ucar2014.news.NewsDisplayActivity;
import com.velnevio.ucar2014.news.NewsSearchActivity;
import com.velnevio.ucar2014.tasks2.TaskDisplayActivity;
import com.velnevio.ucar2014.tasks2.TaskSearchActivity;
import com.velnevio.ucar2014.util.ScanResultHandler;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** M, N, O: my photos and the camera's result, the news, the tasks with their scans and answers. */
@RunWith(RobolectricTestRunner.class)
public class PhotosNewsTasksTest {

	static HomeActivity home() throws Exception {
		HomeActivity home = AppHost.home(People.OMAR, People.OMAR_PW, false);
		// Unlike the messages tests, this waits for the news download, and it does not resume Home
		// afterwards.
		AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isNewsDownloaded(), 30000);
		return home;
	}

	/** The camera app hands back the picture it saved at pendingImageUri (request code 2), as Android does. */
	static File camera(Activity screen, int bytes) throws Exception {
		// The byte count goes into the file name, so two pictures of different sizes never
		// overwrite each other.
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG" + bytes + ".jpg");
		byte[] image = Files.readAllBytes(new File("stubs/data/files/photo.jpg").toPath());
		// Arrays.copyOf cuts the sample to exactly bytes long, or pads it with zeros if bytes is
		// larger, so the size a row shows is chosen here. For example 300000 / 1048576 ≈ 0.286,
		// shown as ".29MB"; 1572864 is exactly 1.5 × 1048576, shown as "1.50MB".
		Files.write(f.toPath(), Arrays.copyOf(image, bytes));
		// This must be set before the result is dispatched: the result Intent is empty, and a null
		// value here makes the screen show "Unable to save picture." (see below).
		ScanResultHandler.pendingImageUri = Uri.fromFile(f);
		shadowOf(screen).internalCallDispatchActivityResult(null, 2, Activity.RESULT_OK, new Intent());
		return f;
	}

	static void resume(Activity screen) throws Exception {
		// Pausing and then resuming makes the screen go through a return from another app; the run
		// after it lets queued work happen.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
		AppHost.runUntil(() -> true, 0);
	}

	/** Home footer photos -> the social menu -> Photos. */
	static PhotoSearchActivity photos(HomeActivity home) throws Exception {
		HomeTest.footer(home, 3).performClick();
		People.clickRow(AppHost.expect(MenuActivity.class), "Photos");
		return AppHost.expect(PhotoSearchActivity.class);
	}

	/** Checks the sizes the photo rows show (waiting up to 5 s for them). */
	static void sizes(PhotoSearchActivity screen, String expected) throws Exception {
		// Only attached children are read, that is rows laid out on screen, unlike People.rows,
		// which builds every adapter row.
		ListView l = People.list(screen);
		List<String> out = new ArrayList<>();
		AppHost.runUntil(() -> {
			out.clear();
			for (int i = 0; i < l.getChildCount(); i++) {
				out.add(((TextView) l.getChildAt(i).findViewById(R.id.row_filesize_tv)).getText().toString());
			}
			return out.toString().equals(expected);
		}, 5000);
		assertEquals(expected, out.toString());
	}

	/** A finger on the row moved from x to toX (a swipe when far, else a tap), clear of its bookmark. */
	static void touch(ListView list, int row, float x, float toX) {
		// 20 px below the row's top edge. The caller's x values keep the finger off the row's
		// bookmark icon.
		float y = list.getChildAt(row).getTop() + 20;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A single MOVE halfway between x and toX. From 250 to 60 it is a 190 px leftward swipe;
		// from 150 to 150 the finger never moves, so it is a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the list's pressed state, then its click
	}

	@Test
	public void cameraResultIsStoredAsMyPhoto() throws Exception {
		PhotoSearchActivity screen = photos(home());
		File f = camera(screen, 300000);
		PhotoData photo = People.db().getPhotoDataDao().queryForAll().get(0);
		// The picture is stored under its file URI, for event 7301 and client 118, and not
		// bookmarked ("0").
		assertEquals(Uri.fromFile(f).toString() + " 7301/118 0", photo.getFilename() + " " + photo.getAppEventID() + "/" + photo.getAppClientID() + " " + photo.getBookmarked());
		resume(screen);
		sizes(screen, "[.29MB]");
		ScanResultHandler.pendingImageUri = null;
		// A second result with no pending URI must toast and store nothing, so the count stays at
		// 1.
		shadowOf(screen).internalCallDispatchActivityResult(null, 2, Activity.RESULT_OK, new Intent());
		assertEquals("Unable to save picture.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, People.db().getPhotoDataDao().countOf());
	}

	@Test
	public void myPhotosWithSizesBookmarkSwipeToDeleteAndPager() throws Exception {
		HomeActivity home = home();
		// Both pictures are taken from Home, so they already exist when the photo list first
		// loads.
		File big = camera(home, 1572864);
		camera(home, 524288);
		PhotoSearchActivity screen = photos(home);
		sizes(screen, "[1.50MB, .50MB]");
		ListView list = People.list(screen);
		// The second row's bookmark sets the second stored photo, so row order follows query order
		// here.
		list.getChildAt(1).findViewById(R.id.row_bookmarked_iv).performClick();
		assertEquals("1", People.db().getPhotoDataDao().queryForAll().get(1).getBookmarked());
		AppHost.click(screen, R.id.bookmark_filter);
		sizes(screen, "[.50MB]");
		AppHost.click(screen, R.id.bookmark_filter);
		sizes(screen, "[1.50MB, .50MB]");

		// Swiping the first row left asks before deleting; the negative button leaves the file in
		// place.
		touch(list, 0, 250, 60);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.delete_content_confirmation), shadowOf(confirm).getTitle());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		People.idle();
		assertTrue(big.exists());
		touch(list, 0, 250, 60);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		People.idle();
		assertFalse(big.exists());
		// The deleted photo's row stays but shows no size, because its file is gone.
		sizes(screen, "[, .50MB]");

		// A tap on the second row opens the pager on that photo (item 1), and the pager still
		// counts both entries.
		touch(list, 1, 150, 150);
		PhotoViewActivity pager = AppHost.expect(PhotoViewActivity.class);
		ViewPager p = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals("2 at 1", p.getAdapter().getCount() + " at " + p.getCurrentItem());
		// the photo kept shows full screen (the deleted one can't), its loading sign gone
		assertTrue(AppHost.runUntil(() -> {
			// Counts the pages whose loading sign is INVISIBLE and whose image has a drawable.
			// Only pages the pager has created are children, which is why the count waits up to 5
			// s.
			int shown = 0;
			for (int i = 0; i < p.getChildCount(); i++) {
				View page = p.getChildAt(i);
				shown += page.findViewById(R.id.loading).getVisibility() == View.INVISIBLE
						&& ((ImageView) page.findViewById(R.id.pager_image)).getDrawable() != null ? 1 : 0;
			}
			return shown == 1;
		}, 5000));
		// no photos where the event's config suppresses the camera
		EventScribeApplication.getConfigInfo().setSuppressCamera("1");
		HomeTest.footer(home, 3).performClick();
		// With the camera suppressed, the social menu lists no Photos row.
		assertEquals("[Twitter, LinkedIn, Facebook, Instagram]", HomeTest.labels(AppHost.expect(MenuActivity.class)).toString());
	}

	/** Home with the given footer spots (the stub's five spots are taken by other screens' buttons). */
	static HomeActivity footer(String... spots) throws Exception {
		return HomeTest.reopen(spots);
	}

	static String shown(View v) {
		// Hidden views add nothing, so a row's line only names the links and counts it actually
		// shows.
		return v.isShown() ? " | " + ((TextView) v).getText() : "";
	}

	@Test
	public void newsStoriesGalleriesAndLinksFetchedIncrementally() throws Exception {
		home();
		// Footer spot 0 opens the news screen and spot 1 runs a data sync.
		HomeActivity home = footer("screen,news", "link,datasynch");
		HomeTest.footer(home, 0).performClick();
		NewsSearchActivity news = AppHost.expect(NewsSearchActivity.class);
		ViewGroup holder = (ViewGroup) news.findViewById(R.id.holder);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < holder.getChildCount(); i++) {
			View row = holder.getChildAt(i);
			rows.append(((TextView) row.findViewById(R.id.newsTitleTV)).getText()).append(" | ")
					.append(((TextView) row.findViewById(R.id.newsDateTV)).getText()).append(shown(row.findViewById(R.id.newsCountTV)))
					.append(shown(row.findViewById(R.id.internalUrlTV))).append(shown(row.findViewById(R.id.externalUrlTV))).append('\n');
		}
		assertEquals("""
				Room change for S201 | May 13, 2014 | Read more
				Opening night | May 12, 2014 | 2 photos
				Registration opens at 7 AM | May 11, 2014 | Visit website
				""", rows.toString());
		View story = holder.getChildAt(2);
		// The story's body is loaded as HTML data into the row's WebView, so its markup is checked
		// in the loaded data.
		assertTrue(shadowOf((WebView) story.findViewById(R.id.newsTextWV)).getLastLoadDataWithBaseURL().data.contains("the <b>Hall C lobby</b> from"));
		assertEquals(2, ((Gallery) holder.getChildAt(1).findViewById(R.id.newsGallery)).getAdapter().getCount());
		// HomeTest.after describes what the click started: the internal link opens the in-app web
		// view with its URL, and the external one sends a VIEW intent.
		assertEquals("WebviewActivity webview_url=http://www.conference-app.example/rooms",
				HomeTest.after(holder.getChildAt(0).findViewById(R.id.internalUrlTV)::performClick));
		assertEquals("VIEW http://www.conference-app.example/registration", HomeTest.after(story.findViewById(R.id.externalUrlTV)::performClick));

		// a later sync asks only for what is newer than the latest story held
		HomeTest.footer(home, 1).performClick();
		AppHost.runUntil(() -> EventServer.received("news2014-01").size() == 2, 30000);
		List<String> asked = new ArrayList<>();
		EventServer.received("news2014-01").forEach(r -> asked.add(r.get("UTS")));
		// The first request asked for everything (UTS 0) and the sync's request asked only from a
		// later time. The count staying at 3 shows no story was stored twice.
		assertEquals("[0, 1399968000]", asked.toString());
		assertEquals(3, People.db().getNewsDataDao().countOf());
	}

	@Test
	public void aNewsPhotoOpensFullSize() throws Exception {
		home();
		HomeTest.footer(footer("screen,news"), 0).performClick();
		NewsSearchActivity news = AppHost.expect(NewsSearchActivity.class);
		Gallery gallery = (Gallery) ((ViewGroup) news.findViewById(R.id.holder)).getChildAt(1).findViewById(R.id.newsGallery);
		String url = "http://www.conference-media.example/upload/app/news/reception-2.jpg";
		// The full-size page points at the cached file, so the test waits until the image is in
		// the disc cache before clicking.
		assertTrue(AppHost.runUntil(() -> DiscCacheUtil.findInCache(url, ImageLoader.getInstance().getDiscCache()) != null, 10000));
		gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
		NewsDisplayActivity photo = AppHost.expect(NewsDisplayActivity.class);
		assertEquals("Opening night", AppHost.text(photo, R.id.news_header_title));
		String page = shadowOf((WebView) photo.findViewById(R.id.poster)).getLastLoadDataWithBaseURL().data;
		// The page's text is the assertion message, so a failure shows what was loaded.
		assertTrue(page, page.contains("src=\"file://" + DiscCacheUtil.findInCache(url, ImageLoader.getInstance().getDiscCache()).getAbsolutePath()));
	}

	/** Another device of Omar's answered a task: its achievement reaches the back-end. */
	static void answeredElsewhere(String task, String answer, String status) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.conference-app.example/app/tasks/AchievementPush2014-01.asp").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			// Posts an achievement for Omar's account, event and client, in the same form the
			// app's own AchievementPush carries (checked in the last test).
			out.write(("accountID=50002&eventID=7301&clientID=118&taskID=" + task + "&status=" + status + "&answer=" + URLEncoder.encode(answer, "UTF-8")).getBytes("UTF-8"));
		}
		assertEquals("Thornbury", new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** Checks each task row: title, then its points or the points earned (waiting up to 5 s for them). */
	static void tasks(TaskSearchActivity screen, String expected) throws Exception {
		ListView l = People.list(screen);
		List<String> out = new ArrayList<>();
		AppHost.runUntil(() -> {
			out.clear();
			// The adapter's positions include the header views, so counting starts after them.
			for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount(); i++) {
				View row = l.getAdapter().getView(i, null, l);
				// Open tasks show their points, such as "20 Points"; done tasks show the
				// points_completed text instead, such as "10 pts".
				out.add(((TextView) row.findViewById(R.id.list_content)).getText() + " " + (row.findViewById(R.id.points_holder).getVisibility() == View.VISIBLE
						? ((TextView) row.findViewById(R.id.points)).getText() + " " + ((TextView) row.findViewById(R.id.points_label)).getText()
						: ((TextView) row.findViewById(R.id.points_completed)).getText()));
			}
			return out.toString().equals(expected);
		}, 5000);
		assertEquals(expected, out.toString());
	}

	/** Taps the task; the scanner app it starts for request code 3 hands back the code read, as Android does. */
	static Intent scan(TaskSearchActivity screen, String task, String code) throws Exception {
		People.clickRow(screen, task);
		ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(3, scanner.requestCode);
		// Drops the matching start from the application's queue, so later checks of that queue
		// (expecting null) see only newer starts.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
		return scanner.intent;
	}

	static TaskSearchActivity tasks() throws Exception {
		HomeTest.footer(footer("screen,tasks"), 0).performClick();
		return AppHost.expect(TaskSearchActivity.class);
	}

	@Test
	public void tasksNewCompletedAndAllWithProgressAndPoints() throws Exception {
		home();
		// Task 1001 is Dose Quiz (see the last test), recorded here as answered on another device
		// before this device syncs.
		answeredElsewhere("1001", "Tube current", "1");
		HomeTest.footer(footer("link,datasynch"), 0).performClick();
		// Waits until each pull has been requested twice, so the sync started from the footer has
		// run.
		AppHost.runUntil(() -> EventServer.received("achievementsPull").size() == 2 && EventServer.received("news2014-01").size() == 2, 30000);
		TaskSearchActivity screen = tasks();
		// Only the task answered elsewhere counts, so 1 of 3 tasks and its 10 points.
		assertEquals("1 / 3 Completed|10 Points|Complete tasks to earn points.", AppHost.text(screen, R.id.tasksCompletedTV) + "|"
				+ AppHost.text(screen, R.id.tasksPointsTV) + "|" + AppHost.text(screen, R.id.tasksDirectionsTV));
		assertEquals("Tasks|New|Completed|All", AppHost.text(screen, R.id.task_header_title) + "|" + AppHost.text(screen, R.id.new_filter) + "|"
				+ AppHost.text(screen, R.id.completed_filter) + "|" + AppHost.text(screen, R.id.all_filter));
		tasks(screen, "[Visit Acme Imaging 20 Points, Poster Hunt 15 Points]");
		AppHost.clickText(screen, "Completed");
		tasks(screen, "[Dose Quiz 10 pts]");
		AppHost.clickText(screen, "All");
		tasks(screen, "[Dose Quiz 10 pts, Visit Acme Imaging 20 Points, Poster Hunt 15 Points]");
		People.clickRow(screen, "Dose Quiz");
		// A done task only toasts: no scanner or task screen starts.
		assertEquals("This task is done already.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aScannedCodeUnlocksATaskAndAWrongAnswerLocksItForItsTimer() throws Exception {
		// With a camera reported, tapping a scan task starts the scanner for a result.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		home();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the phone is on for a while: lock-outs count from its start
		TaskSearchActivity screen = tasks();
		// The row is task 1002, so a code for task 1003 is rejected and the task stays unscanned.
		Intent scanner = scan(screen, "Visit Acme Imaging", "task=1003");
		assertEquals(screen.getString(R.string.qr_scan_action) + " Task", scanner.getAction() + " " + scanner.getStringExtra("titleExtra"));
		assertEquals("That code does not belong to this task.", ShadowToast.getTextOfLatestToast());
		assertEquals("0", People.db().getTaskDataDao().queryForId("1002").getScanned());
		scan(screen, "Visit Acme Imaging", "task=1002");
		TaskDisplayActivity task = AppHost.expect(TaskDisplayActivity.class);
		assertEquals("1", People.db().getTaskDataDao().queryForId("1002").getScanned());
		// the task's exhibitor opens from its footer
		View booth = ((ViewGroup) task.findViewById(R.id.task_icons)).getChildAt(2);
		assertTrue(booth.isShown());
		booth.performClick();
		assertEquals("Acme Imaging", ((BoothData) AppHost.expect(BoothDisplayActivity.class).getIntent().getSerializableExtra("boothData")).getCompanyName());

		People.clickRow(screen, "Poster Hunt");
		TaskDisplayActivity hunt = AppHost.expect(TaskDisplayActivity.class);
		answer(hunt, "Head CTs");
		assertEquals("That is not the right answer. Please wait before you try again.", ShadowToast.getTextOfLatestToast());
		// Even after the list resumes, the locked task only repeats the toast and starts nothing.
		resume(screen);
		ShadowToast.reset();
		People.clickRow(screen, "Poster Hunt");
		assertEquals("That is not the right answer. Please wait before you try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// 61 more seconds on the clock end the lock-out, so the task opens again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		People.clickRow(screen, "Poster Hunt");
		AppHost.expect(TaskDisplayActivity.class);
	}

	static void answer(TaskDisplayActivity task, String choice) throws Exception {
		RadioGroup answers = (RadioGroup) task.findViewById(R.id.radiobuttons);
		// Clicks every button whose text equals choice. If none matches, nothing is chosen and
		// Submit meets an empty choice.
		for (int i = 0; i < answers.getChildCount(); i++) {
			if (((RadioButton) answers.getChildAt(i)).getText().equals(choice)) {
				((RadioButton) answers.getChildAt(i)).performClick();
			}
		}
		AppHost.click(task, R.id.submitTV);
	}

	@Test
	public void answerSubmitEarnsPointsAndPushesRetryingWhenOffline() throws Exception {
		home();
		TaskSearchActivity screen = tasks();
		People.clickRow(screen, "Dose Quiz");
		TaskDisplayActivity task = AppHost.expect(TaskDisplayActivity.class);
		RadioGroup answers = (RadioGroup) task.findViewById(R.id.radiobuttons);
		assertEquals("Answer after the Low-Dose CT talk.|Which setting lowers CT dose most directly?|3|Cancel|Submit",
				AppHost.text(task, R.id.task_instructions) + "|" + AppHost.text(task, R.id.question_text) + "|" + answers.getChildCount() + "|"
				+ AppHost.text(task, R.id.cancelTV) + "|" + AppHost.text(task, R.id.submitTV));
		assertFalse(task.findViewById(R.id.task_footer).isShown());
		// Submitting with no answer chosen only toasts; the task stays open.
		AppHost.click(task, R.id.submitTV);
		assertEquals("Please choose an answer.", ShadowToast.getTextOfLatestToast());

		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// The old network info is saved first so it can be restored. With no active network the
		// answer can't be pushed yet.
		shadowOf(net).setActiveNetworkInfo(null);
		answer(task, "Tube current");
		// The points are granted and the screen closes while offline; only the push waits.
		assertEquals("You earned 10 points!", ShadowToast.getTextOfLatestToast());
		assertTrue(task.isFinishing());
		AppHost.runServices();
		// The services have run with no network, so the answer is still marked unsynced.
		assertEquals("0", People.db().getTaskDataDao().queryForId("1001").getSynced());
		shadowOf(net).setActiveNetworkInfo(online);
		assertTrue(AppHost.runUntil(() -> EventServer.received("AchievementPush").size() == 1, 10000));
		// The condition is never true, so this runs the app for the full 500 ms, letting the
		// synced flag be written after the push.
		AppHost.runUntil(() -> false, 500);
		assertEquals("1", People.db().getTaskDataDao().queryForId("1001").getSynced());
		EventServer.Request push = EventServer.received("AchievementPush").get(0);
		assertEquals("50002 7301/118 1001 Tube current 1", push.get("accountID") + " " + push.get("eventID") + "/" + push.get("clientID") + " "
				+ push.get("taskID") + " " + push.get("answer") + " " + push.get("status"));
		resume(screen);
		// The answered task leaves the list's default view, which shows the two remaining tasks.
		tasks(screen, "[Visit Acme Imaging 20 Points, Poster Hunt 15 Points]");
		assertEquals("1 / 3 Completed|10 Points", AppHost.text(screen, R.id.tasksCompletedTV) + "|" + AppHost.text(screen, R.id.tasksPointsTV));
	}
}
