/*
 * Tests presentation 101's slide features on Robolectric against the EventServer stub, always
 * entering through the same helpers. presentation logs in, waits for event data, registers fake
 * audio with ShadowMediaPlayer and opens the presentation screen, and slideShow goes on through
 * SlideDownloader to SlideShowActivity. Footer buttons are found by their icon resource, popup
 * entries by their label, and strokes are sent as raw MotionEvents. Results are read back from the
 * views, the ORMLite coords table, the stub's received requests, toasts and started intents. The
 * ".PNG" and ".mp3" counts from fetched are cumulative within a test, so each test checks them
 * against its own actions.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.menu.MenuIconMap;
import com.velnevio.ucar2014.service.PlayerService;
import com.velnevio.ucar2014.util.Navigator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stub.EventServer;

/** Slides and audio (jobs G1-G7), from presentation 101's screen and its footer's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SlidesTest {

	/** Home for the account, then presentation 101's screen as Navigator.showPresentation opens it. */
	static PresentationDisplayActivity presentation(String user, String password) throws Exception {
		HomeActivity home = AppHost.home(user, password, false);
		// The 60000 wait is needed because the queryForId below reads presentation 101 from the
		// database that this download fills.
		AppHost.runUntil(() -> EventScribeApplication.getAccountDetails().isEventInfoDownloaded(), 60000);
		PresentationData p = EventScribeDatabase.getInstance(home).getPresentationDataDao().queryForId("101");
		// Robolectric's ShadowMediaPlayer needs a MediaInfo registered for each data source before
		// a player is given that source, so slides 1 to 3 are registered before showPresentation;
		// the 0 is the preparation delay.
		for (int i = 1; i <= 3; i++) {
			// each slide's audio where PlayerService looks for it: a 60 s track
			ShadowMediaPlayer.addMediaInfo(audio(p, i), new MediaInfo(60000, 0));
		}
		Navigator.showPresentation(home, p);
		return AppHost.expect(PresentationDisplayActivity.class);
	}

	static DataSource audio(PresentationData p, int slide) {
		// Builds the path with getSlideAudioURI and the files dir, so it can be compared with the
		// data source of a player that was given that same path.
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(p.getSlideAudioURI(RuntimeEnvironment.getApplication().getFilesDir().getPath(), slide)));
	}

	/** Omar opens presentation 101's slides (saving audio files or not); the slide show opens once they are in. */
	static SlideShowActivity slideShow(boolean saveAudioFiles) throws Exception {
		PresentationDisplayActivity screen = presentation("omar.reyes@example.com", "cedar77");
		// The flag is set before the slides button is clicked, so it is already in the account
		// details when the download and slide show start.
		EventScribeApplication.getAccountDetails().setSaveAudioFiles(saveAudioFiles);
		AppHost.runServices();
		clickIcon(screen, "8");
		// The downloader is expected first and the slide show after it, matching the order in
		// which they start.
		AppHost.expect(SlideDownloader.class);
		return AppHost.expect(SlideShowActivity.class);
	}

	/** The slide files of this type (".PNG" images, ".mp3" audio; not the ".jpg" thumbnails) the stub has served. */
	static long fetched(String type) {
		// Matching is by path suffix and case-sensitive, so ".PNG" counts slide images and skips
		// ".jpg" thumbnails.
		return EventServer.received("/slides/").stream().filter(r -> r.path.endsWith(type)).count();
	}

	/** Clicks the footer button that shows the icon of the given button code (8 slides, 24/25 download all). */
	static void clickIcon(Activity screen, String code) throws Exception {
		ViewGroup footer = (ViewGroup) screen.findViewById(R.id.footer_icons);
		for (int i = 0; i < footer.getChildCount(); i++) {
			View icon = footer.getChildAt(i);
			// Each child is cast to ImageView and matched by the resource its drawable was created
			// from; a child of another type throws ClassCastException.
			if (shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId() == MenuIconMap.getIconResource(code)) {
				icon.performClick();
				AppHost.runUntil(() -> true, 0);
				return;
			}
		}
		// Reached only when no child's drawable matched, so the test fails with the code it looked
		// for.
		throw new AssertionError("the footer shows no button " + code);
	}

	/** Clicks the labelled button of the popup the slide show opened last. */
	static void clickPopup(String label) throws Exception {
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < popup.getChildCount(); i++) {
			// Every child is read as a TextView, and only an exact match of the whole label
			// counts; the first match is clicked.
			if (label.equals(((TextView) popup.getChildAt(i)).getText().toString())) {
				popup.getChildAt(i).performClick();
				AppHost.runUntil(() -> true, 0);
				return;
			}
		}
		throw new AssertionError("the popup shows no " + label);
	}

	/** Drags a finger over the current slide through the given x, y points. */
	static void drag(SlideShowActivity show, float... xy) throws Exception {
		// Uses the page at currentPage, so strokes land on the slide now shown.
		View slide = show.pageViews.get(show.currentPage).getView().findViewById(R.id.pager_image);
		for (int i = 0; i < xy.length; i += 2) {
			// The first point is ACTION_DOWN, the last ACTION_UP and any in between ACTION_MOVE.
			// For drag(show, 20, 20, 60, 60) that gives DOWN at (20, 20) then UP at (60, 60); with
			// three points a MOVE sits between them.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The pair index doubles as the event time, so times run 0, 2, 4 and always increase.
			slide.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
		}
		AppHost.runUntil(() -> true, 0);
	}

	/** The intent the app offered in its last chooser ("Send mail"). */
	static Intent chosen() {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue, so each call checks the next
		// chooser; the wrapped intent is returned from EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void basicAccountGetsNeitherSlidesNorAudio() throws Exception {
		PresentationDisplayActivity screen = presentation("dana.fielding@example.com", "maple42");
		// A basic account must not start PlayerService, and its slides button only shows a toast
		// and starts no activity.
		assertFalse(shadowOf(screen.getApplication()).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals(PlayerService.class.getName())));
		clickIcon(screen, "8");
		assertEquals("You do not have access to slides.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void downloadsTheSlidesWithProgressThenOpensTheSlideShow() throws Exception {
		PresentationDisplayActivity screen = presentation("omar.reyes@example.com", "cedar77");
		AppHost.runServices();
		clickIcon(screen, "8");
		SlideDownloader downloader = AppHost.expect(SlideDownloader.class);
		// Any of 1, 2 or 3 is accepted, since how far the download has got when the text is read
		// is not fixed.
		assertTrue(AppHost.text(downloader, R.id.retrieving_thumbnails).matches("Downloading slide [123]/3"));
		SlideShowActivity show = AppHost.expect(SlideShowActivity.class);
		assertEquals("1/3", AppHost.text(show, R.id.txt_slide_counter));
		// One image per slide of the three.
		assertEquals(3, fetched(".PNG"));
	}

	@Test
	public void wifiOnlyWithoutWifiStopsTheSlideDownload() throws Exception {
		PresentationDisplayActivity screen = presentation("omar.reyes@example.com", "cedar77");
		EventScribeApplication.getSettingsInfo().setWifiOnly(true);
		clickIcon(screen, "8");
		// finish() in onCreate: Android destroys the activity at once, without resuming it
		ActivityController<SlideDownloader> downloader = Robolectric.buildActivity(SlideDownloader.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
		assertTrue(downloader.get().isFinishing());
		downloader.destroy();
		assertEquals("There is no wifi available.  Please try again later.",
				AppHost.expect(LoginError.class).getIntent().getStringExtra("LoginMessage"));
		// No further activity within 2000, so no slide show starts after the error screen, and no
		// image is fetched.
		assertNull(AppHost.next(2000));
		assertEquals(0, fetched(".PNG"));
	}

	@Test
	public void downloadsAllSlidesAndAllPosters() throws Exception {
		PresentationDisplayActivity screen = presentation("omar.reyes@example.com", "cedar77");
		clickIcon(screen, "24");
		ImageDownloaderActivity slides = AppHost.expect(ImageDownloaderActivity.class);
		AppHost.runUntil(slides::isFinishing, 20000);
		assertEquals("All images have been downloaded.", ShadowToast.getTextOfLatestToast());
		assertEquals("Retrieving images 12/12", AppHost.text(slides, R.id.retrieving_thumbnails));
		assertEquals(12, fetched(".PNG"));
		clickIcon(screen, "25");
		ImageDownloaderActivity posters = AppHost.expect(ImageDownloaderActivity.class);
		AppHost.runUntil(posters::isFinishing, 20000);
		assertEquals("Retrieving images 3/3", AppHost.text(posters, R.id.retrieving_thumbnails));
	}

	@Test
	public void leavingTheBulkDownloadAndComingBackLoadsOneBatch() throws Exception {
		PresentationDisplayActivity screen = presentation("omar.reyes@example.com", "cedar77");
		List<Runnable> held = new ArrayList<>();
		// Queued AsyncTask runnables are held in this list instead of run, so the pause, stop,
		// restart and resume below happen before any download work starts.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		clickIcon(screen, "24");
		ActivityController<ImageDownloaderActivity> slides = Robolectric.buildActivity(ImageDownloaderActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		slides.pause().stop().restart().resume();
		int toasts = ShadowToast.shownToastCount();
		held.forEach(Runnable::run);
		AppHost.runUntil(slides.get()::isFinishing, 20000);
		// Waits the whole 2000 on purpose, giving a second batch time to show up before the toast
		// count is checked.
		AppHost.runUntil(() -> false, 2000);
		assertEquals("Retrieving images 12/12", AppHost.text(slides.get(), R.id.retrieving_thumbnails));
		assertEquals("All images have been downloaded.", ShadowToast.getTextOfLatestToast());
		// Exactly one more toast means the return to the activity did not start a second batch.
		assertEquals("one toast, from the one batch", toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void cancellingTheBulkDownloadFetchesNothing() throws Exception {
		PresentationDisplayActivity screen = presentation("omar.reyes@example.com", "cedar77");
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		clickIcon(screen, "24");
		ImageDownloaderActivity slides = AppHost.expect(ImageDownloaderActivity.class);
		// The progress dialog is cancelled while the download tasks are still held, so they run
		// only after the cancel.
		ShadowDialog.getLatestDialog().cancel();
		AppHost.runUntil(() -> true, 0);
		held.forEach(Runnable::run);
		AppHost.runUntil(() -> false, 1000);
		assertEquals(0, fetched(".PNG"));
		// The cancel leaves the activity open, and the held tasks fetch nothing once run.
		assertFalse(slides.isFinishing());
	}

	@Test
	public void slideShowPagesWithPickerArrowsAndZoom() throws Exception {
		SlideShowActivity show = slideShow(false);
		// Zoom is on before any mode is chosen; pageViews.get(1) is the page these tests read for
		// slide 1.
		assertTrue(show.pageViews.get(1).getAttacher().canZoom());
		AppHost.click(show, R.id.slide_next);
		assertEquals("2/3", AppHost.text(show, R.id.txt_slide_counter));
		AppHost.click(show, R.id.slide_previous);
		assertEquals("1/3", AppHost.text(show, R.id.txt_slide_counter));
		AppHost.click(show, R.id.slide_select);
		ListView picker = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The row for position 2 comes from the adapter, and clicking its list_slide entry jumps
		// to the third slide, where the next arrow is hidden.
		picker.getAdapter().getView(2, null, picker).findViewById(R.id.list_slide).performClick();
		AppHost.runUntil(() -> true, 0);
		assertEquals("3/3", AppHost.text(show, R.id.txt_slide_counter));
		assertEquals(View.INVISIBLE, show.findViewById(R.id.slide_next).getVisibility());
	}

	@Test
	public void drawingHighlightsNotesAndBookmarkAreSavedAndSynced() throws Exception {
		SlideShowActivity show = slideShow(false);
		Dao<CoordsData, String> coords = EventScribeDatabase.getInstance(show).getCoordsDataDao();
		AppHost.clickText(show, "Draw");
		// Draw mode turns zoom off so the drags below draw instead of zooming.
		assertFalse(show.pageViews.get(1).getAttacher().canZoom());
		drag(show, 20, 20, 60, 60); // a one-segment stroke, the page's only drawing
		AppHost.click(show, R.id.slide_undo);
		clickPopup("Undo last");
		// Undo last removes that only stroke, leaving no coords.
		assertEquals(0, show.pageViews.get(1).getCoords().size());
		drag(show, 10, 10, 50, 40, 90, 80);
		AppHost.clickText(show, "Highlight");
		drag(show, 10, 100, 60, 100, 120, 100);
		assertEquals(3, show.pageViews.get(1).getCoords().size());
		AppHost.click(show, R.id.slide_undo);
		clickPopup("Undo last");
		// These two remaining coords are the two rows the coords table must hold once the page is
		// left.
		assertEquals(2, show.pageViews.get(1).getCoords().size());
		AppHost.click(show, R.id.slide_bookmark);
		assertEquals(View.VISIBLE, show.findViewById(R.id.bookmark).getVisibility());
		AppHost.clickText(show, "Notes");
		assertTrue(show.pageViews.get(1).getAttacher().canZoom()); // the slide zooms and pages again
		AppHost.type(show, R.id.slide_notes, "Dose matters");
		AppHost.click(show, R.id.slide_next);
		// Paging away sends the page's notes, bookmark and drawing, so the test waits up to 10000
		// for that request.
		AppHost.runUntil(() -> !EventServer.received("NotesPushWithImage").isEmpty(), 10000);
		assertEquals(2, coords.queryForAll().size());
		EventServer.Request push = EventServer.received("NotesPushWithImage").get(0);
		assertEquals("1", push.get("presentationSlideNumber"));
		assertEquals("Dose matters", push.get("presentationSlideNotes"));
		assertEquals("1", push.get("presentationSlideBookmark"));
		// The canvas history is cleared so the line count below comes only from redrawing the
		// saved coords on return to slide 1.
		shadowOf(show.pageViews.get(1).getCanvas()).resetCanvasHistory();
		AppHost.click(show, R.id.slide_previous);
		assertEquals(2, shadowOf(show.pageViews.get(1).getCanvas()).getLinePaintHistoryCount());
		assertEquals("Dose matters", AppHost.text(show, R.id.slide_notes));
		AppHost.click(show, R.id.slide_undo);
		clickPopup("Clear all");
		AppHost.click(show, R.id.slide_next);
		// Clear all followed by paging away must leave the coords table empty after the 1000 wait.
		AppHost.runUntil(() -> false, 1000);
		assertEquals(0, coords.queryForAll().size());
	}

	@Test
	public void emailsAndSavesTheAnnotatedSlideAndEmailsTheNotes() throws Exception {
		SlideShowActivity show = slideShow(false);
		AppHost.clickText(show, "Draw");
		drag(show, 10, 10, 90, 80);
		AppHost.clickText(show, "Notes");
		AppHost.type(show, R.id.slide_notes, "Check the kVp");
		AppHost.click(show, R.id.slide_share);
		clickPopup("E-mail image");
		Intent mail = chosen();
		assertEquals("image/jpeg", mail.getType());
		// The image is read from the file path in EXTRA_STREAM.
		byte[] jpeg = Files.readAllBytes(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath());
		// 0xFF 0xD8 is the start-of-image marker every JPEG file begins with.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		AppHost.click(show, R.id.slide_share);
		clickPopup("Save image");
		// The saved image's display name joins the presentation title and slide number; the first
		// insert statement is the one checked.
		assertEquals("Low-Dose CT in Practice- Slide 1", shadowOf(show.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
		AppHost.click(show, R.id.slide_share);
		clickPopup("E-mail notes");
		Intent notes = chosen();
		assertTrue(notes.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Notes from "));
		// Each note appears in the mail body as a line of the form "Slide N: text".
		assertTrue(notes.getStringExtra(Intent.EXTRA_TEXT).contains("Slide 1: Check the kVp\n"));
	}

	@Test
	public void slideAudioPlaysAndFollowsTheSlide() throws Exception {
		SlideShowActivity show = slideShow(false);
		assertEquals(View.VISIBLE, show.findViewById(R.id.audio_toggle).getVisibility());
		// The toggle is clicked only after the current player reports it is prepared.
		AppHost.runUntil(() -> PlayerService.currentPlayer.isPrepared(), 5000);
		AppHost.click(show, R.id.audio_toggle);
		assertTrue(PlayerService.currentPlayer.isPlaying());
		assertEquals(audio(show.presentation, 1), shadowOf(PlayerService.currentPlayer).getDataSource());
		// The first player is kept because currentPlayer may refer to another player after paging,
		// so both are checked as not playing.
		MediaPlayer first = PlayerService.currentPlayer;
		AppHost.click(show, R.id.slide_next);
		assertFalse(first.isPlaying());
		assertFalse(PlayerService.currentPlayer.isPlaying());
		AppHost.click(show, R.id.audio_toggle);
		assertTrue(PlayerService.currentPlayer.isPlaying());
		// After paging and toggling again, the player's source is slide 2's audio path.
		assertEquals(audio(show.presentation, 2), shadowOf(PlayerService.currentPlayer).getDataSource());
		AppHost.click(show, R.id.audio_toggle);
		assertFalse(PlayerService.currentPlayer.isPlaying());
	}

	@Test
	public void savesEachSlidesAudioWhenSaveAudioFilesIsOn() throws Exception {
		SlideShowActivity show = slideShow(true);
		// Three ".mp3" requests, one per slide, must arrive before each saved file is checked.
		AppHost.runUntil(() -> fetched(".mp3") == 3, 10000);
		for (int i = 1; i <= 3; i++) {
			// Every slide's file under the files dir, named by getAudioFilename, must be
			// non-empty.
			assertTrue(new File(show.getFilesDir(), show.presentation.getAudioFilename(i)).length() > 0);
		}
	}
}
