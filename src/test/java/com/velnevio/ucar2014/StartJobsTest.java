/*
 * Robolectric tests of the app's start. ContainerLoadActivity downloads the event catalogue and
 * opens ContainerSearchActivity, whose list is filtered and tapped to reach an event's login;
 * after login, BannerActivity and SplashActivity lead on to the content viewer. events brings up
 * the stub back end and the launcher and returns the list screen. rows waits for the list's search
 * task to finish and idles the main looper before reading the visible rows, and tapRow goes
 * through rows so that each tap targets an up-to-date list. Further tests cover having no network,
 * an account that is already logged in, and screens recreated as on rotation.
 */
package com.velnevio.ucar2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.velnevio.ucar2014.activities.DelegatedActivity;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.util.AppUtils2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.EventServer;

/** A1-A3: the launcher loads the event catalogue, the event list, the event splash and the sponsor splash. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/** Starts the app at its launcher with the stub up and returns the event list it opens. */
	static ContainerSearchActivity events() throws Exception {
		// The stub must be up before the launcher is built, because setup runs the launcher's
		// start-up.
		AppHost.startBackEnd();
		Robolectric.buildActivity(ContainerLoadActivity.class).setup();
		return AppHost.expect(ContainerSearchActivity.class);
	}

	/** The texts of the list's rows, once the list shows rows. */
	static List<String> rows(BaseSearchListActivity screen) throws Exception {
		ListView list = screen.getListView();
		// Waits for the screen's searchTask to finish, then idles the main looper so that results
		// posted to the main thread reach the list.
		AppHost.runUntil(() -> screen.searchTask.getStatus() == AsyncTask.Status.FINISHED, 5000);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<>();
		// Only the laid-out children are read, so rows scrolled off screen are not included.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i), title = row.findViewById(R.id.row_title_tv);
			// Two row layouts are handled: one that has row_title_tv and one that has only
			// list_content.
			out.add(((TextView) (title != null ? title : row.findViewById(R.id.list_content))).getText().toString());
		}
		return out;
	}

	static void tapRow(BaseSearchListActivity screen, String text) throws Exception {
		// The child index equals the adapter position only while the list is scrolled to its top.
		int i = rows(screen).indexOf(text);
		ListView list = screen.getListView();
		list.performItemClick(list.getChildAt(i), i, i);
		AppHost.runUntil(() -> true, 0);
	}

	@Test
	public void launcherLoadsTheCatalogueAndCachesItsImages() throws Exception {
		events();
		EsContainerDatabase db = EsContainerDatabase.getInstance(RuntimeEnvironment.getApplication());
		// Joins the container title with the counts of apps (2), banners (6) and settings rows (1)
		// into one string.
		assertEquals("Northwind Events 2 6 1", db.getContainerInfoDao().queryForAll().get(0).getTitle() + " " + db.getAppInfoDao().countOf() + " "
				+ db.getBannerDataDao().countOf() + " " + db.getSettingsInfoDao().countOf());
		// The catalogue request's h parameter must be the screen class that AppUtils2 reports.
		assertEquals(AppUtils2.getScreenClass(), EventServer.received("ContainerInfo2014-04").get(0).get("h"));
		for (AppInfo app : db.getAppInfoDao().queryForAll()) {
			// Each app's splash, sponsor splash, menu and album-cover images must be in the disc
			// cache. The URL serves as the failure message.
			for (String url : new String[] {app.getPortSplash(), app.getLandSponsorSplash(), app.getPortMenu(), app.getEventAlbumCover()}) {
				assertNotNull(url, DiscCacheUtil.findInCache(url, ImageLoader.getInstance().getDiscCache()));
			}
		}
		db.close();
	}

	@Test
	public void offlineWithNoDataTheLauncherSaysTheInternetIsRequired() throws Exception {
		AppHost.startBackEnd();
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the launcher sees the device as offline.
		shadowOf(net).setActiveNetworkInfo(null);
		ContainerLoadActivity launcher = Robolectric.buildActivity(ContainerLoadActivity.class).setup().get();
		// The launcher finishes by itself after showing the toast.
		AppHost.runUntil(launcher::isFinishing, 5000);
		assertEquals("Internet Connection is required.  Please try again later.", ShadowToast.getTextOfLatestToast());
		// It starts no screen and sends no catalogue request.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(EventServer.received("ContainerInfo").isEmpty());
	}

	@Test
	public void eventListFiltersByYearAndTopicAndOpensTheLoginOfTheEventTapped() throws Exception {
		ContainerSearchActivity list = events();
		assertEquals("Northwind Events", AppHost.text(list, R.id.title_tv));
		assertEquals("[Northwind Imaging Summit 2014, Northwind Imaging Workshop 2014]", rows(list).toString());
		// The four filter labels are joined by "|".
		assertEquals("All|Year|Topic|My Events", AppHost.text(list, R.id.filter1) + "|" + AppHost.text(list, R.id.filter2) + "|"
				+ AppHost.text(list, R.id.filter3) + "|" + AppHost.text(list, R.id.filter4));
		AppHost.clickText(list, "Topic");
		// The Topic filter lists topic values, and tapping one shows the events under it.
		assertEquals("[Imaging, Research]", rows(list).toString());
		tapRow(list, "Research");
		assertEquals("[Northwind Imaging Summit 2014]", rows(list).toString());
		AppHost.clickText(list, "Year");
		assertEquals("[2014]", rows(list).toString());
		AppHost.clickText(list, "My Events");
		// No one has logged in during this test, and My Events shows nothing.
		assertEquals("[]", rows(list).toString());
		AppHost.clickText(list, "All");
		tapRow(list, "Northwind Imaging Workshop 2014");
		// All restores the full list. Tapping an event opens a DelegatedActivity whose introTV
		// holds the event's welcome text.
		assertEquals("Welcome to the Northwind Imaging Workshop.", AppHost.text(AppHost.expect(DelegatedActivity.class), R.id.introTV));
	}

	@Test
	public void onceLoggedInTheEventListOpensTheEventStraightAway() throws Exception {
		// Logs in through LoginTest's login screen, then closes the banner that the login opens.
		DelegatedActivity login = LoginTest.login();
		LoginTest.fill(login, new int[] {R.id.usernameET, R.id.passwordET}, "dana.fielding@example.com", "maple42");
		AppHost.click(login, R.id.loginBtn);
		AppHost.expect(BannerActivity.class).finish();
		// Launches again while that login is saved.
		Robolectric.buildActivity(ContainerLoadActivity.class).setup();
		ContainerSearchActivity list = AppHost.expect(ContainerSearchActivity.class);
		AppHost.clickText(list, "My Events");
		tapRow(list, "Northwind Imaging Summit 2014");
		// Tapping the event under My Events leads straight to BannerActivity without a login
		// screen.
		AppHost.expect(BannerActivity.class);
		assertEquals("50001", EventScribeApplication.getAccountDetails().getAccountID());
	}

	@Test
	public void eventSplashStartsTheDownloadAndGoesOnThroughTheSponsorSplash() throws Exception {
		ContainerSearchActivity list = events();
		tapRow(list, "Northwind Imaging Summit 2014");
		// Tapping the event opens a DelegatedActivity entry screen whose login button opens the
		// login screen.
		Activity entry = AppHost.expect(DelegatedActivity.class);
		AppHost.click(entry, R.id.loginBtn);
		Activity login = AppHost.expect(DelegatedActivity.class);
		AppHost.type(login, R.id.usernameET, "omar.reyes@example.com");
		AppHost.type(login, R.id.passwordET, "cedar77");
		AppHost.click(login, R.id.loginBtn);
		// Opened as Android would, with the event's config download still queued when the 3 s pass:
		// the splash waits for the config.
		AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, start).setup().get();
		assertNotNull(((ImageView) banner.findViewById(R.id.splash)).getDrawable());
		// After the 3 s delay, the config request still has not gone out, so the banner shows its
		// Loading Configuration dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(EventServer.received("EventInfo2014-04").isEmpty());
		assertEquals("Loading Configuration", shadowOf(banner.getProgressDialog()).getMessage());
		// Running on until SplashActivity opens is when the config request is sent, carrying the
		// event's id.
		SplashActivity splash = AppHost.expect(SplashActivity.class);
		assertEquals("7301", EventServer.received("EventInfo2014-04").get(0).get("EventID"));
		assertTrue(banner.isFinishing());
		assertNotNull(((ImageView) splash.findViewById(R.id.splash)).getDrawable());
		// The sponsor splash in turn opens the content viewer and finishes.
		AppHost.expect(ContentViewerActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void launcherAndEventSplashRotatedWhileWaitingStillMoveOn() throws Exception {
		AppHost.startBackEnd();
		// recreate destroys and rebuilds the launcher as a rotation would. The list must still
		// open and the rebuilt launcher must finish.
		ActivityController<ContainerLoadActivity> launcher = Robolectric.buildActivity(ContainerLoadActivity.class).setup().recreate();
		ContainerSearchActivity list = AppHost.expect(ContainerSearchActivity.class);
		assertTrue("the rotated launcher finishes", launcher.get().isFinishing());
		tapRow(list, "Northwind Imaging Summit 2014");
		AppHost.click(AppHost.expect(DelegatedActivity.class), R.id.loginBtn);
		DelegatedActivity login = AppHost.expect(DelegatedActivity.class);
		LoginTest.fill(login, new int[] {R.id.usernameET, R.id.passwordET}, "omar.reyes@example.com", "cedar77");
		AppHost.click(login, R.id.loginBtn);
		AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The banner is recreated the same way, and it must still finish and start SplashActivity.
		ActivityController<BannerActivity> banner = Robolectric.buildActivity(BannerActivity.class, start).setup().recreate();
		assertTrue("the rotated splash finishes", AppHost.runUntil(banner.get()::isFinishing, 10000));
		assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
