package com.velnevio.ucar2014;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		AppHost.home("omar.reyes@example.com", "cedar77", true);
	}
}
