package com.velnevio.ucar2014;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the real launcher, ContainerLoadActivity, with the stub
 * back-end up, goes the way a user goes (the first event, log in, the first-run questions) and
 * reports every screen the app opens until Home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void fromTheLauncherToHome() throws Exception {
		AppHost.startBackEnd();
		Activity screen = Robolectric.buildActivity(ContainerLoadActivity.class).setup().get();
		while (!(screen instanceof HomeActivity)) {
			System.out.println("screen: " + screen.getClass().getSimpleName());
			if (screen instanceof ContainerSearchActivity) {
				ListActivity events = (ListActivity) screen;
				events.getListView().performItemClick(events.getListView().getChildAt(0), 0, 0);
			} else if (screen.findViewById(R.id.usernameET) != null) {
				AppHost.type(screen, R.id.usernameET, "omar.reyes@example.com");
				AppHost.type(screen, R.id.passwordET, "cedar77");
				AppHost.click(screen, R.id.loginBtn);
			} else if (screen.findViewById(R.id.introTV) != null) {
				AppHost.click(screen, R.id.loginBtn);
			} else if (screen instanceof CalendarFavsSelectionActivity) {
				AppHost.clickText(screen, screen.getString(R.string.no_save));
			} else if (screen instanceof ShareInfoActivity) {
				AppHost.clickText(screen, "Don't share");
			}
			screen = AppHost.next(30000);
			assertTrue("the app stopped before Home", screen != null);
		}
		System.out.println("screen: " + screen.getClass().getSimpleName());
	}
}
